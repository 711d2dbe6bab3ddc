/*
 * Read-only view of a git commit object, holding just its sha and message.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Git 提交对象。 */
public class GitCommit {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("message")
    private String message;

    public String getSha() { return sha; }
    public String getMessage() { return message; }
}
