/*
 * Startup task that starts the standalone RESTEasy recorder and stores its Vert.x request handler
 * in the StartupContext. The recorder is built around the runtime HTTP configuration from Config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1087914423 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new ResteasyStandaloneRecorder(new RuntimeValue(Config.HttpConfiguration));
        ResteasyStandaloneRecorder recorder = (ResteasyStandaloneRecorder) slots[0];
        // start runs before vertxRequestHandler. It gets a false flag and the shutdown context
        // stored under its class name.
        recorder.start((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), false);
        // The handler is built from the supplier under proxykey51, the Executor under proxykey49
        // and the RESTEasy Vert.x config.
        context.putValue("proxykey132", recorder.vertxRequestHandler((Supplier) context.getValue("proxykey51"),
                (Executor) context.getValue("proxykey49"), Config.ResteasyVertxConfig));
    }

}
