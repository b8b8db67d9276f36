/*
 * Startup task that runs OidcRecorder.setup and setupTokenCache and stores both results in the
 * StartupContext. The two calls share one recorder and the OIDC config object from Config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup1389946391 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new OidcRecorder();
        slots[1] = Config.OidcConfig;
        slots[2] = Config.TlsConfig;
        OidcRecorder recorder = (OidcRecorder) slots[0];
        // Both calls read the supplier stored under proxykey51, so that value must be in the
        // context before this task runs. Only setup also takes the TLS config.
        context.putValue("proxykey61", recorder.setup((OidcConfig) slots[1], (Supplier) context.getValue("proxykey51"), (TlsConfig) slots[2]));
        context.putValue("proxykey63", recorder.setupTokenCache((OidcConfig) slots[1], (Supplier) context.getValue("proxykey51")));
    }

}
