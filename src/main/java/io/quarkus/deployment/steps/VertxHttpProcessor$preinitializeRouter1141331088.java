/*
 * Creates the main router from the Vert.x supplier under proxykey51 and makes a Mutiny router from
 * it, storing them under proxykey68 and proxykey69. The build step must store proxykey51 first.
 * finalizeRouter reads both keys, so this step must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        Object[] slots = new Object[4];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[2] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        slots[3] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        Object configuration = slots[3];
        Object runtimeConfiguration = new io.quarkus.runtime.RuntimeValue(configuration);
        Object buildTimeConfig = slots[2];
        slots[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)buildTimeConfig, (io.quarkus.runtime.RuntimeValue)runtimeConfiguration);
        Object vertx = context.getValue("proxykey51");
        Object recorder = slots[0];
        Object router = ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).initializeRouter((java.util.function.Supplier)vertx);
        context.putValue("proxykey68", router);
        // The router is read back from proxykey68 right after it is stored, so createMutinyRouter
        // gets the value under the same key that finalizeRouter later reads.
        Object mainRouter = context.getValue("proxykey68");
        Object mutinyRouter = ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).createMutinyRouter((io.quarkus.runtime.RuntimeValue)mainRouter);
        context.putValue("proxykey69", mutinyRouter);
    }
}
