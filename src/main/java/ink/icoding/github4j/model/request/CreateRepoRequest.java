/*
 * Maps the repository name, description and two flags to JSON keys for Jackson, which drops unset
 * fields. The builder mutates one hidden instance, and build() returns it unvalidated, so a
 * missing name is not caught here.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for creating a repository.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateRepoRequest {

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /**
     * The Java field isPrivate is written under the key private, which cannot be a Java
     * identifier.
     */
    @JsonProperty("private")
    private Boolean isPrivate;
    @JsonProperty("auto_init")
    private Boolean autoInit;

    private CreateRepoRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateRepoRequest req = new CreateRepoRequest();

        public Builder name(String name) { req.name = name; return this; }
        public Builder description(String description) { req.description = description; return this; }
        public Builder isPrivate(boolean isPrivate) { req.isPrivate = isPrivate; return this; }
        public Builder autoInit(boolean autoInit) { req.autoInit = autoInit; return this; }

        public CreateRepoRequest build() { return req; }
    }
}
