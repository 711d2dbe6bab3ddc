/*
 * Lists the issue fields to change and relies on Jackson's null skipping, so untouched fields stay
 * out of the JSON. The builder sets fields on one instance, and build() returns that instance.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body for editing an issue; only the fields set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateIssueRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("body")
    private String body;
    @JsonProperty("state")
    private String state;
    /**
     * Lists are kept by reference. An empty list is not null, so it is still sent.
     */
    @JsonProperty("assignees")
    private List<String> assignees;
    @JsonProperty("labels")
    private List<String> labels;
    /**
     * Boxed, so an update without milestone(int) leaves the key out. The int setter means the
     * builder can never send an explicit null.
     */
    @JsonProperty("milestone")
    private Integer milestone;

    private UpdateIssueRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UpdateIssueRequest req = new UpdateIssueRequest();

        public Builder title(String title) { req.title = title; return this; }
        public Builder body(String body) { req.body = body; return this; }
        public Builder state(String state) { req.state = state; return this; }
        public Builder assignees(List<String> assignees) { req.assignees = assignees; return this; }
        public Builder labels(List<String> labels) { req.labels = labels; return this; }
        public Builder milestone(int milestone) { req.milestone = milestone; return this; }

        public UpdateIssueRequest build() { return req; }
    }
}
