package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.CreateWorkflowDispatchRequest;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.*;

class ActionsClientTest extends StubTestBase {

    /**
     * Common prefix of the o/r actions paths; both the seeds and the expected log lines are built
     * from it.
     */
    static final String A = "/repos/o/r/actions/";

    @Test
    void listsReadsDisablesEnablesAndDispatchesWorkflows() {
        // The single-item reads further down return the fields of this seeded entry, by id and by
        // file name.
        stub.seed(A + "workflows", "[{\"id\":1,\"name\":\"CI\",\"path\":\".github/workflows/ci.yml\"}]");
        ActionsClient a = client.actions();
        assertEquals("CI", a.listWorkflows("o", "r", PageOptions.builder().perPage(5).build()).items().get(0).getName());
        // Only per_page appears in the query because page was never set.
        assertEquals("GET " + A + "workflows?per_page=5 - 200", last());
        assertEquals(".github/workflows/ci.yml", a.getWorkflow("o", "r", 1).body().getPath());
        assertEquals(1, a.getWorkflowByFileName("o", "r", "ci.yml").body().getId());
        a.disableWorkflow("o", "r", 1);
        // Disable and enable answer 204 with no body, so only the log line is checked.
        assertEquals("PUT " + A + "workflows/1/disable - 204", last());
        a.enableWorkflow("o", "r", 1);
        assertEquals("PUT " + A + "workflows/1/enable - 204", last());
        a.dispatchWorkflow("o", "r", 1, CreateWorkflowDispatchRequest.builder().ref("main").inputs(Map.of("x", 1)).build());
        // The body lists ref before inputs, and the input 1 stays a JSON number, not a string.
        assertEquals("POST " + A + "workflows/1/dispatches {\"ref\":\"main\",\"inputs\":{\"x\":1}} 201", last());
    }

    @Test
    void listsReadsRerunsCancelsAndDeletesRunsAndTheirLogs() {
        stub.seed(A + "runs", "[{\"id\":5,\"workflow_id\":1,\"status\":\"completed\"}]");
        stub.seed(A + "workflows/1/runs", "[{\"id\":5,\"workflow_id\":1}]");
        stub.seed(A + "runs/5/logs", "\"zip\"");
        ActionsClient a = client.actions();
        // The two options become branch=main&exclude_pull_requests=true, in the order the subclass
        // adds them.
        assertEquals(5, a.listWorkflowRuns("o", "r", ListWorkflowRunsOptions.builder().branch("main")
            .excludePullRequests(true).build()).items().get(0).getId());
        assertEquals("GET " + A + "runs?branch=main&exclude_pull_requests=true - 200", last());
        // Passing null options sends no query string.
        assertEquals(1, a.listWorkflowRunsForWorkflow("o", "r", 1, null).items().get(0).getWorkflowId());
        assertEquals("completed", a.getWorkflowRun("o", "r", 5).body().getStatus());
        a.rerunWorkflow("o", "r", 5);
        assertEquals("POST " + A + "runs/5/rerun - 201", last());
        a.cancelWorkflowRun("o", "r", 5);
        assertEquals("POST " + A + "runs/5/cancel - 201", last());
        // The seed is the JSON string "zip", and the download yields the bytes zip without the
        // quotes.
        assertEquals("zip", new String(a.downloadWorkflowRunLogs("o", "r", 5)));
        a.deleteWorkflowRunLogs("o", "r", 5);
        a.deleteWorkflowRun("o", "r", 5);
        // sent(2) reads the log line before the last, so both deletes can be checked after both
        // calls.
        assertEquals("DELETE " + A + "runs/5/logs - 204", sent(2));
        assertEquals("DELETE " + A + "runs/5 - 204", last());
    }

    @Test
    void listsAndReadsJobsAndDownloadsTheirLogs() {
        String jobs = "[{\"id\":7,\"run_id\":5,\"name\":\"build\"}]";
        // The same JSON is seeded under the run's jobs and the flat jobs path, so the list and the
        // read by id both find job 7.
        stub.seed(A + "runs/5/jobs", jobs);
        stub.seed(A + "jobs", jobs);
        stub.seed(A + "jobs/7/logs", "\"log\"");
        ActionsClient a = client.actions();
        // filter("all") goes out as filter=all, with no paging keys.
        assertEquals(7, a.listJobsForWorkflowRun("o", "r", 5, ListWorkflowJobsOptions.builder().filter("all").build())
            .items().get(0).getId());
        assertEquals("GET " + A + "runs/5/jobs?filter=all - 200", last());
        assertEquals(5, a.getJob("o", "r", 7).body().getRunId());
        assertEquals("log", new String(a.downloadJobLogs("o", "r", 7)));
    }

    @Test
    void listsReadsDownloadsAndDeletesArtifacts() {
        stub.seed(A + "runs/5/artifacts", "[{\"id\":9,\"name\":\"dist\"}]");
        // Only this seed carries size_in_bytes, which getArtifact then reads.
        stub.seed(A + "artifacts", "[{\"id\":9,\"name\":\"dist\",\"size_in_bytes\":3}]");
        stub.seed(A + "artifacts/9/zip", "\"PK\"");
        ActionsClient a = client.actions();
        assertEquals("dist", a.listWorkflowRunArtifacts("o", "r", 5, null).items().get(0).getName());
        // The name filter is sent as name=dist.
        assertEquals(9, a.listArtifacts("o", "r", ListArtifactsOptions.builder().name("dist").build()).items().get(0).getId());
        assertEquals("GET " + A + "artifacts?name=dist - 200", last());
        assertEquals(3, a.getArtifact("o", "r", 9).body().getSizeInBytes());
        assertEquals("PK", new String(a.downloadArtifact("o", "r", 9)));
        a.deleteArtifact("o", "r", 9);
        assertEquals("DELETE " + A + "artifacts/9 - 204", last());
    }

    @Test
    void listsReadsSetsAndDeletesSecrets() {
        stub.seed(A + "secrets", "[{\"name\":\"T\",\"created_at\":\"2024-01-01T00:00:00Z\"}]");
        stub.seed(A + "secrets/public-key", "{\"key_id\":\"k1\",\"key\":\"abc\"}");
        ActionsClient a = client.actions();
        assertEquals("T", a.listRepoSecrets("o", "r", null).items().get(0).getName());
        assertEquals("k1", a.getRepoPublicKey("o", "r").body().get("key_id"));
        // A TreeMap sorts the keys, so encrypted_value is serialized before key_id to match the
        // expected body; Map.of gives no fixed order.
        a.setRepoSecret("o", "r", "T", new TreeMap<>(Map.of("encrypted_value", "e", "key_id", "k1")));
        assertEquals("PUT " + A + "secrets/T {\"encrypted_value\":\"e\",\"key_id\":\"k1\"} 200", last());
        // The created_at text is decoded into an Instant.
        assertEquals(Instant.parse("2024-01-01T00:00:00Z"), a.getRepoSecret("o", "r", "T").body().getCreatedAt());
        a.deleteRepoSecret("o", "r", "T");
        assertEquals("DELETE " + A + "secrets/T - 204", last());
    }

    @Test
    void createsListsReadsUpdatesAndDeletesVariables() {
        ActionsClient a = client.actions();
        // Nothing is seeded here: the create stores V, and the later reads return what was
        // written, again with keys sorted by the TreeMap.
        assertEquals("V", a.createRepoVariable("o", "r", new TreeMap<>(Map.of("name", "V", "value", "1"))).body().getName());
        assertEquals("POST " + A + "variables {\"name\":\"V\",\"value\":\"1\"} 201", last());
        // The update changes the value to "2", which both list and get then show.
        assertEquals("2", a.updateRepoVariable("o", "r", "V", Map.of("value", "2")).body().getValue());
        assertEquals("PATCH " + A + "variables/V {\"value\":\"2\"} 200", last());
        assertEquals("2", a.listRepoVariables("o", "r", null).items().get(0).getValue());
        assertEquals("V", a.getRepoVariable("o", "r", "V").body().getName());
        a.deleteRepoVariable("o", "r", "V");
        assertEquals("DELETE " + A + "variables/V - 204", last());
    }

    @Test
    void listsReadsAndDeletesSelfHostedRunners() {
        stub.seed(A + "runners", "[{\"id\":2,\"name\":\"r1\",\"busy\":true}]");
        ActionsClient a = client.actions();
        assertEquals("r1", a.listSelfHostedRunnersForRepo("o", "r", null).items().get(0).getName());
        // The seeded busy flag of true is read through isBusy.
        assertTrue(a.getSelfHostedRunner("o", "r", 2).body().isBusy());
        a.deleteSelfHostedRunner("o", "r", 2);
        assertEquals("DELETE " + A + "runners/2 - 204", last());
    }
}
