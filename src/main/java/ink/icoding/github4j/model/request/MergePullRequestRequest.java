/*
 * Gathers an optional commit title, commit message, sha and merge method for a merge, and Jackson
 * skips any left null. The builder writes into one instance, which build() returns as is.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for merging a pull request.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MergePullRequestRequest {

    @JsonProperty("commit_title")
    private String commitTitle;
    @JsonProperty("commit_message")
    private String commitMessage;
    @JsonProperty("sha")
    private String sha;
    /**
     * Sent verbatim when set. The builder accepts any string, so an unsupported method is not
     * rejected here.
     */
    @JsonProperty("merge_method")
    private String mergeMethod;

    private MergePullRequestRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final MergePullRequestRequest req = new MergePullRequestRequest();

        public Builder commitTitle(String commitTitle) { req.commitTitle = commitTitle; return this; }
        public Builder commitMessage(String commitMessage) { req.commitMessage = commitMessage; return this; }
        public Builder sha(String sha) { req.sha = sha; return this; }
        public Builder mergeMethod(String mergeMethod) { req.mergeMethod = mergeMethod; return this; }

        public MergePullRequestRequest build() { return req; }
    }
}
