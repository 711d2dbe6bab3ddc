/*
 * Read-only view of a repository file or directory entry, with the same fields for both kinds;
 * which kind it is shows only in type.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 仓库文件或目录内容。 */
public class Content {

    @JsonProperty("type")
    private String type;
    @JsonProperty("name")
    private String name;
    @JsonProperty("path")
    private String path;
    @JsonProperty("sha")
    private String sha;
    @JsonProperty("size")
    private int size;
    @JsonProperty("encoding")
    private String encoding;
    /**
     * Kept as the raw string from the response; nothing here decodes it according to encoding.
     */
    @JsonProperty("content")
    private String content;

    public String getType() { return type; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getSha() { return sha; }
    public int getSize() { return size; }
    public String getEncoding() { return encoding; }
    public String getContent() { return content; }
}
