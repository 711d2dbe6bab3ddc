/*
 * Read-only view of an annotated tag object; its target is parsed into GitRef.GitObject, so tags
 * and refs share one sha-and-type type.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 附注标签对象。 */
public class GitTag {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("tag")
    private String tag;
    @JsonProperty("message")
    private String message;
    @JsonProperty("object")
    private GitRef.GitObject object;

    public String getSha() { return sha; }
    public String getTag() { return tag; }
    public String getMessage() { return message; }
    public GitRef.GitObject getObject() { return object; }
}
