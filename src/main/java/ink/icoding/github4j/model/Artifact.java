/*
 * Read-only view of a workflow artifact, filled by Jackson from the JSON keys named in each
 * @JsonProperty.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 工作流构件。 */
public class Artifact {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("size_in_bytes")
    private long sizeInBytes;
    /**
     * Primitive, so an absent key reads as false.
     */
    @JsonProperty("expired")
    private boolean expired;

    public long getId() { return id; }
    public String getName() { return name; }
    public long getSizeInBytes() { return sizeInBytes; }
    public boolean isExpired() { return expired; }
}
