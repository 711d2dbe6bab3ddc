/*
 * Read-only view of a pull request; merged and draft are boxed so that a missing key stays null
 * instead of reading as false.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 拉取请求。 */
public class PullRequest {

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
    @JsonProperty("merged")
    private Boolean merged;
    @JsonProperty("draft")
    private Boolean draft;

    public long getId() { return id; }
    public int getNumber() { return number; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getState() { return state; }
    /**
     * Returns Boolean, not boolean, so unboxing a null result throws NullPointerException.
     */
    public Boolean isMerged() { return merged; }
    public Boolean isDraft() { return draft; }
}
