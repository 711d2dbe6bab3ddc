/*
 * Adds an artifact name filter to the paging options and turns them into query parameters.
 * toQueryParams() starts from the parent's map and adds the name entry, which is handed to
 * putIfNotNull.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Artifact listing options: name filter on top of paging.
 */
public class ListArtifactsOptions extends PaginatedOptions {

    private String name;

    private ListArtifactsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "name", name);
        return params;
    }

    public static class Builder {
        private final ListArtifactsOptions opts = new ListArtifactsOptions();

        /**
         * Writes the inherited paging fields directly on the instance being built.
         */
        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder name(String name) { opts.name = name; return this; }

        public ListArtifactsOptions build() { return opts; }
    }
}
