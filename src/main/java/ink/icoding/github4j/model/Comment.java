/*
 * Read-only view of a comment; the author is parsed into a nested User, which stays null if the
 * user key is absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 评论。 */
public class Comment {

    @JsonProperty("id")
    private long id;
    @JsonProperty("body")
    private String body;
    @JsonProperty("user")
    private User user;

    public long getId() { return id; }
    public String getBody() { return body; }
    public User getUser() { return user; }
}
