/*
 * Read-only view of an organization team; slug and name are separate fields, and privacy and
 * permission stay as received strings.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 组织团队。 */
public class Team {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("slug")
    private String slug;
    @JsonProperty("description")
    private String description;
    @JsonProperty("privacy")
    private String privacy;
    /**
     * Null when the response carries no permission key.
     */
    @JsonProperty("permission")
    private String permission;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getSlug() { return slug; }
    public String getDescription() { return description; }
    public String getPrivacy() { return privacy; }
    public String getPermission() { return permission; }
}
