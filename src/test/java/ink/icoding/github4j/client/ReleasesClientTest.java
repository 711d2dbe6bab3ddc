/*
 * Tests ReleasesClient: releases, release assets and generated release notes, all under one base
 * path. Seeded entries and created ones sit side by side, so different lookups are expected to
 * return different records.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.CreateReleaseRequest;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ReleasesClientTest extends StubTestBase {

    /**
     * The shared base path for every release path asserted below.
     */
    static final String R = "/repos/o/r/releases";

    @Test
    void createsListsReadsUpdatesAndDeletesReleases() {
        // The latest release is seeded as v0, apart from the v1 created below, so getLatest is
        // expected to return the seed.
        stub.seed(R + "/latest", "{\"tag_name\":\"v0\"}");
        stub.seed(R + "/tags/v1", "{\"id\":1,\"tag_name\":\"v1\"}");
        ReleasesClient c = client.releases();
        assertEquals(1, c.create("o", "r", CreateReleaseRequest.builder().tagName("v1").name("One").draft(true).build())
            .body().getId());
        // tagName is serialized as tag_name, and draft as a JSON boolean.
        assertEquals("POST " + R + " {\"tag_name\":\"v1\",\"name\":\"One\",\"draft\":true} 201", last());
        assertTrue(c.list("o", "r", null).items().get(0).isDraft());
        assertEquals("One", c.get("o", "r", 1).body().getName());
        assertEquals("v0", c.getLatest("o", "r").body().getTagName());
        // getByTag reads the tags/v1 seed, whose id of 1 matches the created release.
        assertEquals(1, c.getByTag("o", "r", "v1").body().getId());
        assertFalse(c.update("o", "r", 1, Map.of("draft", false)).body().isDraft());
        assertEquals("PATCH " + R + "/1 {\"draft\":false} 200", last());
        c.delete("o", "r", 1);
        assertEquals("DELETE " + R + "/1 - 204", last());
    }

    @Test
    void listsReadsDownloadsUpdatesAndDeletesAssets() {
        stub.seed(R + "/1/assets", "[{\"id\":3,\"name\":\"a.zip\"}]");
        // Two seeds are needed: the per-release asset list, and the repo-wide asset collection
        // where getReleaseAsset(3) finds size 2.
        stub.seed(R + "/assets", "[{\"id\":3,\"name\":\"a.zip\",\"size\":2}]");
        ReleasesClient c = client.releases();
        assertEquals("a.zip", c.listReleaseAssets("o", "r", 1, null).items().get(0).getName());
        assertEquals(2, c.getReleaseAsset("o", "r", 3).body().getSize());
        // The download is checked only as a plain GET on the asset path.
        c.downloadReleaseAsset("o", "r", 3);
        assertEquals("GET " + R + "/assets/3 - 200", last());
        assertEquals("L", c.updateReleaseAsset("o", "r", 3, Map.of("label", "L")).body().getLabel());
        assertEquals("PATCH " + R + "/assets/3 {\"label\":\"L\"} 200", last());
        c.deleteReleaseAsset("o", "r", 3);
        assertEquals("DELETE " + R + "/assets/3 - 204", last());
    }

    @Test
    void generatesReleaseNotes() {
        // generateNotes returns an untyped map. The request is a POST to generate-notes answered
        // with 201.
        Map<String, Object> notes = client.releases().generateNotes("o", "r", Map.of("tag_name", "v1")).body();
        assertEquals("POST " + R + "/generate-notes {\"tag_name\":\"v1\"} 201", last());
        assertEquals("v1", notes.get("tag_name"));
    }
}
