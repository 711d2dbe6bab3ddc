/*
 * Read-only view of a release: tag_name and name are separate strings, and draft and prerelease
 * are primitive flags.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 版本发布。 */
public class Release {

    @JsonProperty("id")
    private long id;
    @JsonProperty("tag_name")
    private String tagName;
    @JsonProperty("name")
    private String name;
    @JsonProperty("body")
    private String body;
    /**
     * Absent keys read as false for both flags.
     */
    @JsonProperty("draft")
    private boolean draft;
    @JsonProperty("prerelease")
    private boolean prerelease;

    public long getId() { return id; }
    public String getTagName() { return tagName; }
    public String getName() { return name; }
    public String getBody() { return body; }
    public boolean isDraft() { return draft; }
    public boolean isPrerelease() { return prerelease; }
}
