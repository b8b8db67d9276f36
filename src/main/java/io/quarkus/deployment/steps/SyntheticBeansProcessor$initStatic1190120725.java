/*
 * Registers two synthetic beans whose values are provided during static initialization. It maps
 * each bean identifier to a value read from the StartupContext and passes the map to
 * initStaticSupplierBeans. One of those values is the reactive messaging context stored under
 * "proxykey114", so the messaging task has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new ArcRecorder();
        slots[2] = new HashMap<>();
        Map beans = (Map) slots[2];
        // Reads the context that createContext returned in the reactive messaging task.
        beans.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey114"));
        beans.put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey40"));
        slots[3] = beans;
        ((ArcRecorder) slots[0]).initStaticSupplierBeans((Map) slots[3]);
    }

}
