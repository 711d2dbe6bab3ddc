/*
 * Carries the config, events and active flag to change on a webhook. Jackson omits whichever are
 * null, and the builder fills one instance that it returns from build().
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Body for editing a webhook; only the fields set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateWebhookRequest {

    @JsonProperty("config")
    private Map<String, String> config;
    @JsonProperty("events")
    private List<String> events;
    /**
     * Boxed, so leaving active unset keeps it out of the body instead of sending false.
     */
    @JsonProperty("active")
    private Boolean active;

    private UpdateWebhookRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UpdateWebhookRequest req = new UpdateWebhookRequest();

        public Builder config(Map<String, String> config) { req.config = config; return this; }
        public Builder events(List<String> events) { req.events = events; return this; }
        public Builder active(boolean active) { req.active = active; return this; }

        public UpdateWebhookRequest build() { return req; }
    }
}
