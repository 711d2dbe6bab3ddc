/*
 * Read-only view of an issue event: its id, the event string as received, and the acting user
 * parsed as a User.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 议题事件。 */
public class IssueEvent {

    @JsonProperty("id")
    private long id;
    @JsonProperty("event")
    private String event;
    @JsonProperty("actor")
    private User actor;

    public long getId() { return id; }
    public String getEvent() { return event; }
    public User getActor() { return actor; }
}
