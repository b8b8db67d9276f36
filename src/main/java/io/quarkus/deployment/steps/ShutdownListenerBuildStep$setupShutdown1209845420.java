package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] _Slots) {
        _Slots[6] = Config.ShutdownConfig;
        _Slots[0] = new ShutdownRecorder((ShutdownConfig) _Slots[6]);
        _Slots[4] = new ArrayList<>(2);
        _Slots[2] = new ShutdownReadinessListener();
        _Slots[3] = _Slots[2];
        List listeners = (List) _Slots[4];
        ((Collection) listeners).add(_Slots[3]);
        ((Collection) listeners).add(context.getValue("proxykey136"));
        _Slots[5] = listeners;
        ((ShutdownRecorder) _Slots[0]).setListeners((List) _Slots[5]);
    }

}
