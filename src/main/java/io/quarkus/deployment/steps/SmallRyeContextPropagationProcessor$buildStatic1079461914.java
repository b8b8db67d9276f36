/*
 * Startup task that finds thread context providers and context manager extensions through
 * ServiceLoader and passes both lists to configureStaticInit. No value goes back into the
 * StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

public class SmallRyeContextPropagationProcessor$buildStatic1079461914 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new SmallRyeContextPropagationRecorder();
        slots[1] = new ArrayList<>();
        slots[2] = new ArrayList<>();
        // ServiceLoader.load uses the thread context class loader and creates each provider while
        // forEach iterates. A provider that cannot be loaded throws ServiceConfigurationError out
        // of this task.
        ServiceLoader.load(ThreadContextProvider.class).forEach(((List) slots[1])::add);
        ServiceLoader.load(ContextManagerExtension.class).forEach(((List) slots[2])::add);
        ((SmallRyeContextPropagationRecorder) slots[0]).configureStaticInit((List) slots[1], (List) slots[2]);
    }

}
