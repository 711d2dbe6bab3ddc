/*
 * Wraps the new comment text for Jackson, which drops body if it was never set. The builder fills
 * and returns one instance.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for editing a comment.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateCommentRequest {

    /**
     * Without a body call, the serialized JSON is an empty object.
     */
    @JsonProperty("body")
    private String body;

    private UpdateCommentRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UpdateCommentRequest req = new UpdateCommentRequest();

        public Builder body(String body) { req.body = body; return this; }

        public UpdateCommentRequest build() { return req; }
    }
}
