/*
 * Read-only view of a git blob; content is kept as received, and encoding, not this class, says
 * how to read it.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Git 数据块。 */
public class GitBlob {

    @JsonProperty("sha")
    private String sha;
    @JsonProperty("content")
    private String content;
    @JsonProperty("encoding")
    private String encoding;
    /**
     * An int, so sizes run up to 2,147,483,647.
     */
    @JsonProperty("size")
    private int size;

    public String getSha() { return sha; }
    public String getContent() { return content; }
    public String getEncoding() { return encoding; }
    public int getSize() { return size; }
}
