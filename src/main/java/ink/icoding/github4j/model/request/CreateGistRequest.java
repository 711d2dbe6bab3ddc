/*
 * Assembles a gist creation body for Jackson, which writes only the fields that were set. The
 * builder writes straight into one hidden instance, and build() hands back that same object.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Body for creating a gist; each file maps to its fields, such as content.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateGistRequest {

    @JsonProperty("description")
    private String description;
    /**
     * Boxed so an unset visibility stays null and the public key is left out; a primitive would
     * always send false.
     */
    @JsonProperty("public")
    private Boolean isPublic;
    @JsonProperty("files")
    private Map<String, Map<String, String>> files;

    private CreateGistRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateGistRequest req = new CreateGistRequest();

        public Builder description(String description) { req.description = description; return this; }
        public Builder isPublic(boolean isPublic) { req.isPublic = isPublic; return this; }
        public Builder files(Map<String, Map<String, String>> files) { req.files = files; return this; }

        public CreateGistRequest build() { return req; }
    }
}
