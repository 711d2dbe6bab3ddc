/*
 * Read-only view of one changed file in a pull request, with per-file line counts taken as the
 * response gives them.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 拉取请求中变更的文件。 */
public class PullRequestFile {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("filename")
    private String filename;
    @JsonProperty("status")
    private String status;
    @JsonProperty("additions")
    private int additions;
    @JsonProperty("deletions")
    private int deletions;
    /**
     * changes is read as sent, not computed here from additions and deletions; all three are ints
     * that read 0 when absent.
     */
    @JsonProperty("changes")
    private int changes;

    public String getSha() { return sha; }
    public String getFilename() { return filename; }
    public String getStatus() { return status; }
    public int getAdditions() { return additions; }
    public int getDeletions() { return deletions; }
    public int getChanges() { return changes; }
}
