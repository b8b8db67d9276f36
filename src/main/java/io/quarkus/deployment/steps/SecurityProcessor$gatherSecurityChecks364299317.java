/*
 * Builds a table that links the constructor and the intercept method of four interceptor classes
 * to security checks, then hands the finished table to the recorder. A single
 * SecurityCheckRecorder makes eight checks: two each of roles-allowed, permit-all, authenticated
 * and deny-all. Each check is stored in the StartupContext under its own key and read back from
 * there when an entry is added. A builder, stored under one more key, collects the method-to-check
 * entries through addMethod. create is called last, so every addMethod call has to come before it.
 * The slots array only passes intermediate values from one step to the next.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Sets the step name before any work starts, so the name is already in place while
        // deploy_0 runs.
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // Twelve slots cover indexes 0 through 11; slot 1 is never written.
        deploy_0(context, new Object[12]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new SecurityCheckRecorder();
        String[] initRoles = new String[1];
        initRoles[0] = "";
        slots[2] = initRoles;
        SecurityCheckRecorder recorder = (SecurityCheckRecorder) slots[0];
        // The check is put in the context rather than kept in a local, and each addMethod call
        // below reads it back under the same key.
        context.putValue("proxykey88", recorder.rolesAllowed((String[]) slots[2]));
        String[] interceptRoles = new String[1];
        interceptRoles[0] = "";
        slots[3] = interceptRoles;
        context.putValue("proxykey89", recorder.rolesAllowed((String[]) slots[3]));
        context.putValue("proxykey90", recorder.permitAll());
        context.putValue("proxykey91", recorder.permitAll());
        context.putValue("proxykey92", recorder.authenticated());
        context.putValue("proxykey93", recorder.authenticated());
        context.putValue("proxykey94", recorder.denyAll());
        context.putValue("proxykey95", recorder.denyAll());
        // The builder has to be stored before the first addMethod call, because each call reads it
        // back under this key.
        context.putValue("proxykey97", recorder.newBuilder());

        // An empty parameter array together with the name "<init>" picks out the no-argument
        // constructor, so it is a separate entry from intercept.
        slots[4] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>", (String[]) slots[4], (SecurityCheck) context.getValue("proxykey90"));
        String[] permitAllInterceptParams = new String[1];
        // intercept is identified by its single InvocationContext parameter type name, so its
        // entry differs from the constructor entry of the same class.
        permitAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        slots[5] = permitAllInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept", (String[]) slots[5], (SecurityCheck) context.getValue("proxykey91"));

        slots[6] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>", (String[]) slots[6], (SecurityCheck) context.getValue("proxykey88"));
        String[] rolesAllowedInterceptParams = new String[1];
        rolesAllowedInterceptParams[0] = "javax.interceptor.InvocationContext";
        slots[7] = rolesAllowedInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept", (String[]) slots[7], (SecurityCheck) context.getValue("proxykey89"));

        slots[8] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>", (String[]) slots[8], (SecurityCheck) context.getValue("proxykey92"));
        String[] authenticatedInterceptParams = new String[1];
        authenticatedInterceptParams[0] = "javax.interceptor.InvocationContext";
        slots[9] = authenticatedInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept", (String[]) slots[9], (SecurityCheck) context.getValue("proxykey93"));

        slots[10] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>", (String[]) slots[10], (SecurityCheck) context.getValue("proxykey94"));
        String[] denyAllInterceptParams = new String[1];
        denyAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        slots[11] = denyAllInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey97"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept", (String[]) slots[11], (SecurityCheck) context.getValue("proxykey95"));

        // Runs after all eight addMethod calls, so create receives the builder with every entry in
        // place.
        recorder.create((RuntimeValue) context.getValue("proxykey97"));
    }

}
