/*
 * Tests PullRequestsClient: pull requests, reviews, review comments, reviewer requests, file and
 * commit listings, and merging, all through the stub server. Builder-based requests and plain Map
 * bodies are both checked through the recorded request string. Later calls read back what earlier
 * calls created. The merge test checks that isMerged flips from false to true once merge has run.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.*;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class PullRequestsClientTest extends StubTestBase {

    @Test
    void createsReadsUpdatesAndListsPullRequests() {
        PullRequestsClient pulls = client.pulls();
        // Only the builder fields that were set are serialized, in the order title, head, base
        // that the recorded body shows.
        assertEquals(1, pulls.create("o", "r", CreatePullRequestRequest.builder().title("T").head("f").base("main").build()).body().getNumber());
        assertEquals("POST /repos/o/r/pulls {\"title\":\"T\",\"head\":\"f\",\"base\":\"main\"} 201", last());
        assertEquals("T", pulls.get("o", "r", 1).body().getTitle());
        assertEquals("closed", pulls.update("o", "r", 1, UpdatePullRequestRequest.builder().state("closed").build()).body().getState());
        assertEquals("PATCH /repos/o/r/pulls/1 {\"state\":\"closed\"} 200", last());
        assertEquals("T", pulls.list("o", "r", ListPullsOptions.builder().state("closed").build()).items().get(0).getTitle());
        assertEquals("GET /repos/o/r/pulls?state=closed - 200", last());
    }

    @Test
    void createsReadsSubmitsDismissesAndDeletesReviews() {
        PullRequestsClient pulls = client.pulls();
        // The review id is taken from the create response and spliced into the later paths, so no
        // particular id is assumed.
        long id = pulls.createReview("o", "r", 1, CreateReviewRequest.builder().body("ok").build()).body().getId();
        assertEquals("POST /repos/o/r/pulls/1/reviews {\"body\":\"ok\"} 201", last());
        assertEquals(1, pulls.listReviews("o", "r", 1, null).items().size());
        assertEquals("ok", pulls.getReview("o", "r", 1, id).body().getBody());
        // Submitting is a POST to the events sub-path answered with 201. Dismissing is a PUT to
        // dismissals answered with 200.
        pulls.submitReview("o", "r", 1, id, Map.of("event", "APPROVE"));
        assertEquals("POST /repos/o/r/pulls/1/reviews/" + id + "/events {\"event\":\"APPROVE\"} 201", last());
        pulls.dismissReview("o", "r", 1, id, Map.of("message", "stale"));
        assertEquals("PUT /repos/o/r/pulls/1/reviews/" + id + "/dismissals {\"message\":\"stale\"} 200", last());
        pulls.deletePendingReview("o", "r", 1, id);
        assertEquals("DELETE /repos/o/r/pulls/1/reviews/" + id + " - 204", last());
        // deletePendingReview removes the stored review, so the listing drops from 1 to 0.
        assertEquals(0, pulls.listReviews("o", "r", 1, null).items().size());
    }

    @Test
    void createsListsUpdatesAndDeletesReviewComments() {
        stub.seed("/repos/o/r/pulls/comments", "[{\"id\":9,\"body\":\"a\"}]");
        PullRequestsClient pulls = client.pulls();
        pulls.createReviewComment("o", "r", 1, Map.of("body", "nit"));
        assertEquals("POST /repos/o/r/pulls/1/comments {\"body\":\"nit\"} 201", last());
        var sort = ListReviewCommentsOptions.builder().sort("created").build();
        // The per-PR listing returns the comment created above, not the repo-wide seed.
        assertEquals("nit", pulls.listReviewComments("o", "r", 1, sort).items().get(0).getBody());
        assertEquals("GET /repos/o/r/pulls/1/comments?sort=created - 200", last());
        assertEquals("b", pulls.updateReviewComment("o", "r", 9, Map.of("body", "b")).body().getBody());
        assertEquals("PATCH /repos/o/r/pulls/comments/9 {\"body\":\"b\"} 200", last());
        // After the update, the repo-wide listing shows "b", so the PATCH edited seeded comment 9
        // in place.
        assertEquals("b", pulls.listReviewCommentsForRepo("o", "r", null).items().get(0).getBody());
        pulls.deleteReviewComment("o", "r", 9);
        assertEquals("DELETE /repos/o/r/pulls/comments/9 - 204", last());
    }

    @Test
    void requestsAndRemovesTheNamedReviewers() {
        String path = "/repos/o/r/pulls/1/requested_reviewers";
        client.pulls().createReviewRequest("o", "r", 1, Map.of("reviewers", List.of("a", "b")));
        assertEquals("POST " + path + " {\"reviewers\":[\"a\",\"b\"]} 201", last());
        client.pulls().deleteReviewRequest("o", "r", 1, Map.of("reviewers", List.of("a")));
        // The DELETE carries the reviewers body just as the POST did.
        assertEquals("DELETE " + path + " {\"reviewers\":[\"a\"]} 204", last());
    }

    @Test
    void listsFilesAndCommits() {
        stub.seed("/repos/o/r/pulls/1/files", "[{\"filename\":\"a.txt\",\"additions\":2}]");
        stub.seed("/repos/o/r/pulls/1/commits", "[{\"sha\":\"abc\"}]");
        var file = client.pulls().listFiles("o", "r", 1, PageOptions.builder().perPage(5).build()).items().get(0);
        assertEquals("GET /repos/o/r/pulls/1/files?per_page=5 - 200", last());
        assertEquals("a.txt", file.getFilename());
        // additions is decoded as a number and compared with 2.
        assertEquals(2, file.getAdditions());
        assertEquals("abc", client.pulls().listCommits("o", "r", 1, null).items().get(0).getSha());
    }

    @Test
    void mergesChecksMergedAndUpdatesBranch() {
        PullRequestsClient pulls = client.pulls();
        // isMerged returns false before any merge instead of throwing.
        assertFalse(pulls.isMerged("o", "r", 1));
        var merge = MergePullRequestRequest.builder().sha("abc").mergeMethod("squash").build();
        assertEquals("abc", pulls.merge("o", "r", 1, merge).body().getSha());
        // mergeMethod is serialized as merge_method.
        assertEquals("PUT /repos/o/r/pulls/1/merge {\"sha\":\"abc\",\"merge_method\":\"squash\"} 200", last());
        assertTrue(pulls.isMerged("o", "r", 1));
        // isMerged is a GET on the merge sub-path, and the 200 it now gets yields true.
        assertEquals("GET /repos/o/r/pulls/1/merge - 200", last());
        // updateBranch returns an untyped map echoing the sent field.
        assertEquals("abc", pulls.updateBranch("o", "r", 1, Map.of("expected_head_sha", "abc")).body().get("expected_head_sha"));
        assertEquals("PUT /repos/o/r/pulls/1/update-branch {\"expected_head_sha\":\"abc\"} 200", last());
    }
}
