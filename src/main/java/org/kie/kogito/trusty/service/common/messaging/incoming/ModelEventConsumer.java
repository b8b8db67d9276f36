/*
 * Logs each model event by its name and namespace fields and does nothing else, leaving
 * acknowledgement to BaseEventConsumer.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import javax.enterprise.context.ApplicationScoped;

import org.jboss.logging.Logger;

import io.vertx.core.json.JsonObject;

@ApplicationScoped
public class ModelEventConsumer extends BaseEventConsumer {

    private static final Logger LOG = Logger.getLogger(ModelEventConsumer.class);

    @Override
    protected void handleEvent(JsonObject data) {
        LOG.infof("Model event received for model %s in namespace %s", data.getString("name"), data.getString("namespace"));
    }
}
