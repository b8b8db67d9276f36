/*
 * Completes HTTP routing at startup. It builds a graceful shutdown handler, mounts the router
 * under proxykey134 at /q/, and wraps the authentication, permission-check and CORS handlers in
 * prioritized filters. It then passes all of these, with the Vert.x supplier and the configs, to
 * finalizeRouter. It reads proxykey68 and proxykey69 from preinitializeRouter, proxykey28 from the
 * cors step and proxykey51 from the build step, so those steps must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        Object[] slots = new Object[15];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[13] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        slots[14] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        Object configuration = slots[14];
        // The VertxHttpRecorder constructor takes the runtime configuration wrapped in a
        // RuntimeValue, while the build-time config is passed directly.
        Object runtimeConfiguration = new io.quarkus.runtime.RuntimeValue(configuration);
        Object buildTimeConfig = slots[13];
        slots[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)buildTimeConfig, (io.quarkus.runtime.RuntimeValue)runtimeConfiguration);
        Object recorder = slots[0];
        Object shutdownHandler = ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).createGracefulShutdownHandler();
        // This same object is read back from proxykey136 below and cast to GracefulShutdownFilter,
        // so the put must stay before that read.
        context.putValue("proxykey136", shutdownHandler);
        Object mainRouter = context.getValue("proxykey68");
        // mountFrameworkRouter gets the main router, the RuntimeValue under proxykey134 and the
        // fixed prefix /q/.
        Object frameworkRouter = context.getValue("proxykey134");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).mountFrameworkRouter((io.quarkus.runtime.RuntimeValue)mainRouter, (io.quarkus.runtime.RuntimeValue)frameworkRouter, "/q/");
        // The capacity of 3 matches the three filters added below; the list later goes to
        // finalizeRouter as filterList.
        slots[8] = new java.util.ArrayList(3);
        slots[2] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object authenticationFilter = slots[2];
        // Each SimpleFilter pairs a context handler with a priority: authentication 200,
        // permission check 100, CORS 300. The list holds them in insertion order (authentication,
        // permission, CORS), not sorted by priority.
        Object authenticationHandler = context.getValue("proxykey34");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)authenticationFilter).setHandler((io.vertx.core.Handler)authenticationHandler);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)authenticationFilter).setPriority(200);
        slots[3] = authenticationFilter;
        slots[4] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object permissionCheckFilter = slots[4];
        Object permissionCheckHandler = context.getValue("proxykey36");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)permissionCheckFilter).setHandler((io.vertx.core.Handler)permissionCheckHandler);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)permissionCheckFilter).setPriority(100);
        slots[5] = permissionCheckFilter;
        slots[6] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object corsFilter = slots[6];
        Object corsHandler = context.getValue("proxykey28");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)corsFilter).setHandler((io.vertx.core.Handler)corsHandler);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)corsFilter).setPriority(300);
        slots[7] = corsFilter;
        Object filters = slots[8];
        Object firstFilter = slots[3];
        ((java.util.Collection)filters).add(firstFilter);
        Object secondFilter = slots[5];
        ((java.util.Collection)filters).add(secondFilter);
        Object thirdFilter = slots[7];
        ((java.util.Collection)filters).add(thirdFilter);
        // slots[9] points to the same list as slots[8], so filterList below is the filled list.
        slots[9] = filters;
        slots[10] = io.quarkus.runtime.generated.Config.LiveReloadConfig;
        slots[11] = java.util.Optional.empty();
        slots[12] = io.quarkus.runtime.generated.Config.ShutdownConfig;
        // These values are cast to BeanContainer and Consumer in the finalizeRouter call, so a
        // value of another type fails there with ClassCastException.
        Object beanContainer = context.getValue("proxykey122");
        Object consumer = context.getValue("proxykey127");
        Object filterList = slots[9];
        Object vertx = context.getValue("proxykey51");
        Object liveReloadConfig = slots[10];
        Object optional = slots[11];
        // This reads proxykey68 again, the key whose value mountFrameworkRouter received above.
        Object router = context.getValue("proxykey68");
        Object mutinyRouter = context.getValue("proxykey69");
        Object mode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object gracefulShutdownFilter = context.getValue("proxykey136");
        Object shutdownConfig = slots[12];
        // The executor under proxykey49 is not stored by this step, so it must already be in the
        // context. finalizeRouter also gets the root path /, NORMAL mode, false and null.
        Object executor = context.getValue("proxykey49");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)recorder).finalizeRouter((io.quarkus.arc.runtime.BeanContainer)beanContainer, (java.util.function.Consumer)consumer, (java.util.List)filterList, (java.util.function.Supplier)vertx, (io.quarkus.runtime.LiveReloadConfig)liveReloadConfig, (java.util.Optional)optional, (io.quarkus.runtime.RuntimeValue)router, (io.quarkus.runtime.RuntimeValue)mutinyRouter, "/", (io.quarkus.runtime.LaunchMode)mode, false, null, (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter)gracefulShutdownFilter, (io.quarkus.runtime.shutdown.ShutdownConfig)shutdownConfig, (java.util.concurrent.Executor)executor);
    }
}
