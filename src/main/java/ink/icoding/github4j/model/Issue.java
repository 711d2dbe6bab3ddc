/*
 * Read-only view of an issue: scalar fields, plus the author as a User and its labels and
 * assignees as lists of Label and User.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** 议题。 */
public class Issue {

    @JsonProperty("id")
    private long id;
    @JsonProperty("number")
    private int number;
    @JsonProperty("title")
    private String title;
    @JsonProperty("body")
    private String body;
    @JsonProperty("state")
    private String state;
    @JsonProperty("user")
    private User user;
    /**
     * Both lists are null when their keys are absent and empty for empty JSON arrays, so callers
     * must handle both cases.
     */
    @JsonProperty("labels")
    private List<Label> labels;
    @JsonProperty("assignees")
    private List<User> assignees;

    public long getId() { return id; }
    public int getNumber() { return number; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getState() { return state; }
    public User getUser() { return user; }
    public List<Label> getLabels() { return labels; }
    public List<User> getAssignees() { return assignees; }
}
