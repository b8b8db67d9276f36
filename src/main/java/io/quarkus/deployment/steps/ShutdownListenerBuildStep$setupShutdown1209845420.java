/*
 * Creates the shutdown recorder from the shutdown configuration and gives it a list of two
 * listeners. The first is a new ShutdownReadinessListener and the second is a value that another
 * startup task stored under "proxykey136", so that task has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[6] = Config.ShutdownConfig;
        slots[0] = new ShutdownRecorder((ShutdownConfig) slots[6]);
        // The capacity of 2 matches the two listeners added below.
        slots[4] = new ArrayList<>(2);
        slots[2] = new ShutdownReadinessListener();
        slots[3] = slots[2];
        List listeners = (List) slots[4];
        // The readiness listener is added first, so it comes before the other listener in the
        // list.
        listeners.add(slots[3]);
        listeners.add(context.getValue("proxykey136"));
        slots[5] = listeners;
        ((ShutdownRecorder) slots[0]).setListeners((List) slots[5]);
    }

}
