/*
 * Read-only view of a pull request review: id, state and body as received, and the reviewer parsed
 * into a nested User.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 拉取请求审查。 */
public class PullRequestReview {

    @JsonProperty("id")
    private long id;
    @JsonProperty("state")
    private String state;
    @JsonProperty("body")
    private String body;
    @JsonProperty("user")
    private User user;

    public long getId() { return id; }
    public String getState() { return state; }
    public String getBody() { return body; }
    public User getUser() { return user; }
}
