/*
 * Read-only view of a user, as nested in issues, comments, reviews and repositories; type is kept
 * as the received string.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** GitHub 用户。 */
public class User {

    @JsonProperty("id")
    private long id;
    @JsonProperty("login")
    private String login;
    @JsonProperty("type")
    private String type;

    public long getId() { return id; }
    public String getLogin() { return login; }
    public String getType() { return type; }
}
