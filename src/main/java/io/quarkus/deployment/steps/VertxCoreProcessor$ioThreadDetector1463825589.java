/*
 * Gets an I/O thread detector from a new VertxCoreRecorder and stores it under proxykey32. It
 * reads no context value, so it does not depend on values stored by the other steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object recorder = slots[0];
        Object detector = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).detector();
        context.putValue("proxykey32", detector);
    }
}
