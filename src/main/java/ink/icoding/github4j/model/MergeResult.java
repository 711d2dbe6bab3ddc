/*
 * Read-only view of a merge outcome; merged is primitive, so a response without that key reads as
 * not merged.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 拉取请求合并结果。 */
public class MergeResult {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("merged")
    private boolean merged;
    @JsonProperty("message")
    private String message;

    public String getSha() { return sha; }
    public boolean isMerged() { return merged; }
    public String getMessage() { return message; }
}
