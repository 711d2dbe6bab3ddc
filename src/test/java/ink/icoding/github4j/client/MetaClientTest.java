/*
 * Checks MetaClient's read-only endpoints against seeded responses, including endpoints whose
 * bodies are JSON strings rather than objects.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MetaClientTest extends StubTestBase {

    @Test
    void readsRootMetaRateLimitZenAndOctocat() {
        stub.seed("/", "{\"current_user_url\":\"u\"}");
        stub.seed("/meta", "{\"hooks\":[\"192.0.2.0/24\"]}");
        stub.seed("/rate_limit", "{\"resources\":{\"core\":{\"limit\":5000}}}");
        // Zen and octocat are seeded as JSON string literals, and body() is expected to yield the
        // bare Java string without quotes.
        stub.seed("/zen", "\"Keep it logically awesome.\"");
        stub.seed("/octocat", "\"(o)  hi\"");
        MetaClient meta = client.meta();

        assertEquals("u", meta.getApiRoot().body().get("current_user_url"));
        assertEquals("GET / - 200", last());
        assertEquals(List.of("192.0.2.0/24"), meta.getMeta().body().get("hooks"));
        // Untyped bodies decode into nested maps and lists, and the number 5000 must compare equal
        // to an Integer.
        assertEquals(Map.of("core", Map.of("limit", 5000)),
            meta.getRateLimit().body().get("resources"));
        assertEquals("Keep it logically awesome.", meta.getZen().body());
        assertEquals("(o)  hi", meta.getOctocat("hi there").body());
        // Query values are form-encoded, so the space in "hi there" becomes "+", unlike the %20
        // used in path segments.
        assertEquals("GET /octocat?message=hi+there - 200", last());
    }
}
