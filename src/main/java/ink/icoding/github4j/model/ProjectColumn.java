/*
 * Read-only view of a project column, holding only its id and name.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 项目列。 */
public class ProjectColumn {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;

    public long getId() { return id; }
    public String getName() { return name; }
}
