/*
 * Exercises IssuesClient against the stub server from StubTestBase. Each test seeds canned JSON
 * for the paths it only reads, calls client methods, and checks both the decoded model and the
 * request the stub recorded. The string from last() holds the verb, the path with its query, the
 * JSON body (or a dash when none was sent) and the status. Each such assertion therefore fixes the
 * URL shape, the query encoding and which builder fields get serialized. The tests rely on state
 * kept across calls within one test: what is created is later read, updated and listed back.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.*;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class IssuesClientTest extends StubTestBase {

    @Test
    void createsReadsUpdatesAndListsIssues() {
        // These seeds serve only the user-wide and org-wide listings. The repo listing further
        // down instead returns the issue created at the start of the test.
        stub.seed("/user/issues", "[{\"number\":3,\"title\":\"u\"}]");
        stub.seed("/orgs/acme/issues", "[{\"number\":4,\"title\":\"o\"}]");
        IssuesClient issues = client.issues();
        // The first issue created is expected to get number 1, which is why get and update below
        // address issue 1.
        assertEquals(1, issues.create("o", "r", CreateIssueRequest.builder().title("Bug").build()).body().getNumber());
        assertEquals("POST /repos/o/r/issues {\"title\":\"Bug\"} 201", last());
        assertEquals("Bug", issues.get("o", "r", 1).body().getTitle());
        // The returned issue carries the patched state, so the PATCH body is expected to be merged
        // into the stored issue.
        assertEquals("closed", issues.update("o", "r", 1, UpdateIssueRequest.builder().state("closed").build()).body().getState());
        assertEquals("PATCH /repos/o/r/issues/1 {\"state\":\"closed\"} 200", last());
        // Only fields set on an options builder reach the query string; here that gives
        // state=closed and nothing else.
        assertEquals("Bug", issues.listForRepo("o", "r", ListIssuesOptions.builder().state("closed").build()).items().get(0).getTitle());
        assertEquals("GET /repos/o/r/issues?state=closed - 200", last());
        assertEquals(3, issues.listForAuthenticatedUser(ListUserIssuesOptions.builder().filter("all").build()).items().get(0).getNumber());
        assertEquals("GET /user/issues?filter=all - 200", last());
        // Null options are accepted in place of a builder result.
        assertEquals("o", issues.listForOrg("acme", null).items().get(0).getTitle());
    }

    @Test
    void createsListsReadsUpdatesAndDeletesComments() {
        // This seed covers only the repo-wide comment listing, which supplies id 7. The per-issue
        // listing returns the comment created just below.
        stub.seed("/repos/o/r/issues/comments", "[{\"id\":7,\"body\":\"a\"}]");
        IssuesClient issues = client.issues();
        issues.createComment("o", "r", 1, CreateCommentRequest.builder().body("hi").build());
        assertEquals("POST /repos/o/r/issues/1/comments {\"body\":\"hi\"} 201", last());
        assertEquals("hi", issues.listComments("o", "r", 1, null).items().get(0).getBody());
        assertEquals(7, issues.listCommentsForRepo("o", "r", ListIssueCommentsOptions.builder().sort("created").build()).items().get(0).getId());
        assertEquals("GET /repos/o/r/issues/comments?sort=created - 200", last());
        // getComment, updateComment and deleteComment all address comment 7 through the repo-level
        // comments path, without an issue number.
        assertEquals("a", issues.getComment("o", "r", 7).body().getBody());
        assertEquals("b", issues.updateComment("o", "r", 7, UpdateCommentRequest.builder().body("b").build()).body().getBody());
        assertEquals("PATCH /repos/o/r/issues/comments/7 {\"body\":\"b\"} 200", last());
        // deleteComment is called only for its effect: a DELETE with no body, answered with 204.
        issues.deleteComment("o", "r", 7);
        assertEquals("DELETE /repos/o/r/issues/comments/7 - 204", last());
    }

    @Test
    void listsEvents() {
        stub.seed("/repos/o/r/issues/1/events", "[{\"id\":3,\"event\":\"closed\",\"actor\":{\"login\":\"u\"}}]");
        // perPage is sent as the snake_case query parameter per_page.
        var event = client.issues().listEvents("o", "r", 1, PageOptions.builder().perPage(5).build()).items().get(0);
        assertEquals("GET /repos/o/r/issues/1/events?per_page=5 - 200", last());
        assertEquals("closed", event.getEvent());
        // The nested actor object is decoded into its own model, so the login is reached through
        // getActor().
        assertEquals("u", event.getActor().getLogin());
    }

    @Test
    void listsAddsRemovesSetsAndClearsIssueLabels() {
        stub.seed("/repos/o/r/issues/1/labels", "[{\"name\":\"bug\"},{\"name\":\"ui\"}]");
        IssuesClient issues = client.issues();
        // Both seeded labels are listed before any change is made.
        assertEquals(2, issues.listLabelsOnIssue("o", "r", 1).items().size());
        issues.removeLabel("o", "r", 1, "ui");
        assertEquals("DELETE /repos/o/r/issues/1/labels/ui - 204", last());
        assertEquals("bug", issues.listLabelsOnIssue("o", "r", 1).items().get(0).getName());
        // addLabels and setLabels wrap the list under a "labels" key. They differ only in the
        // verb, POST versus PUT, and the expected status, 201 versus 200.
        issues.addLabels("o", "r", 1, List.of("wip"));
        assertEquals("POST /repos/o/r/issues/1/labels {\"labels\":[\"wip\"]} 201", last());
        issues.setLabels("o", "r", 1, List.of("x"));
        assertEquals("PUT /repos/o/r/issues/1/labels {\"labels\":[\"x\"]} 200", last());
        issues.clearLabels("o", "r", 1);
        assertEquals("DELETE /repos/o/r/issues/1/labels - 204", last());
        // After clearLabels the listing is expected to be empty, so the collection DELETE also
        // drops the seeded entries.
        assertEquals(0, issues.listLabelsOnIssue("o", "r", 1).items().size());
    }

    @Test
    void addsAndRemovesTheNamedAssignees() {
        IssuesClient issues = client.issues();
        issues.addAssignees("o", "r", 1, List.of("a", "b"));
        // The names are sent under an "assignees" key. The removal below is a DELETE that still
        // carries a JSON body.
        assertEquals("POST /repos/o/r/issues/1/assignees {\"assignees\":[\"a\",\"b\"]} 201", last());
        issues.removeAssignees("o", "r", 1, List.of("a"));
        assertEquals("DELETE /repos/o/r/issues/1/assignees {\"assignees\":[\"a\"]} 204", last());
    }

    @Test
    void locksAndUnlocks() {
        client.issues().lock("o", "r", 1, "off-topic");
        // The reason argument is sent as lock_reason. unlock sends no body.
        assertEquals("PUT /repos/o/r/issues/1/lock {\"lock_reason\":\"off-topic\"} 200", last());
        client.issues().unlock("o", "r", 1);
        assertEquals("DELETE /repos/o/r/issues/1/lock - 204", last());
    }

    @Test
    void createsReadsUpdatesListsAndDeletesMilestones() {
        IssuesClient issues = client.issues();
        // Milestones take plain Map bodies, serialized as given. The first one created is expected
        // to get number 1.
        assertEquals(1, issues.createMilestone("o", "r", Map.of("title", "v1")).body().getNumber());
        assertEquals("POST /repos/o/r/milestones {\"title\":\"v1\"} 201", last());
        assertEquals("v1", issues.getMilestone("o", "r", 1).body().getTitle());
        assertEquals("closed", issues.updateMilestone("o", "r", 1, Map.of("state", "closed")).body().getState());
        assertEquals("PATCH /repos/o/r/milestones/1 {\"state\":\"closed\"} 200", last());
        // With no seed, the single listed milestone is the one created above, now closed.
        assertEquals(1, issues.listMilestones("o", "r", ListMilestonesOptions.builder().state("closed").build()).items().size());
        assertEquals("GET /repos/o/r/milestones?state=closed - 200", last());
        issues.deleteMilestone("o", "r", 1);
        assertEquals("DELETE /repos/o/r/milestones/1 - 204", last());
    }

    @Test
    void createsReadsUpdatesListsAndDeletesRepoLabels() {
        IssuesClient issues = client.issues();
        assertEquals("good first issue", issues.createLabel("o", "r", Map.of("name", "good first issue")).body().getName());
        assertEquals("POST /repos/o/r/labels {\"name\":\"good first issue\"} 201", last());
        assertEquals("good first issue", issues.getLabel("o", "r", "good first issue").body().getName());
        assertEquals("f00", issues.updateLabel("o", "r", "good first issue", Map.of("color", "f00")).body().getColor());
        // Spaces in a label name used as a path segment are percent-encoded as %20.
        assertEquals("PATCH /repos/o/r/labels/good%20first%20issue {\"color\":\"f00\"} 200", last());
        assertEquals("f00", issues.listLabelsForRepo("o", "r", PageOptions.builder().perPage(5).build()).items().get(0).getColor());
        assertEquals("GET /repos/o/r/labels?per_page=5 - 200", last());
        issues.deleteLabel("o", "r", "good first issue");
        assertEquals("DELETE /repos/o/r/labels/good%20first%20issue - 204", last());
    }
}
