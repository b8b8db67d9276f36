/*
 * Boots and stops the application as an ordered series of startup tasks that all share one
 * StartupContext. The static initializer runs once, when the class loads, and deploys the
 * static-init tasks. doStart stores the arguments, deploys the runtime tasks and prints the
 * startup time, and doStop closes the context. Each task sees what earlier tasks left in the
 * shared context, so the order inside each run call matters.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

public class ApplicationImpl extends Application {

    /**
     * Shared by both task groups and by doStop, so it is created before the first run call and
     * stays open until doStop closes it.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Timing is restarted and configuration is initialized before any task runs, and this
        // block executes once per class load, not once per start.
        Timing.restart();
        Config.ensureInitialized();
        LoggingSetupRecorder.handleFailedStart();
        STARTUP_CONTEXT = new StartupContext();
        run(new VertxCoreProcessor$ioThreadDetector1463825589(),
                new BlockingOperationControlBuildStep$blockingOP558072755(),
                new SecurityProcessor$gatherSecurityChecks364299317(),
                new SmallRyeContextPropagationProcessor$buildStatic1079461914(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1420441390(),
                new HibernateValidatorProcessor$build1578163522(),
                new ResteasyStandaloneBuildStep$staticInit1951286893(),
                new SmallRyeReactiveMessagingProcessor$build1403496486(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources1025303321());
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // The arguments go into the shared context before any runtime task runs, so a task that
        // reads them sees this start's values.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // Runtime tasks run in the listed order: the router is preinitialized, initialized and
        // finalized before openSocket, which comes last, so the socket opens only after the routes
        // are in place.
        run(new ConfigBuildStep$validateConfigValues1665125174(),
                new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new VertxCoreProcessor$executionContextHandler1293537386(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new VertxCoreProcessor$eventLoopCount1012482323(),
                new VertxCoreProcessor$build1776260624(),
                new VertxHttpProcessor$cors1355075351(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new HttpSecurityProcessor$initBasicAuth1651311893(),
                new OidcBuildStep$setup1389946391(),
                new SmallRyeOpenApiProcessor$registerAutoSecurityFilter1473905720(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new SmallRyeOpenApiProcessor$handler1982213043(),
                new ResteasyStandaloneBuildStep$boot1087914423(),
                new StaticResourcesProcessor$runtimeInit1187627402(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown1209845420(),
                new LifecycleEventsBuildStep$startupEvent1144526294(),
                new VertxHttpProcessor$openSocket1866188241());
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.8.3.Final",
                "cdi, oidc, resteasy, security, smallrye-context-propagation, smallrye-health, smallrye-openapi, smallrye-reactive-messaging-kafka, vertx",
                "prod", false, false);
    }

    /**
     * Deploys the steps strictly in argument order, and an exception from one step propagates out
     * so the remaining steps are never deployed.
     */
    private static void run(StartupTask... steps) {
        for (StartupTask step : steps) {
            step.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
        Timing.printStopTime(getName(), false);
    }

    @Override
    public String getName() {
        return "trusty-service";
    }
}
