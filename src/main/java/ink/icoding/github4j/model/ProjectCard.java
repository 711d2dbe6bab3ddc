/*
 * Read-only view of a project card; archived is primitive, so an absent key reads as false.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 项目卡片。 */
public class ProjectCard {

    @JsonProperty("id")
    private long id;
    @JsonProperty("note")
    private String note;
    @JsonProperty("archived")
    private boolean archived;

    public long getId() { return id; }
    public String getNote() { return note; }
    public boolean isArchived() { return archived; }
}
