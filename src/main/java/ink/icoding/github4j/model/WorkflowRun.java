/*
 * Read-only view of a workflow run: ids as longs, and name, status, conclusion, head branch and
 * event as strings left null when absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 工作流运行。 */
public class WorkflowRun {

    @JsonProperty("id")
    private long id;
    /**
     * Primitive long, so an absent workflow_id reads as 0.
     */
    @JsonProperty("workflow_id")
    private long workflowId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private String status;
    /**
     * Held apart from status; nothing here derives one from the other.
     */
    @JsonProperty("conclusion")
    private String conclusion;
    @JsonProperty("head_branch")
    private String headBranch;
    @JsonProperty("event")
    private String event;

    public long getId() { return id; }
    public long getWorkflowId() { return workflowId; }
    public String getName() { return name; }
    public String getStatus() { return status; }
    public String getConclusion() { return conclusion; }
    public String getHeadBranch() { return headBranch; }
    public String getEvent() { return event; }
}
