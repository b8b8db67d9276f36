/*
 * Publishes explainability requests as encoded JSON strings through one UnicastProcessor, which
 * getEventPublisher exposes to a single subscriber. sendEvent wraps the execution id, inputs and
 * outputs in a CloudEvents 1.0 style envelope.
 */
package org.kie.kogito.trusty.service.common.messaging.outgoing;

import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;

import org.reactivestreams.Publisher;

import io.smallrye.mutiny.operators.multi.processors.UnicastProcessor;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

@ApplicationScoped
public class ExplainabilityRequestProducer {

    private final UnicastProcessor<String> eventSubject = UnicastProcessor.create();

    public Publisher<String> getEventPublisher() {
        return eventSubject;
    }

    public void sendEvent(String executionId, JsonArray inputs, JsonArray outputs) {
        JsonObject data = new JsonObject().put("executionId", executionId).put("inputs", inputs).put("outputs", outputs);
        // Each event gets a fresh random UUID as its id, and the envelope is encoded to a String
        // before onNext, so subscribers receive text rather than a JsonObject.
        eventSubject.onNext(new JsonObject()
                .put("specversion", "1.0")
                .put("id", UUID.randomUUID().toString())
                .put("source", "trusty-service")
                .put("type", "ExplainabilityRequestEvent")
                .put("datacontenttype", "application/json")
                .put("data", data)
                .encode());
    }
}
