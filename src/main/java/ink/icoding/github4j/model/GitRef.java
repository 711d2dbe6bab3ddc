/*
 * Read-only view of a git reference and the object it points at; GitTag reuses GitObject for the
 * same sha-and-type shape.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Git 引用。 */
public class GitRef {

    @JsonProperty("ref")
    private String ref;
    /**
     * Null when the response has no object key.
     */
    @JsonProperty("object")
    private GitObject object;

    public String getRef() { return ref; }
    public GitObject getObject() { return object; }

    /** 引用指向的 Git 对象。 */
    public static class GitObject {

        @JsonProperty("sha")
        private String sha;
        @JsonProperty("type")
        private String type;

        public String getSha() { return sha; }
        public String getType() { return type; }
    }
}
