/*
 * Read-only view of a webhook; events is a list of plain strings, and config stays an untyped map.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/** Webhook。 */
public class Webhook {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("active")
    private boolean active;
    @JsonProperty("events")
    private List<String> events;
    /**
     * Values are generic Jackson types such as String, Number, Boolean, Map or List.
     */
    @JsonProperty("config")
    private Map<String, Object> config;

    public long getId() { return id; }
    public String getName() { return name; }
    public boolean isActive() { return active; }
    public List<String> getEvents() { return events; }
    public Map<String, Object> getConfig() { return config; }
}
