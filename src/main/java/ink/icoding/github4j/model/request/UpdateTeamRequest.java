/*
 * Holds the team name, description and privacy to change, serialized by Jackson with nulls
 * dropped, so only set fields are sent.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for editing a team; only the fields set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateTeamRequest {

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("privacy")
    private String privacy;

    private UpdateTeamRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UpdateTeamRequest req = new UpdateTeamRequest();

        public Builder name(String name) { req.name = name; return this; }
        public Builder description(String description) { req.description = description; return this; }
        public Builder privacy(String privacy) { req.privacy = privacy; return this; }

        /**
         * Returns this very instance, so later setter calls on the same builder still change a
         * request already handed out.
         */
        public UpdateTeamRequest build() { return req; }
    }
}
