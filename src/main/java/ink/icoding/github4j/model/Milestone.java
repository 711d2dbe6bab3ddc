/*
 * Read-only view of a milestone, with a long id and an int number taken from separate JSON keys;
 * state is kept as the received string.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 里程碑。 */
public class Milestone {

    @JsonProperty("id")
    private long id;
    @JsonProperty("number")
    private int number;
    @JsonProperty("title")
    private String title;
    @JsonProperty("state")
    private String state;
    @JsonProperty("description")
    private String description;

    public long getId() { return id; }
    public int getNumber() { return number; }
    public String getTitle() { return title; }
    public String getState() { return state; }
    public String getDescription() { return description; }
}
