/*
 * Starts the HTTP server by calling VertxHttpRecorder.startServer. It passes the Vert.x supplier
 * from proxykey51, the shutdown context, NORMAL mode, the event loop supplier from proxykey42 and
 * a new empty list. The build and eventLoopCount steps store those two keys, so both must run
 * first. Any Throwable from the body goes back out unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] slots = new Object[6];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The whole body is wrapped, so any throwable, checked ones included, can leave deploy_0
        // even though it declares none.
        try {
            slots[4] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
            slots[5] = io.quarkus.runtime.generated.Config.HttpConfiguration;
            Object configuration = slots[5];
            Object runtimeConfiguration = new io.quarkus.runtime.RuntimeValue(configuration);
            Object buildTimeConfig = slots[4];
            slots[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)buildTimeConfig, (io.quarkus.runtime.RuntimeValue)runtimeConfiguration);
            slots[2] = new java.util.ArrayList();
            Object list = slots[2];
            // slots[2] and slots[3] point to the same list, so listArg is this newly created list.
            slots[3] = list;
            Object vertx = context.getValue("proxykey51");
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object mode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            Object eventLoops = context.getValue("proxykey42");
            Object listArg = slots[3];
            Object recorder = slots[0];
            ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).startServer((java.util.function.Supplier)vertx, (io.quarkus.runtime.ShutdownContext)shutdownContext, (io.quarkus.runtime.LaunchMode)mode, false, true, (java.util.function.Supplier)eventLoops, (java.util.List)listArg, false);
        } catch (Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail and the original throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // rethrow(t), because the method never returns normally.
        throw (T) thrown;
    }
}
