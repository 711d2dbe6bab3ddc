/*
 * Read-only view of one email address of a user, with its primary, verified and visibility values.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 用户邮箱地址。 */
public class Email {

    @JsonProperty("email")
    private String email;
    /**
     * Primitive flags, so absent keys read as false.
     */
    @JsonProperty("primary")
    private boolean primary;
    @JsonProperty("verified")
    private boolean verified;
    @JsonProperty("visibility")
    private String visibility;

    public String getEmail() { return email; }
    public boolean isPrimary() { return primary; }
    public boolean isVerified() { return verified; }
    public String getVisibility() { return visibility; }
}
