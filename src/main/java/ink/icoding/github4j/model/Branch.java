/*
 * Read-only view of a branch, with its head commit nested as a Commit.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 仓库分支。 */
public class Branch {

    @JsonProperty("name")
    private String name;
    @JsonProperty("commit")
    private Commit commit;
    /**
     * Boxed Boolean, so an absent key leaves null, which is distinct from false.
     */
    @JsonProperty("protected")
    private Boolean isProtected;

    public String getName() { return name; }
    public Commit getCommit() { return commit; }
    public Boolean isProtected() { return isProtected; }
}
