/*
 * Checks graceful shutdown: a request is left half-sent on a raw socket, the process is asked to
 * stop, and the test then checks that readiness goes down while the process waits for that
 * request. Sending the rest of the body must still get an answer before the process ends by
 * itself.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ShutdownTest {

    @Test
    void readinessGoesDownAndRequestsInFlightFinish() throws Exception {
        // The 20 second shutdown timeout is what lets the service wait for the open request
        // instead of exiting at once.
        try (ServiceProcess service = new ServiceProcess("quarkus.shutdown.timeout=20s").started();
                Socket inFlight = new Socket("localhost", service.port)) {
            OutputStream out = inFlight.getOutputStream();
            // Content-Length says 4 but only 2 bytes are sent, so the server holds the request
            // open waiting for the body.
            out.write("POST /in-flight HTTP/1.1\r\nHost: localhost\r\nContent-Length: 4\r\n\r\nab".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Gives the server time to receive the partial request before shutdown starts.
            Thread.sleep(500);
            service.process.destroy();
            // Both a 503 and a refused connection count as not ready.
            ServiceProcess.await("readiness DOWN", () -> {
                try {
                    return service.get("/q/health/ready").statusCode() == 503;
                } catch (IOException refused) {
                    return true;
                }
            });
            // Still running because the unfinished request holds the shutdown open.
            assertTrue(service.process.isAlive());
            // The last 2 body bytes complete the request.
            out.write("cd".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // The first 12 bytes are the protocol and status code; the path is unknown, so 404
            // shows it was still routed and answered during shutdown.
            String response = new String(inFlight.getInputStream().readNBytes(12), StandardCharsets.US_ASCII);
            assertEquals("HTTP/1.1 404", response);
            // Fails unless the process stops by itself within 60 seconds once the request is done.
            service.exitCode();
        }
    }
}
