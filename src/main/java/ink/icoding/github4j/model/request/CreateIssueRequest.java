/*
 * Gathers issue fields for Jackson, which omits any left null. Builder setters assign directly
 * into a single request object, and build() returns that object, so later setter calls still
 * change it.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body for creating an issue.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateIssueRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("body")
    private String body;
    @JsonProperty("assignees")
    private List<String> assignees;
    @JsonProperty("labels")
    private List<String> labels;
    /**
     * Integer rather than int, so the milestone key is sent only once milestone(int) has been
     * called.
     */
    @JsonProperty("milestone")
    private Integer milestone;

    private CreateIssueRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateIssueRequest req = new CreateIssueRequest();

        public Builder title(String title) { req.title = title; return this; }
        public Builder body(String body) { req.body = body; return this; }
        /**
         * The list reference is stored as is, so changing the caller's list before serialization
         * changes what is sent.
         */
        public Builder assignees(List<String> assignees) { req.assignees = assignees; return this; }
        public Builder labels(List<String> labels) { req.labels = labels; return this; }
        public Builder milestone(int milestone) { req.milestone = milestone; return this; }

        public CreateIssueRequest build() { return req; }
    }
}
