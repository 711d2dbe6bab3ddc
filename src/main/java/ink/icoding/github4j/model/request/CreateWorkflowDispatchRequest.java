/*
 * Holds the ref and input values that start a workflow run. Jackson omits inputs when none were
 * given, and the builder returns the single object it filled.
 */
package ink.icoding.github4j.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Body for triggering a workflow_dispatch run.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateWorkflowDispatchRequest {

    @JsonProperty("ref")
    private String ref;
    /**
     * Values are typed Object, so Jackson serializes each one according to its runtime type.
     */
    @JsonProperty("inputs")
    private Map<String, Object> inputs;

    private CreateWorkflowDispatchRequest() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CreateWorkflowDispatchRequest req = new CreateWorkflowDispatchRequest();

        public Builder ref(String ref) { req.ref = ref; return this; }
        public Builder inputs(Map<String, Object> inputs) { req.inputs = inputs; return this; }

        public CreateWorkflowDispatchRequest build() { return req; }
    }
}
