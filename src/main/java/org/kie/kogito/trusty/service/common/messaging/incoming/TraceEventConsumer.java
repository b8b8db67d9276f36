/*
 * Handles decision trace events: it logs the execution id read from data.header and, when
 * explainability is enabled, forwards that id together with the inputs and outputs arrays to
 * ExplainabilityRequestProducer.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;
import org.kie.kogito.trusty.service.common.messaging.outgoing.ExplainabilityRequestProducer;

import io.vertx.core.json.JsonObject;

@ApplicationScoped
public class TraceEventConsumer extends BaseEventConsumer {

    private static final Logger LOG = Logger.getLogger(TraceEventConsumer.class);

    /**
     * No default value is given, so this property has to be configured, and handleEvent unboxes
     * the value.
     */
    @Inject
    @ConfigProperty(name = "trusty.explainability.enabled")
    Boolean explainabilityEnabled;

    @Inject
    ExplainabilityRequestProducer explainabilityRequestProducer;

    @Override
    protected void handleEvent(JsonObject data) {
        String executionId = data.getJsonObject("header").getString("executionId");
        LOG.infof("Decision trace event received for execution %s", executionId);
        if (explainabilityEnabled) {
            explainabilityRequestProducer.sendEvent(executionId, data.getJsonArray("inputs"), data.getJsonArray("outputs"));
        }
    }
}
