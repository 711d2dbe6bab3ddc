/*
 * Carries the commit message, encoded content, and optional sha and branch for a file write,
 * serialized by Jackson with null fields dropped. The builder fills one instance, and build()
 * returns it without copying or checking.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for writing a file; content must already be Base64 and is sent as given.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateOrUpdateFileRequest {

    @JsonProperty("message")
    private String message;
    @JsonProperty("content")
    private String content;
    /**
     * Stays out of the JSON unless sha(String) was called, because null fields are skipped.
     */
    @JsonProperty("sha")
    private String sha;
    @JsonProperty("branch")
    private String branch;

    private CreateOrUpdateFileRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateOrUpdateFileRequest req = new CreateOrUpdateFileRequest();

        public Builder message(String message) { req.message = message; return this; }
        public Builder content(String content) { req.content = content; return this; }
        public Builder sha(String sha) { req.sha = sha; return this; }
        public Builder branch(String branch) { req.branch = branch; return this; }

        public CreateOrUpdateFileRequest build() { return req; }
    }
}
