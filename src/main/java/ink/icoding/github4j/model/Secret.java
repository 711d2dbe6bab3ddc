/*
 * Read-only view of an Actions secret's metadata: its name and its created and updated times
 * mapped to Instant, with no field for the value.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

/** Actions 密钥（不含值）。 */
public class Secret {

    @JsonProperty("name")
    private String name;
    @JsonProperty("created_at")
    private Instant createdAt;
    @JsonProperty("updated_at")
    private Instant updatedAt;

    public String getName() { return name; }
    public Instant getCreatedAt() { return createdAt; }
    public Instant getUpdatedAt() { return updatedAt; }
}
