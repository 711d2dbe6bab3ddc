package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.*;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class GistsClientTest extends StubTestBase {

    @Test
    void createsListsReadsUpdatesAndDeletesGists() {
        stub.seed("/gists/public", "[{\"id\":\"p\"}]");
        stub.seed("/gists/starred", "[{\"id\":\"s\"}]");
        stub.seed("/users/u/gists", "[{\"id\":\"u\"}]");
        GistsClient g = client.gists();
        // /gists is not seeded; the create gets the id "1", and the list, get, update and delete
        // that follow act on that gist.
        assertEquals("1", g.create(CreateGistRequest.builder().description("d").isPublic(true)
            .files(Map.of("a.txt", Map.of("content", "hi"))).build()).body().getId());
        // isPublic is serialized under the key "public", and each file keeps its nested content
        // map.
        assertEquals("POST /gists {\"description\":\"d\",\"public\":true,\"files\":{\"a.txt\":{\"content\":\"hi\"}}} 201", last());
        // since is sent as a query parameter, and the list returns the created gist's description.
        assertEquals("d", g.list(ListGistsOptions.builder().since("2024-01-01").build()).items().get(0).getDescription());
        assertEquals("GET /gists?since=2024-01-01 - 200", last());
        assertEquals("p", g.listPublic(null).items().get(0).getId());
        assertEquals("s", g.listStarred(null).items().get(0).getId());
        assertEquals("u", g.listForUser("u", null).items().get(0).getId());
        assertEquals("hi", g.get("1").body().getFiles().get("a.txt").get("content"));
        assertEquals("e", g.update("1", Map.of("description", "e")).body().getDescription());
        assertEquals("PATCH /gists/1 {\"description\":\"e\"} 200", last());
        g.deleteGist("1");
        assertEquals("DELETE /gists/1 - 204", last());
    }

    @Test
    void starsChecksAndUnstarsAGist() {
        GistsClient g = client.gists();
        // The first check runs before any star, so it must be false; the two later checks follow
        // star and unstar.
        assertFalse(g.isStarred("1"));
        g.star("1");
        assertEquals("PUT /gists/1/star - 204", last());
        assertTrue(g.isStarred("1"));
        g.unstar("1");
        assertEquals("DELETE /gists/1/star - 204", last());
        assertFalse(g.isStarred("1"));
    }

    @Test
    void forksAGistAndListsItsForks() {
        GistsClient g = client.gists();
        // Forking "a" answers with the id "1", and listForks then returns that fork.
        assertEquals("1", g.fork("a").body().getId());
        assertEquals("POST /gists/a/forks - 201", last());
        assertEquals("1", g.listForks("a").items().get(0).getId());
    }

    @Test
    void createsListsReadsUpdatesAndDeletesComments() {
        GistsClient g = client.gists();
        // The comment gets id 1; the list with page(1) sends only page=1.
        assertEquals(1, g.createComment("a", CreateCommentRequest.builder().body("hi").build()).body().getId());
        assertEquals("POST /gists/a/comments {\"body\":\"hi\"} 201", last());
        assertEquals("hi", g.listComments("a", PageOptions.builder().page(1).build()).items().get(0).getBody());
        assertEquals("GET /gists/a/comments?page=1 - 200", last());
        g.updateComment("a", 1, UpdateCommentRequest.builder().body("yo").build());
        assertEquals("PATCH /gists/a/comments/1 {\"body\":\"yo\"} 200", last());
        assertEquals("yo", g.getComment("a", 1).body().getBody());
        g.deleteComment("a", 1);
        assertEquals("DELETE /gists/a/comments/1 - 204", last());
    }

    @Test
    void listsCommitsAndReadsARevision() {
        stub.seed("/gists/a/commits", "[{\"version\":\"v1\"}]");
        // The revision path joins the gist id and the version, as the last log line confirms.
        stub.seed("/gists/a/v1", "{\"id\":\"a\",\"description\":\"old\"}");
        GistsClient g = client.gists();
        assertEquals("v1", g.listCommits("a").items().get(0).get("version"));
        assertEquals("old", g.getRevision("a", "v1").body().getDescription());
        assertEquals("GET /gists/a/v1 - 200", last());
    }
}
