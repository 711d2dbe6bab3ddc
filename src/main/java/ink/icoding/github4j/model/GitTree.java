/*
 * Read-only view of a git tree: the tree's sha, its truncated flag, and its entries as a list of
 * the nested Entry type.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Git 树。 */
public class GitTree {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("truncated")
    private boolean truncated;
    /**
     * Null when the tree key is absent, and empty when the JSON array is empty.
     */
    @JsonProperty("tree")
    private List<Entry> tree;

    public String getSha() { return sha; }
    public boolean isTruncated() { return truncated; }
    public List<Entry> getTree() { return tree; }

    /** 树中的条目。 */
    public static class Entry {

        @JsonProperty("path")
        private String path;
        /**
         * mode is held as a String, so values keep any leading zeros.
         */
        @JsonProperty("mode")
        private String mode;
        @JsonProperty("type")
        private String type;
        @JsonProperty("sha")
        private String sha;

        public String getPath() { return path; }
        public String getMode() { return mode; }
        public String getType() { return type; }
        public String getSha() { return sha; }
    }
}
