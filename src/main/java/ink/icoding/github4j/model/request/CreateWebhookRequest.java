/*
 * Holds the name, config map, event list and active flag for a new webhook, serialized by Jackson
 * with null fields left out. The builder fills one instance in place, and build() returns it.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Body for creating a webhook.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateWebhookRequest {

    @JsonProperty("name")
    private String name;
    /**
     * The caller's map is kept by reference, so edits to it after config(...) change the
     * serialized config.
     */
    @JsonProperty("config")
    private Map<String, String> config;
    @JsonProperty("events")
    private List<String> events;
    @JsonProperty("active")
    private Boolean active;

    private CreateWebhookRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateWebhookRequest req = new CreateWebhookRequest();

        public Builder name(String name) { req.name = name; return this; }
        public Builder config(Map<String, String> config) { req.config = config; return this; }
        public Builder events(List<String> events) { req.events = events; return this; }
        public Builder active(boolean active) { req.active = active; return this; }

        public CreateWebhookRequest build() { return req; }
    }
}
