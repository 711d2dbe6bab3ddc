/*
 * Read-only view of a release asset: Jackson sets the private fields by their JSON keys, and the
 * class exposes only getters.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 发布附件。 */
public class Asset {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    /**
     * A String, so an absent or null label stays null rather than empty.
     */
    @JsonProperty("label")
    private String label;
    @JsonProperty("content_type")
    private String contentType;
    @JsonProperty("size")
    private long size;
    @JsonProperty("state")
    private String state;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getContentType() { return contentType; }
    public long getSize() { return size; }
    public String getState() { return state; }
}
