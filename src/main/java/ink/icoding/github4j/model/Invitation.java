/*
 * Read-only view of an organization invitation that carries both a login and an email; either can
 * be null when its key is absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 组织邀请。 */
public class Invitation {

    @JsonProperty("id")
    private long id;
    @JsonProperty("login")
    private String login;
    @JsonProperty("email")
    private String email;
    @JsonProperty("role")
    private String role;

    public long getId() { return id; }
    public String getLogin() { return login; }
    public String getEmail() { return email; }
    public String getRole() { return role; }
}
