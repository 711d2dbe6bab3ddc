package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.*;

class GitClientTest extends StubTestBase {

    /**
     * Common prefix of the o/r git paths used for both seeds and expected log lines.
     */
    static final String G = "/repos/o/r/git/";

    @Test
    void readsListsCreatesUpdatesAndDeletesRefs() {
        // A single ref is read under "ref/", while listing and writes use "refs/", as the log
        // lines show.
        stub.seed(G + "ref/heads/main", "{\"ref\":\"refs/heads/main\",\"object\":{\"sha\":\"aa\",\"type\":\"commit\"}}");
        stub.seed(G + "refs/tags", "[{\"ref\":\"refs/tags/v1\"}]");
        GitClient g = client.git();
        assertEquals("aa", g.getRef("o", "r", "heads/main").body().getObject().getSha());
        assertEquals("refs/tags/v1", g.listRefs("o", "r", "tags").items().get(0).getRef());
        // A TreeMap fixes the key order, so ref is serialized before sha as the expected body
        // requires.
        assertEquals("refs/heads/f", g.createRef("o", "r",
            new TreeMap<>(Map.of("ref", "refs/heads/f", "sha", "aa"))).body().getRef());
        assertEquals("POST " + G + "refs {\"ref\":\"refs/heads/f\",\"sha\":\"aa\"} 201", last());
        g.updateRef("o", "r", "heads/f", Map.of("force", true));
        assertEquals("PATCH " + G + "refs/heads/f {\"force\":true} 200", last());
        g.deleteRef("o", "r", "heads/f");
        assertEquals("DELETE " + G + "refs/heads/f - 204", last());
    }

    @Test
    void createsAndReadsACommit() {
        GitClient g = client.git();
        // The sha comes from the create answer, and the read then returns the stored message.
        String sha = g.createCommit("o", "r", Map.of("message", "m")).body().getSha();
        assertEquals("POST " + G + "commits {\"message\":\"m\"} 201", last());
        assertEquals("m", g.getCommit("o", "r", sha).body().getMessage());
    }

    @Test
    void createsAndReadsABlob() {
        GitClient g = client.git();
        String sha = g.createBlob("o", "r", Map.of("content", "hi")).body().getSha();
        assertEquals("POST " + G + "blobs {\"content\":\"hi\"} 201", last());
        assertEquals("hi", g.getBlob("o", "r", sha).body().getContent());
    }

    @Test
    void createsAndReadsATreeFlatAndRecursive() {
        GitClient g = client.git();
        String sha = g.createTree("o", "r", Map.of("tree", List.of(Map.of("path", "a.txt")))).body().getSha();
        assertEquals("POST " + G + "trees {\"tree\":[{\"path\":\"a.txt\"}]} 201", last());
        // With recursive false no query is sent; with true the client adds recursive=1.
        assertEquals("a.txt", g.getTree("o", "r", sha, false).body().getTree().get(0).getPath());
        assertEquals("GET " + G + "trees/" + sha + " - 200", last());
        g.getTree("o", "r", sha, true);
        assertEquals("GET " + G + "trees/" + sha + "?recursive=1 - 200", last());
    }

    @Test
    void createsAndReadsATag() {
        GitClient g = client.git();
        String sha = g.createTag("o", "r", Map.of("tag", "v1")).body().getSha();
        assertEquals("POST " + G + "tags {\"tag\":\"v1\"} 201", last());
        assertEquals("v1", g.getTag("o", "r", sha).body().getTag());
    }
}
