/*
 * Builds the CORS handler from the HTTP runtime configuration and stores it under proxykey28.
 * finalizeRouter reads that key back and wraps the handler in a filter with priority 300.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[2] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        Object configuration = slots[2];
        // CORSRecorder takes its configuration through the constructor, so the configuration must
        // be read before the recorder is created.
        slots[0] = new io.quarkus.vertx.http.runtime.cors.CORSRecorder((io.quarkus.vertx.http.runtime.HttpConfiguration)configuration);
        Object recorder = slots[0];
        Object corsHandler = ((io.quarkus.vertx.http.runtime.cors.CORSRecorder)recorder).corsHandler();
        context.putValue("proxykey28", corsHandler);
    }
}
