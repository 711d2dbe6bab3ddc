/*
 * Describes a new release as a tag, target, name, notes and two flags, serialized by Jackson with
 * nulls omitted. The nested builder writes into a single instance, so using a builder again after
 * build() alters the request already returned.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for creating a release.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateReleaseRequest {

    @JsonProperty("tag_name")
    private String tagName;
    @JsonProperty("target_commitish")
    private String targetCommitish;
    @JsonProperty("name")
    private String name;
    @JsonProperty("body")
    private String body;
    /**
     * Both flags are boxed, so each is sent only after its setter runs; for example, calling
     * draft(true) alone yields draft true and no prerelease key.
     */
    @JsonProperty("draft")
    private Boolean draft;
    @JsonProperty("prerelease")
    private Boolean prerelease;

    private CreateReleaseRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateReleaseRequest req = new CreateReleaseRequest();

        public Builder tagName(String tagName) { req.tagName = tagName; return this; }
        public Builder targetCommitish(String targetCommitish) { req.targetCommitish = targetCommitish; return this; }
        public Builder name(String name) { req.name = name; return this; }
        public Builder body(String body) { req.body = body; return this; }
        public Builder draft(boolean draft) { req.draft = draft; return this; }
        public Builder prerelease(boolean prerelease) { req.prerelease = prerelease; return this; }

        public CreateReleaseRequest build() { return req; }
    }
}
