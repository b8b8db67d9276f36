/*
 * Startup task that sets up HTTP security handling. It builds an HttpSecurityRecorder from
 * Config's HTTP settings and stores an authentication handler and a permission-check handler. It
 * then stores the result of initPermissions, built from a map of named policies. Each result sits
 * in the StartupContext under its own key for later tasks to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;
import java.util.Map;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1420441390 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[4] = Config.HttpBuildTimeConfig;
        slots[0] = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration), (HttpBuildTimeConfig) slots[4]);
        HttpSecurityRecorder recorder = (HttpSecurityRecorder) slots[0];
        context.putValue("proxykey34", recorder.authenticationMechanismHandler(true));
        context.putValue("proxykey36", recorder.permissionCheckHandler());
        slots[2] = new HashMap<>();
        Map policies = (Map) slots[2];
        // Keys are the policy names deny, permit and authenticated. Each policy is wrapped in a
        // SupplierImpl, so the map values are suppliers rather than policies.
        policies.put("deny", new SupplierImpl<>(new DenySecurityPolicy()));
        policies.put("permit", new SupplierImpl<>(new PermitSecurityPolicy()));
        policies.put("authenticated", new SupplierImpl<>(new AuthenticatedHttpSecurityPolicy()));
        // Slot 3 refers to the same map as slot 2, so initPermissions sees all three entries added
        // above.
        slots[3] = policies;
        context.putValue("proxykey38", recorder.initPermissions((HttpBuildTimeConfig) slots[4], (Map) slots[3]));
    }

}
