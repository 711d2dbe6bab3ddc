/*
 * Holds the filters for a paginated issue listing: filter, state, labels, sort, direction and
 * since, each kept as a plain string. The Builder writes them onto a single instance, and
 * toQueryParams places each under its own key in the map from the parent's toQueryParams.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListUserIssuesOptions extends PaginatedOptions {

    private String filter;
    private String state;
    /**
     * A single string; a list of labels must already be joined by the caller, as nothing here
     * splits or joins it.
     */
    private String labels;
    private String sort;
    private String direction;
    private String since;

    private ListUserIssuesOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "filter", filter);
        putIfNotNull(params, "state", state);
        putIfNotNull(params, "labels", labels);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        putIfNotNull(params, "since", since);
        return params;
    }

    public static class Builder {
        /**
         * build returns this object itself, so reusing a Builder after build changes the options
         * already handed out.
         */
        private final ListUserIssuesOptions opts = new ListUserIssuesOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder filter(String filter) { opts.filter = filter; return this; }
        public Builder state(String state) { opts.state = state; return this; }
        public Builder labels(String labels) { opts.labels = labels; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }

        public ListUserIssuesOptions build() { return opts; }
    }
}
