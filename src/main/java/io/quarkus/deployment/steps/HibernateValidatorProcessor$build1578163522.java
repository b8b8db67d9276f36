/*
 * Startup task that builds validator pieces through HibernateValidatorRecorder and stores two
 * results in the StartupContext: a RESTEasy config-support supplier and the validator factory.
 * deploy records the step name, then deploy_0 keeps intermediate objects in a slot array.
 */
package io.quarkus.deployment.steps;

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
        // The array has five slots because index 4 is the highest one deploy_0 writes.
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new HibernateValidatorRecorder();
        HibernateValidatorRecorder recorder = (HibernateValidatorRecorder) slots[0];
        context.putValue("proxykey40", recorder.resteasyConfigSupportSupplier(true));
        slots[2] = new HashSet<>();
        slots[3] = new HashSet<>();
        slots[4] = Config.LocalesBuildTimeConfig;
        // Both sets are passed empty. The shutdown context is read from the StartupContext under
        // its class name, and the locales config comes from slot 4.
        context.putValue("proxykey85", recorder.initializeValidatorFactory((Set) slots[2], (Set) slots[3], false, false,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), (LocalesBuildTimeConfig) slots[4],
                Config.HibernateValidatorBuildTimeConfig));
    }

}
