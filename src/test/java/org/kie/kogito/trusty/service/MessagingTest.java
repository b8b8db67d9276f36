/*
 * Runs the service against a Kafka broker at localhost:9092 and drives it end to end: events are
 * written to the input topics, the service consumes them and publishes explainability requests,
 * and the test reads those back with its own consumer. Every topic name and the service's consumer
 * group are prefixed with a per-test random run id, so tests never see each other's messages or
 * committed offsets. Results are checked three ways: the published requests, the offsets the
 * service commits, and the lines in its captured output.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

class MessagingTest {

    static final Map<String, Object> BROKER = Map.of("bootstrap.servers", "localhost:9092");
    static final JsonArray INPUTS = new JsonArray().add(new JsonObject().put("name", "age").put("value", 30));
    static final JsonArray OUTPUTS = new JsonArray().add(new JsonObject().put("name", "approved").put("value", true));

    /**
     * JUnit makes a new instance for each test method, so each test gets its own id.
     */
    final String run = "test-" + UUID.randomUUID();

    @Test
    void traceYieldsOneRequestAndEveryEventIsAcknowledged() throws Exception {
        try (ServiceProcess service = new ServiceProcess(settings()).started()) {
            // An event that is not a CloudEvent must still be consumed and acknowledged, which the
            // decision offset of 2 checks below.
            send("decision", "not a cloud event");
            send("decision", event(new JsonObject().put("header", new JsonObject().put("executionId", "exec-1"))
                    .put("inputs", INPUTS).put("outputs", OUTPUTS)));
            send("model", event(new JsonObject().put("name", "loan").put("namespace", "bank")));
            send("result", event(new JsonObject().put("executionId", "exec-1").put("status", "SUCCEEDED")));

            // The one decision trace must yield exactly one request; the extra wait inside
            // requests catches any duplicate.
            List<String> requests = requests(1);
            assertEquals(1, requests.size(), requests.toString());
            JsonObject data = new JsonObject(requests.get(0)).getJsonObject("data");
            // The request data keeps the execution id, inputs and outputs, and the trace header is
            // not copied as a whole.
            assertEquals(new JsonObject().put("executionId", "exec-1").put("inputs", INPUTS).put("outputs", OUTPUTS), data);
            try (Admin admin = Admin.create(BROKER)) {
                // A committed offset is the next position to read, so two records on decision give
                // 2, and one record each on model and result gives 1.
                ServiceProcess.await("committed offsets", () -> {
                    Map<TopicPartition, OffsetAndMetadata> offsets = admin.listConsumerGroupOffsets(run).partitionsToOffsetAndMetadata().get();
                    return offset(offsets, "decision") == 2 && offset(offsets, "model") == 1 && offset(offsets, "result") == 1;
                });
            }
            String output = service.output.toString();
            assertTrue(output.contains("TraceEventConsumer cannot decode the event not a cloud event"), output);
            assertTrue(output.contains("Model event received for model loan in namespace bank"), output);
            assertTrue(output.contains("Explainability result received for execution exec-1 with status SUCCEEDED"), output);
        }
    }

    @Test
    void withExplainabilityOffNothingIsPublishedAndAnUndecodableEventIsNacked() throws Exception {
        // With nack on any exception, a failure to decode marks the channel failed instead of
        // skipping the event.
        try (ServiceProcess service = new ServiceProcess(settings("trusty.explainability.enabled=false",
                "trusty.messaging.nack_on_any_exception=true")).started()) {
            send("decision", event(new JsonObject().put("header", new JsonObject().put("executionId", "exec-2"))
                    .put("inputs", INPUTS).put("outputs", OUTPUTS)));
            // JSON without the CloudEvent attributes cannot be decoded, so this record is nacked.
            send("decision", "{\"data\": {}}");
            // A failed channel shows up as liveness DOWN, answered with 503.
            ServiceProcess.await("the failed channel", () -> service.get("/q/health/live").statusCode() == 503);
            assertTrue(service.output.toString().contains("Decision trace event received for execution exec-2"));
            // An expected count of 0 skips the first loop, so this waits about five seconds and
            // must find nothing.
            assertEquals(List.of(), requests(0));
        }
    }

    /**
     * Extra settings come first, then the group id and one topic per channel; for example
     * "incoming.kogito-tracing-decision=decision" becomes
     * "mp.messaging.incoming.kogito-tracing-decision.topic=test-<uuid>-decision".
     */
    String[] settings(String... more) {
        List<String> settings = new ArrayList<>(List.of(more));
        settings.add("mp.messaging.connector.smallrye-kafka.group.id=" + run);
        for (String channel : new String[] { "incoming.kogito-tracing-decision=decision", "incoming.kogito-tracing-model=model",
                "incoming.trusty-explainability-result=result", "outgoing.trusty-explainability-request=request" }) {
            settings.add("mp.messaging." + channel.replace("=", ".topic=" + run + "-"));
        }
        return settings.toArray(new String[0]);
    }

    /**
     * Wraps the data in a minimal CloudEvents 1.0 envelope with a fresh id, encoded as a JSON
     * string.
     */
    static String event(JsonObject data) {
        return new JsonObject().put("specversion", "1.0").put("id", UUID.randomUUID().toString())
                .put("source", "test").put("type", "test").put("data", data).encode();
    }

    /**
     * A new producer per call, and the get blocks until the broker acknowledges the record, so it
     * is stored before the test goes on.
     */
    void send(String topic, String value) throws Exception {
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(BROKER, new StringSerializer(), new StringSerializer())) {
            producer.send(new ProducerRecord<>(run + "-" + topic, value)).get();
        }
    }

    /**
     * Only partition 0 is checked; -1 means the group has no commit there yet, and it never
     * matches a wanted count, so await keeps polling.
     */
    long offset(Map<TopicPartition, OffsetAndMetadata> offsets, String topic) {
        OffsetAndMetadata offset = offsets.get(new TopicPartition(run + "-" + topic, 0));
        return offset == null ? -1 : offset.offset();
    }

    /** Reads the requests published on this run's topic: waits for the expected count, then five seconds for more. */
    List<String> requests(int expected) {
        // No group id and manual assignment, so reading commits nothing, and earliest also returns
        // requests published before the consumer started.
        Map<String, Object> config = new HashMap<>(BROKER);
        config.put("auto.offset.reset", "earliest");
        List<String> requests = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(config, new StringDeserializer(), new StringDeserializer())) {
            consumer.assign(List.of(new TopicPartition(run + "-request", 0)));
            // Sixty seconds at most for the expected count.
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end && requests.size() < expected) {
                consumer.poll(Duration.ofMillis(500)).forEach(record -> requests.add(record.value()));
            }
            // Ten polls of 500 ms give about five seconds for late or extra records.
            for (int i = 0; i < 10; i++) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    requests.add(record.value());
                }
            }
        }
        return requests;
    }
}
