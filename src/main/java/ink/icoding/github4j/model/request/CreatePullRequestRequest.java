/*
 * Collects title, head, base, body and draft for a new pull request into one object that the
 * builder mutates and build() returns. Jackson writes only the non-null fields.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for opening a pull request.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreatePullRequestRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("head")
    private String head;
    @JsonProperty("base")
    private String base;
    @JsonProperty("body")
    private String body;
    /**
     * Boxed Boolean, so draft is absent from the JSON until draft(boolean) is called. The setter
     * takes a primitive, so the field cannot be reset to null afterwards.
     */
    @JsonProperty("draft")
    private Boolean draft;

    private CreatePullRequestRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreatePullRequestRequest req = new CreatePullRequestRequest();

        public Builder title(String title) { req.title = title; return this; }
        public Builder head(String head) { req.head = head; return this; }
        public Builder base(String base) { req.base = base; return this; }
        public Builder body(String body) { req.body = body; return this; }
        public Builder draft(boolean draft) { req.draft = draft; return this; }

        public CreatePullRequestRequest build() { return req; }
    }
}
