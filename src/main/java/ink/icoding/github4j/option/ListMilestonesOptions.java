/*
 * Adds state, sort and direction filters to paging and renders them as query parameters.
 * toQueryParams() takes the parent's paging map, passes each filter and its key to putIfNotNull,
 * and returns that same map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Milestone listing options: state, sort and direction on top of paging.
 */
public class ListMilestonesOptions extends PaginatedOptions {

    private String state;
    private String sort;
    private String direction;

    private ListMilestonesOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "state", state);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        return params;
    }

    public static class Builder {
        private final ListMilestonesOptions opts = new ListMilestonesOptions();

        /**
         * Paging setters write the inherited fields directly. build() returns the instance these
         * setters filled, so later calls still alter it.
         */
        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder state(String state) { opts.state = state; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }

        public ListMilestonesOptions build() { return opts; }
    }
}
