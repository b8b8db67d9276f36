/*
 * Startup task that builds an HttpSecurityRecorder from the HTTP settings in Config and stores the
 * result of setupBasicAuth in the StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth1651311893 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The same build-time config object goes to the recorder constructor and to
        // setupBasicAuth.
        slots[2] = Config.HttpBuildTimeConfig;
        slots[0] = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration), (HttpBuildTimeConfig) slots[2]);
        context.putValue("proxykey30", ((HttpSecurityRecorder) slots[0]).setupBasicAuth((HttpBuildTimeConfig) slots[2]));
    }

}
