/*
 * Works out the event loop thread count from the Vert.x configuration and stores the result under
 * proxykey42. The openSocket step reads that key back and passes it to startServer as a Supplier,
 * so this step must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        slots[2] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        Object configuration = slots[2];
        Object recorder = slots[0];
        // Each step builds its own VertxCoreRecorder, so no recorder state carries over from the
        // build step. Only the shared VertxConfiguration object feeds this result.
        Object eventLoopThreads = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).calculateEventLoopThreads((io.quarkus.vertx.core.runtime.config.VertxConfiguration)configuration);
        context.putValue("proxykey42", eventLoopThreads);
    }
}
