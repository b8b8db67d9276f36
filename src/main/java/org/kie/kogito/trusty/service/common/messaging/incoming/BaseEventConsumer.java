/*
 * Shared message handling for the incoming consumers: the String payload is parsed as JSON, its
 * "data" object goes to the subclass's handleEvent, and the message is then acknowledged.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.jboss.logging.Logger;

import io.vertx.core.json.JsonObject;

public abstract class BaseEventConsumer {

    private static final Logger LOG = Logger.getLogger(BaseEventConsumer.class);

    @Inject
    @ConfigProperty(name = "trusty.messaging.nack_on_any_exception", defaultValue = "false")
    boolean nackOnAnyException;

    public CompletionStage<Void> handleMessage(Message<String> message) {
        try {
            handleEvent(new JsonObject(message.getPayload()).getJsonObject("data"));
        } catch (RuntimeException e) {
            LOG.errorf(e, "%s cannot decode the event %s", getClass().getSimpleName(), message.getPayload());
            // Any RuntimeException from parsing or from handleEvent is logged, and the message is
            // nacked only when this flag is true. Otherwise control falls through to ack, so by
            // default a plain-text payload is logged and acked.
            if (nackOnAnyException) {
                return message.nack(e);
            }
        }
        return message.ack();
    }

    protected abstract void handleEvent(JsonObject data);
}
