/*
 * Registers synthetic beans whose values are provided at runtime initialization. First, two
 * RuntimeValues stored by other tasks are wrapped into suppliers with createSupplier and stored
 * under new keys. Then a map from bean identifier to context value is built and passed to
 * initRuntimeSupplierBeans. Every value in the map is read from the StartupContext, so each key
 * has to be filled beforehand, for example "proxykey53" by the context propagation task. Because
 * it is a HashMap, a repeated bean identifier would replace the earlier value.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new ArcRecorder();
        ArcRecorder recorder = (ArcRecorder) slots[0];
        // Both suppliers have to be stored before the map is filled, since two map entries read
        // "proxykey116" and "proxykey117" back from the context.
        context.putValue("proxykey116", recorder.createSupplier((RuntimeValue) context.getValue("proxykey68")));
        context.putValue("proxykey117", recorder.createSupplier((RuntimeValue) context.getValue("proxykey69")));
        slots[2] = new HashMap<>();
        Map beans = (Map) slots[2];
        // The two EventLoopGroup entries have different identifiers, so each keeps its own value,
        // read under "proxykey55" and "proxykey54".
        beans.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", context.getValue("proxykey55"));
        beans.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey51"));
        beans.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey117"));
        beans.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey72"));
        beans.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey53"));
        beans.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey116"));
        beans.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey30"));
        // This bean receives the raw command-line arguments that the StartupContext holds under
        // this key.
        beans.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        beans.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", context.getValue("proxykey54"));
        beans.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey61"));
        beans.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey63"));
        slots[3] = beans;
        // Called only once the map holds all eleven entries.
        recorder.initRuntimeSupplierBeans((Map) slots[3]);
    }

}
