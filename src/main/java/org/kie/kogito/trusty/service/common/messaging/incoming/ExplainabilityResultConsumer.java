/*
 * Logs each explainability result by its executionId and status and stores nothing; a null data
 * object throws a NullPointerException, which BaseEventConsumer logs before it acks or nacks the
 * message.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import javax.enterprise.context.ApplicationScoped;

import org.jboss.logging.Logger;

import io.vertx.core.json.JsonObject;

@ApplicationScoped
public class ExplainabilityResultConsumer extends BaseEventConsumer {

    private static final Logger LOG = Logger.getLogger(ExplainabilityResultConsumer.class);

    @Override
    protected void handleEvent(JsonObject data) {
        LOG.infof("Explainability result received for execution %s with status %s", data.getString("executionId"), data.getString("status"));
    }
}
