/*
 * Holds the commit id, review text and event string for a pull request review. Jackson omits
 * whichever of these stay null, and the builder returns the single instance it has been filling.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for creating a pull request review.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateReviewRequest {

    @JsonProperty("commit_id")
    private String commitId;
    @JsonProperty("body")
    private String body;
    /**
     * Passed through as a raw string, with no check of allowed values.
     */
    @JsonProperty("event")
    private String event;

    private CreateReviewRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateReviewRequest req = new CreateReviewRequest();

        public Builder commitId(String commitId) { req.commitId = commitId; return this; }
        public Builder body(String body) { req.body = body; return this; }
        public Builder event(String event) { req.event = event; return this; }

        public CreateReviewRequest build() { return req; }
    }
}
