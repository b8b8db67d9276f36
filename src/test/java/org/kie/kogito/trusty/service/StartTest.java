/*
 * Starts the service with default settings to check that it comes up live, then starts it once per
 * bad setting to check that the start fails. A failed start must exit with a nonzero code, name
 * the setting in its output and never reach "Listening on".
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsAndAnswersLiveness() throws Exception {
        // Liveness answers 200 with status UP once the service listens.
        try (ServiceProcess service = new ServiceProcess().started()) {
            HttpResponse<String> response = service.get("/q/health/live");
            assertEquals(200, response.statusCode());
            assertTrue(response.body().contains("\"status\": \"UP\""), response.body());
        }
    }

    @Test
    void invalidOrMissingConfigStopsTheStart() throws Exception {
        // A non-numeric window length, a malformed Redis URL, and an empty value for the
        // explainability flag.
        for (String property : new String[] { "trusty.explainability.counterfactual.results.window.length=abc",
                "kogito.persistence.redis.url=not a url", "trusty.explainability.enabled=" }) {
            // started is not called, since this process is expected to exit by itself.
            try (ServiceProcess service = new ServiceProcess(property)) {
                assertNotEquals(0, service.exitCode());
                // The property name is the text before the first '='; for example,
                // "kogito.persistence.redis.url=not a url" gives "kogito.persistence.redis.url".
                String name = property.substring(0, property.indexOf('='));
                assertTrue(service.output.toString().contains(name), service.output.toString());
                // The failure must come before the HTTP server starts listening.
                assertTrue(!service.output.toString().contains("Listening on"), service.output.toString());
            }
        }
    }
}
