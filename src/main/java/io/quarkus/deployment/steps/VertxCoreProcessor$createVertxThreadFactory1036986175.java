/*
 * Gets a thread factory for NORMAL launch mode from a new VertxCoreRecorder and stores it in the
 * startup context under proxykey44.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object mode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object recorder = slots[0];
        // Only the launch mode goes in: no configuration or context value is read, so this step
        // does not depend on any value that another step stores.
        Object threadFactory = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).createThreadFactory((io.quarkus.runtime.LaunchMode)mode);
        context.putValue("proxykey44", threadFactory);
    }
}
