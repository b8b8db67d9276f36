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
    public void deploy_0(StartupContext context, Object[] __result) {
        __result[0] = new ConfigRecorder();
        __result[28] = new HashSet();

        // property name, type, converters, default value
        __result[2] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.timeout.seconds", "int",
                Collections.emptyList(), "60");
        __result[3] = __result[2];

        __result[4] = new ConfigRecorder.ConfigValidationMetadata("trusty.messaging.nack_on_any_exception", "boolean",
                Collections.emptyList(), "false");
        __result[5] = __result[4];

        __result[6] = new ConfigRecorder.ConfigValidationMetadata("smallrye-messaging-strict-binding", "boolean",
                Collections.emptyList(), "false");
        __result[7] = __result[6];

        __result[8] = new ConfigRecorder.ConfigValidationMetadata("smallrye.messaging.emitter.default-buffer-size",
                "int", Collections.emptyList(), "128");
        __result[9] = __result[8];

        __result[10] = new ConfigRecorder.ConfigValidationMetadata(
                "trusty.explainability.counterfactuals.maxRunningTimeSeconds", "java.lang.Long",
                Collections.emptyList(), "60");
        __result[11] = __result[10];

        __result[12] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.context.propagation", "boolean",
                Collections.emptyList(), "false");
        __result[13] = __result[12];

        __result[14] = new ConfigRecorder.ConfigValidationMetadata("trusty.explainability.enabled",
                "java.lang.Boolean", Collections.emptyList(), null);
        __result[15] = __result[14];

        __result[16] = new ConfigRecorder.ConfigValidationMetadata("mp.messaging.emitter.default-buffer-size", "int",
                Collections.emptyList(), "128");
        __result[17] = __result[16];

        __result[18] = new ConfigRecorder.ConfigValidationMetadata("kogito.persistence.redis.url", "java.net.URL",
                Collections.emptyList(), "http://localhost:6379");
        __result[19] = __result[18];

        __result[20] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.uncheckedExceptionDataStyle",
                "java.lang.String", Collections.emptyList(), "rootCause");
        __result[21] = __result[20];

        __result[22] = new ConfigRecorder.ConfigValidationMetadata("io.smallrye.health.emptyChecksOutcome",
                "java.lang.String", Collections.emptyList(), "UP");
        __result[23] = __result[22];

        __result[24] = new ConfigRecorder.ConfigValidationMetadata(
                "trusty.explainability.counterfactual.results.window.length", "int", Collections.emptyList(), "10");
        __result[25] = __result[24];

        __result[26] = new ConfigRecorder.ConfigValidationMetadata("quarkus.http.proxy.enable-forwarded-prefix",
                "boolean", Collections.emptyList(), null);
        __result[27] = __result[26];

        HashSet p5 = (HashSet) __result[28];
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[3]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[5]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[7]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[9]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[11]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[13]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[15]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[17]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[19]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[21]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[23]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[25]);
        p5.add((ConfigRecorder.ConfigValidationMetadata) __result[27]);
        __result[29] = p5;

        ((ConfigRecorder) __result[0]).validateConfigProperties((Set) __result[29]);
    }

}
