/*
 * Startup task that creates a RESTEasy deployment with built-in providers turned on and hands it
 * to the standalone recorder's staticInit with the root path "/". Nothing is stored in the
 * StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.spi.ResteasyDeployment;

public class ResteasyStandaloneBuildStep$staticInit1951286893 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new ResteasyStandaloneRecorder(new RuntimeValue(Config.HttpConfiguration));
        slots[2] = new ResteasyDeploymentImpl();
        ResteasyDeployment deployment = (ResteasyDeployment) slots[2];
        // This flag is set before staticInit receives the deployment, so the recorder gets it
        // already switched on.
        deployment.setRegisterBuiltin(true);
        ((ResteasyStandaloneRecorder) slots[0]).staticInit(deployment, "/");
    }

}
