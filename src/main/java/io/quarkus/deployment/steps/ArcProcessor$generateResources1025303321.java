/*
 * Obtains the Arc container from a fresh ArcRecorder using the shutdown context stored earlier,
 * then initializes the bean container with two listener values read from the context. Values
 * travel through the StartupContext map under string keys: the container is stored under one key
 * and read back, and the initialized result is stored under another. deploy records the step name,
 * then gives deploy_0 a fresh four-element slot array for intermediate objects.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ArcProcessor$generateResources1025303321 implements StartupTask {

    public ArcProcessor$generateResources1025303321() {
    }

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ArcProcessor.generateResources");

        deploy_0(context, new Object[4]);
    }

    /**
     * Creates the Arc container and initializes the bean container with the collected listeners.
     *
     * @param context the startup context
     */
    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[0] = new ArcRecorder();

            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

            ArcRecorder recorder = (ArcRecorder) slots[0];
            context.putValue("proxykey120", recorder.getContainer((ShutdownContext) shutdownContext));

            slots[2] = new ArrayList(2);
            List listeners = (List) slots[2];
            listeners.add(context.getValue("proxykey38"));
            listeners.add(context.getValue("proxykey85"));
            slots[3] = listeners;

            // Reads back the container just stored, so this key must match the one given to
            // putValue above.
            Object container = context.getValue("proxykey120");
            List listenersArg = (List) slots[3];
            context.putValue("proxykey122", recorder.initBeanContainer((ArcContainer) container, listenersArg));

        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
        // The unchecked cast lets a checked throwable leave unwrapped; the return type only lets
        // callers write throw.
        throw (T) t;
    }

}
