/*
 * Black-box HTTP checks against one service process shared by all tests in the class, started once
 * with CORS limited to one origin, OIDC bearer auth verified against a freshly generated RSA
 * public key, one health path needing authentication, and a custom OpenAPI title. Each test sends
 * plain requests through ServiceProcess and asserts on status codes, headers and body fragments,
 * so the tests depend only on that shared configuration and not on each other's order.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Optional;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.smallrye.jwt.build.Jwt;

class HttpTest {

    /**
     * The private key signs test tokens, and the matching public key is the only one the service
     * accepts.
     */
    static KeyPair keys;
    static ServiceProcess service;

    @BeforeAll
    static void start() throws Exception {
        // The key is generated per run, so no token from an earlier run can verify.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Only /q/health/well is protected; every other path tested here stays anonymous, which
        // the CORS and health tests rely on.
        service = new ServiceProcess("quarkus.http.cors=true", "quarkus.http.cors.origins=http://allowed.example",
                "quarkus.oidc.tenant-enabled=true",
                "quarkus.oidc.public-key=" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()),
                "quarkus.http.auth.permission.secured.paths=/q/health/well",
                "quarkus.http.auth.permission.secured.policy=authenticated",
                "mp.openapi.extensions.smallrye.info.title=Trusty Test").started();
    }

    @AfterAll
    static void stop() throws Exception {
        service.close();
    }

    @Test
    void healthEndpointsAnswerTheirReports() throws Exception {
        // Each pair is a path and a text its report must contain; readiness and the overall report
        // both include the graceful-shutdown check.
        String[][] expectations = { { "/q/health", "Graceful Shutdown" }, { "/q/health/live", "liveness check" },
                { "/q/health/ready", "Graceful Shutdown" }, { "/q/health/started", "startup check" },
                { "/q/health/group", "\"checks\"" } };
        for (String[] expectation : expectations) {
            HttpResponse<String> response = service.get(expectation[0]);
            assertEquals(200, response.statusCode(), expectation[0]);
            // A missing content-type header becomes an empty string, so the assertion fails
            // instead of throwing.
            assertTrue(response.headers().firstValue("content-type").orElse("").startsWith("application/json"));
            assertTrue(response.body().contains("\"status\": \"UP\"") && response.body().contains(expectation[1]), response.body());
        }
        assertTrue(service.get("/q/health/ready").body().contains("readiness check"));
        // The graceful-shutdown check belongs to readiness only, so liveness must not list it.
        assertTrue(!service.get("/q/health/live").body().contains("Graceful Shutdown"));
    }

    @Test
    void openApiDocumentInYamlAndJsonWithTheConfiguredTitle() throws Exception {
        // All three paths default to YAML with a UTF-8 charset.
        for (String path : new String[] { "/q/openapi", "/q/openapi.yaml", "/q/openapi.yml" }) {
            HttpResponse<String> response = service.get(path);
            assertEquals("application/yaml;charset=UTF-8", response.headers().firstValue("content-type").get(), path);
            assertTrue(response.body().contains("openapi: 3.0.3") && response.body().contains("title: Trusty Test"), response.body());
        }
        // JSON is chosen by query parameter, by extension or by the Accept header, and all three
        // must give the same content type.
        for (HttpResponse<String> response : new HttpResponse[] { service.get("/q/openapi?format=json"),
                service.get("/q/openapi.json"), service.get("/q/openapi", "Accept", "application/json") }) {
            assertEquals("application/json;charset=UTF-8", response.headers().firstValue("content-type").get());
            assertTrue(response.body().contains("\"title\" : \"Trusty Test\""), response.body());
        }
    }

    @Test
    void rootServesStaticResourcesAndAnswersNotFound() throws Exception {
        // Nothing is served at the root itself, while the known static page below is.
        assertEquals(404, service.get("/").statusCode());
        HttpResponse<String> unknown = service.get("/no/such/resource");
        assertEquals(404, unknown.statusCode());
        // A not-found answer carries no body text.
        assertEquals("", unknown.body());
        HttpResponse<String> page = service.get("/trusty.html");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("trusty"));
    }

    @Test
    void corsPreflightAllowsOnlyTheConfiguredOrigin() throws Exception {
        // A preflight from the configured origin gets that origin echoed back along with the
        // allowed methods.
        HttpResponse<String> allowed = service.send("OPTIONS", "/q/health/live", "Origin", "http://allowed.example",
                "Access-Control-Request-Method", "GET");
        assertEquals(Optional.of("http://allowed.example"), allowed.headers().firstValue("access-control-allow-origin"));
        assertTrue(allowed.headers().firstValue("access-control-allow-methods").isPresent());
        HttpResponse<String> refused = service.send("OPTIONS", "/q/health/live", "Origin", "http://other.example",
                "Access-Control-Request-Method", "GET");
        // An origin that is not configured gets no allow-origin header, which makes a browser
        // refuse the call.
        assertEquals(Optional.empty(), refused.headers().firstValue("access-control-allow-origin"));
    }

    @Test
    void protectedPathNeedsAValidBearerToken() throws Exception {
        // The same health group stays open without a token, so the 401 that follows comes from the
        // permission on /well alone.
        assertEquals(200, service.get("/q/health/live").statusCode());
        HttpResponse<String> anonymous = service.get("/q/health/well");
        assertEquals(401, anonymous.statusCode());
        assertTrue(anonymous.headers().firstValue("www-authenticate").orElse("").startsWith("Bearer"));
        // A token signed with the configured key's private half is accepted.
        assertEquals(200, service.get("/q/health/well", "Authorization", "Bearer " + Jwt.subject("alice").sign(keys.getPrivate())).statusCode());
        // Issue and expiry times a few seconds after the epoch put this token long expired, so a
        // correct signature alone must not pass.
        String expired = Jwt.subject("alice").issuedAt(1000).expiresAt(2000).sign(keys.getPrivate());
        // Signed by an unrelated key, so the signature check fails even though the token has not
        // expired.
        String foreign = Jwt.subject("alice").sign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        for (String token : new String[] { expired, foreign }) {
            assertEquals(401, service.get("/q/health/well", "Authorization", "Bearer " + token).statusCode());
        }
    }
}
