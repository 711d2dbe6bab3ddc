/*
 * Holds only a commit's sha; any other JSON keys map to no field here.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 提交。 */
public class Commit {

    @JsonProperty("sha")
    private String sha;

    public String getSha() { return sha; }
}
