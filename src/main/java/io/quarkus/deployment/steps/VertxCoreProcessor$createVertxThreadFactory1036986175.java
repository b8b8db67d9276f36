package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] array = new Object[2];
        deploy_0(context, array);
    }

    public void deploy_0(StartupContext context, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object mode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object recorder = array[0];
        Object threadFactory = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).createThreadFactory((io.quarkus.runtime.LaunchMode)mode);
        context.putValue("proxykey44", threadFactory);
    }
}
