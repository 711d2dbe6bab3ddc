/*
 * Read-only view of an Actions workflow: id, name, path and state, with the strings kept exactly
 * as the response sends them.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Actions 工作流。 */
public class Workflow {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("path")
    private String path;
    @JsonProperty("state")
    private String state;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getState() { return state; }
}
