/*
 * Read-only view of a project with a long id, an int number, and name, body and state strings left
 * null when their keys are absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 项目。 */
public class Project {

    @JsonProperty("id")
    private long id;
    @JsonProperty("number")
    private int number;
    @JsonProperty("name")
    private String name;
    @JsonProperty("body")
    private String body;
    @JsonProperty("state")
    private String state;

    public long getId() { return id; }
    public int getNumber() { return number; }
    public String getName() { return name; }
    public String getBody() { return body; }
    public String getState() { return state; }
}
