/*
 * Carries the pull request fields to change. Jackson writes only the non-null ones, so a builder
 * with just state(...) set produces a body with only the state key.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for editing a pull request; only the fields set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdatePullRequestRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("body")
    private String body;
    @JsonProperty("state")
    private String state;
    @JsonProperty("base")
    private String base;

    private UpdatePullRequestRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter assigns into the same instance that build() returns, so the builder cannot
     * produce a second, independent request.
     */
    public static class Builder {
        private final UpdatePullRequestRequest req = new UpdatePullRequestRequest();

        public Builder title(String title) { req.title = title; return this; }
        public Builder body(String body) { req.body = body; return this; }
        public Builder state(String state) { req.state = state; return this; }
        public Builder base(String base) { req.base = base; return this; }

        public UpdatePullRequestRequest build() { return req; }
    }
}
