/*
 * Collects validation metadata for thirteen config properties into a HashSet and passes that set
 * to a ConfigRecorder for validation. Each entry gives the property name, a type name, an empty
 * converter list and a string default or null. Each metadata object is built in an even slot and
 * copied to the next odd slot, and the odd slots are what get added to the set. deploy records the
 * step name, then gives deploy_0 a thirty-element slot array; slot 28 holds the set and slot 29 a
 * second reference to it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ConfigRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConfigBuildStep$validateConfigValues1665125174 implements StartupTask {

    public ConfigBuildStep$validateConfigValues1665125174() {
    }

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ConfigBuildStep.validateConfigValues");

        deploy_0(context, new Object[30]);
    }

    /**
     * Builds the metadata of the injected config properties and lets the recorder validate them.
     *
     * @param context the startup context
     */
    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new ConfigRecorder();
        // Created up front in slot 28 but filled only after all thirteen entries are built.
        slots[28] = new HashSet();

        // property name, type, converters, default value
        slots[2] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.timeout.seconds", "int",
                Collections.emptyList(), "60");
        slots[3] = slots[2];

        slots[4] = new ConfigRecorder.ConfigValidationMetadata("trusty.messaging.nack_on_any_exception", "boolean",
                Collections.emptyList(), "false");
        slots[5] = slots[4];

        slots[6] = new ConfigRecorder.ConfigValidationMetadata("smallrye-messaging-strict-binding", "boolean",
                Collections.emptyList(), "false");
        slots[7] = slots[6];

        // This property and the one below with the same buffer-size suffix both default to 128,
        // yet each is listed as its own entry under its own name.
        slots[8] = new ConfigRecorder.ConfigValidationMetadata("smallrye.messaging.emitter.default-buffer-size",
                "int", Collections.emptyList(), "128");
        slots[9] = slots[8];

        slots[10] = new ConfigRecorder.ConfigValidationMetadata(
                "trusty.explainability.counterfactuals.maxRunningTimeSeconds", "java.lang.Long",
                Collections.emptyList(), "60");
        slots[11] = slots[10];

        slots[12] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.context.propagation", "boolean",
                Collections.emptyList(), "false");
        slots[13] = slots[12];

        // No default is passed for this property, so the recorder gets null where most other
        // entries give a string.
        slots[14] = new ConfigRecorder.ConfigValidationMetadata("trusty.explainability.enabled",
                "java.lang.Boolean", Collections.emptyList(), null);
        slots[15] = slots[14];

        slots[16] = new ConfigRecorder.ConfigValidationMetadata("mp.messaging.emitter.default-buffer-size", "int",
                Collections.emptyList(), "128");
        slots[17] = slots[16];

        slots[18] = new ConfigRecorder.ConfigValidationMetadata("kogito.persistence.redis.url", "java.net.URL",
                Collections.emptyList(), "http://localhost:6379");
        slots[19] = slots[18];

        slots[20] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.uncheckedExceptionDataStyle",
                "java.lang.String", Collections.emptyList(), "rootCause");
        slots[21] = slots[20];

        slots[22] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.emptyChecksOutcome",
                "java.lang.String", Collections.emptyList(), "UP");
        slots[23] = slots[22];

        slots[24] = new ConfigRecorder.ConfigValidationMetadata(
                "trusty.explainability.counterfactual.results.window.length", "int", Collections.emptyList(), "10");
        slots[25] = slots[24];

        // Like the enabled flag above, this boolean property is given a null default.
        slots[26] = new ConfigRecorder.ConfigValidationMetadata("quarkus.http.proxy.enable-forwarded-prefix",
                "boolean", Collections.emptyList(), null);
        slots[27] = slots[26];

        // Each odd slot holds the same reference as the even slot before it, so these adds insert
        // the thirteen objects built above.
        HashSet metadata = (HashSet) slots[28];
        metadata.add(slots[3]);
        metadata.add(slots[5]);
        metadata.add(slots[7]);
        metadata.add(slots[9]);
        metadata.add(slots[11]);
        metadata.add(slots[13]);
        metadata.add(slots[15]);
        metadata.add(slots[17]);
        metadata.add(slots[19]);
        metadata.add(slots[21]);
        metadata.add(slots[23]);
        metadata.add(slots[25]);
        metadata.add(slots[27]);
        // Slot 29 aliases the set in slot 28, and the validation call reads it from there.
        slots[29] = metadata;

        ((ConfigRecorder) slots[0]).validateConfigProperties((Set) slots[29]);
    }

}
