/*
 * Carries the name, description and privacy for a new team as a Jackson body that skips null
 * fields. The builder assigns into one instance, and build() returns it without copying.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for creating a team.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateTeamRequest {

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /**
     * A free-form string sent as given; no set of allowed values is enforced here.
     */
    @JsonProperty("privacy")
    private String privacy;

    private CreateTeamRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateTeamRequest req = new CreateTeamRequest();

        public Builder name(String name) { req.name = name; return this; }
        public Builder description(String description) { req.description = description; return this; }
        public Builder privacy(String privacy) { req.privacy = privacy; return this; }

        public CreateTeamRequest build() { return req; }
    }
}
