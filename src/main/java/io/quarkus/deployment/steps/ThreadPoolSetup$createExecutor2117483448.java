/*
 * Creates the executor from ThreadPoolConfig, using the ShutdownContext, a NORMAL launch mode, and
 * the thread factory and context handler stored under "proxykey44" and "proxykey26". The result is
 * stored under "proxykey49", where the context propagation task reads it. That means this task has
 * to run before that one, and the two keys it reads have to be filled before it runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[2] = Config.ThreadPoolConfig;
        slots[0] = new ExecutorRecorder((ThreadPoolConfig) slots[2]);
        // Reads the ShutdownContext under its class-name key, the same key the context propagation
        // task uses.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed to NORMAL here and is not read from configuration.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        context.putValue("proxykey49", ((ExecutorRecorder) slots[0]).setupRunTime((ShutdownContext) shutdownContext, launchMode, (ThreadFactory) context.getValue("proxykey44"), (ContextHandler) context.getValue("proxykey26")));
    }

}
