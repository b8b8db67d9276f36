package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashSet;
import java.util.Set;

public class HibernateValidatorProcessor$build1578163522 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] _Slots) {
        _Slots[0] = new HibernateValidatorRecorder();
        HibernateValidatorRecorder recorder = (HibernateValidatorRecorder) _Slots[0];
        context.putValue("proxykey40", recorder.resteasyConfigSupportSupplier(true));
        _Slots[2] = new HashSet<>();
        _Slots[3] = new HashSet<>();
        _Slots[4] = Config.LocalesBuildTimeConfig;
        context.putValue("proxykey85", recorder.initializeValidatorFactory((Set) _Slots[2], (Set) _Slots[3], false, false,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), (LocalesBuildTimeConfig) _Slots[4],
                (HibernateValidatorBuildTimeConfig) Config.HibernateValidatorBuildTimeConfig));
    }

}
