/*
 * Startup task that stores the OpenApiRecorder's auto security filter supplier in the
 * StartupContext under proxykey72.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

public class SmallRyeOpenApiProcessor$registerAutoSecurityFilter1473905720 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.registerAutoSecurityFilter");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration));
        // The argument is null, and the supplier is stored as returned without being called here.
        context.putValue("proxykey72", ((OpenApiRecorder) slots[0]).autoSecurityFilterSupplier(null));
    }

}
