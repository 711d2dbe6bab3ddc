/*
 * Read-only view of a workflow job: its own id and the run_id value as longs, plus name, status
 * and conclusion strings, any of which is null when its key is absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 工作流作业。 */
public class WorkflowJob {

    @JsonProperty("id")
    private long id;
    @JsonProperty("run_id")
    private long runId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private String status;
    @JsonProperty("conclusion")
    private String conclusion;

    public long getId() { return id; }
    public long getRunId() { return runId; }
    public String getName() { return name; }
    public String getStatus() { return status; }
    public String getConclusion() { return conclusion; }
}
