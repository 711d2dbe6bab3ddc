/*
 * Holds the query options for a paginated project listing: a Builder fills one instance with page
 * size, page number and a state filter, and toQueryParams turns them into request parameters on
 * top of those the parent class produces.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListProjectsOptions extends PaginatedOptions {

    private String state;

    private ListProjectsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        // Starts from the parent's map and adds the state entry to it, so the paging keys and the
        // state key end up in one map.
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "state", state);
        return params;
    }

    public static class Builder {
        private final ListProjectsOptions opts = new ListProjectsOptions();

        public Builder perPage(int perPage) {
            opts.perPage = perPage;
            return this;
        }

        public Builder page(int page) {
            opts.page = page;
            return this;
        }

        public Builder state(String state) {
            opts.state = state;
            return this;
        }

        public ListProjectsOptions build() {
            return opts;
        }
    }
}
