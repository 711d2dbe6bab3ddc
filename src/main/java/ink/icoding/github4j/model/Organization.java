/*
 * Read-only view of an organization: numeric id, login and description, with description null when
 * its key is absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** GitHub 组织。 */
public class Organization {

    @JsonProperty("id")
    private long id;
    @JsonProperty("login")
    private String login;
    @JsonProperty("description")
    private String description;

    public long getId() { return id; }
    public String getLogin() { return login; }
    public String getDescription() { return description; }
}
