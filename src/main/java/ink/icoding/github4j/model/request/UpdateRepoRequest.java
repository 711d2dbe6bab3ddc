/*
 * Holds the repository settings to change, and Jackson sends only those that were set. The builder
 * mutates one instance and returns it from build().
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for editing a repository; only the fields set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateRepoRequest {

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /**
     * Boxed and mapped to the key private. It stays absent unless isPrivate(boolean) is called, so
     * an update that never calls it leaves visibility out of the body.
     */
    @JsonProperty("private")
    private Boolean isPrivate;
    @JsonProperty("default_branch")
    private String defaultBranch;

    private UpdateRepoRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UpdateRepoRequest req = new UpdateRepoRequest();

        public Builder name(String name) { req.name = name; return this; }
        public Builder description(String description) { req.description = description; return this; }
        public Builder isPrivate(boolean isPrivate) { req.isPrivate = isPrivate; return this; }
        public Builder defaultBranch(String defaultBranch) { req.defaultBranch = defaultBranch; return this; }

        public UpdateRepoRequest build() { return req; }
    }
}
