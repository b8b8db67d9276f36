/*
 * Creates the Vert.x supplier at startup through VertxCoreRecorder.configureVertx and stores it in
 * the startup context under proxykey51. It also stores the recorder's main and boss suppliers
 * under proxykey54 and proxykey55. It reads the shutdown context and an executor under proxykey49,
 * so both must already be in the context. The preinitializeRouter, finalizeRouter and openSocket
 * steps read proxykey51 back, so this step must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$build1776260624 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        slots[2] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        // slots[3] and slots[4] point to one empty list, so anything configureVertx adds to it can
        // be seen through either slot.
        slots[3] = new java.util.ArrayList();
        slots[4] = slots[3];
        Object configuration = slots[2];
        // valueOf resolves the enum constant by name, so this step always runs configureVertx in
        // NORMAL mode.
        Object mode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object list = slots[4];
        Object executor = context.getValue("proxykey49");
        Object recorder = slots[0];
        Object vertx = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).configureVertx((io.quarkus.vertx.core.runtime.config.VertxConfiguration)configuration, (io.quarkus.runtime.LaunchMode)mode, (io.quarkus.runtime.ShutdownContext)shutdownContext, (java.util.List)list, (java.util.concurrent.ExecutorService)executor);
        context.putValue("proxykey51", vertx);
        Object mainSupplier = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).mainSupplier();
        context.putValue("proxykey54", mainSupplier);
        Object bossSupplier = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)recorder).bossSupplier();
        context.putValue("proxykey55", bossSupplier);
    }
}
