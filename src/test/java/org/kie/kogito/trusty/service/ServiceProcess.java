/*
 * Starts the service as a child JVM on a free port, with each given string passed as a -D system
 * property, and captures its merged stdout and stderr in a buffer filled by a daemon thread.
 * Callers construct it, call started to wait for the "Listening on" line, then send HTTP requests
 * to its port through one shared client; close stops it with a normal termination and kills it if
 * it stays up. The tests read output to assert on log lines, and exitCode is for runs expected to
 * end by themselves.
 */
package org.kie.kogito.trusty.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the service in a child JVM through its own main class, with the given system properties, and talks HTTP to it.
 */
public class ServiceProcess implements AutoCloseable {

    /**
     * One client for all instances; java.net.http.HttpClient can be shared across threads.
     */
    static final HttpClient CLIENT = HttpClient.newHttpClient();

    final int port;
    final Process process;
    /**
     * A StringBuffer, because the reader thread appends while test threads read it.
     */
    final StringBuffer output = new StringBuffer();
    final Thread reader;

    public ServiceProcess(String... properties) throws IOException {
        // Binding port 0 makes the OS choose a free port; the socket is closed again so the child
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the test JVM's own java binary and, below, its class path, so the child runs
        // exactly the classes under test.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dquarkus.http.port=" + port));
        for (String property : properties) {
            command.add("-D" + property);
        }
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "io.quarkus.runner.GeneratedMain"));
        // Stderr is merged into stdout, so one stream holds both and the reader cannot block on an
        // undrained second pipe.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        reader = new Thread(() -> {
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Stops at end of stream, when the child exits and its output closes.
                for (int n; (n = in.read(buffer)) > 0;) {
                    output.append(new String(buffer, 0, n));
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread does not keep the test JVM alive if the child's output never closes.
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits until the service listens, and fails if it stopped before. */
    public ServiceProcess started() throws Exception {
        // Checks every 100 ms, up to 600 times or about 60 seconds; if the marker never appears,
        // it returns without error and later requests fail instead.
        for (int i = 0; i < 600 && !output.toString().contains("Listening on"); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("The service stopped:\n" + output);
            }
            Thread.sleep(100);
        }
        return this;
    }

    /** Waits for the service to stop by itself and returns its exit code. */
    public int exitCode() throws InterruptedException {
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("The service did not stop:\n" + output);
        }
        // Waiting for the reader means output holds everything the child wrote before exiting.
        reader.join(5000);
        return process.exitValue();
    }

    public HttpResponse<String> get(String path, String... headers) throws Exception {
        return send("GET", path, headers);
    }

    public HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .method(method, HttpRequest.BodyPublishers.noBody());
        // Headers come as name, value pairs; HttpRequest.Builder.headers rejects an empty or
        // odd-length array, so an empty one is skipped.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Blocks until the condition holds, checking it for at most 60 seconds. */
    public static void await(String what, Condition condition) throws Exception {
        // 300 checks at 200 ms intervals make the 60 seconds; an exception thrown by the condition
        // ends the wait at once.
        for (int i = 0; i < 300; i++) {
            if (condition.holds()) {
                return;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /**
     * Like a boolean supplier, but allowed to throw checked exceptions, such as those from HTTP or
     * Kafka admin calls.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    @Override
    public void close() throws InterruptedException {
        // A normal termination request lets the service run its graceful shutdown; only after 30
        // seconds is it killed.
        process.destroy();
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
