/*
 * Holds the comment text for Jackson to serialize. The builder fills one private instance, and a
 * body that was never set is left out of the JSON because null fields are skipped.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for creating a comment.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateCommentRequest {

    @JsonProperty("body")
    private String body;

    private CreateCommentRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateCommentRequest req = new CreateCommentRequest();

        public Builder body(String body) { req.body = body; return this; }

        public CreateCommentRequest build() { return req; }
    }
}
