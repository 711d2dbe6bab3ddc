/*
 * Read-only view of a repository, the widest model here, with the owner nested as a User and its
 * counts and flags held as primitives.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** GitHub 仓库。 */
public class Repository {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    /**
     * Kept as the response gives it; nothing here builds it from owner and name.
     */
    @JsonProperty("full_name")
    private String fullName;
    @JsonProperty("owner")
    private User owner;
    @JsonProperty("description")
    private String description;
    /**
     * The field is named isPrivate because private is a reserved word, while the JSON key stays
     * private.
     */
    @JsonProperty("private")
    private boolean isPrivate;
    @JsonProperty("language")
    private String language;
    /**
     * The int counts read 0 when absent.
     */
    @JsonProperty("stargazers_count")
    private int stargazersCount;
    @JsonProperty("forks_count")
    private int forksCount;
    @JsonProperty("default_branch")
    private String defaultBranch;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getFullName() { return fullName; }
    public User getOwner() { return owner; }
    public String getDescription() { return description; }
    public boolean isPrivate() { return isPrivate; }
    public String getLanguage() { return language; }
    public int getStargazersCount() { return stargazersCount; }
    public int getForksCount() { return forksCount; }
    public String getDefaultBranch() { return defaultBranch; }
}
