/*
 * Adds sort, direction and since to paging and renders them as query parameters. toQueryParams()
 * first gets the parent's paging map, then hands each filter with its key to putIfNotNull, and
 * returns that map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Repository issue comment listing options: sort, direction and since on top of paging.
 */
public class ListIssueCommentsOptions extends PaginatedOptions {

    /**
     * All three filters are raw strings sent as given. Nothing checks that direction or sort holds
     * a value the server accepts.
     */
    private String sort;
    private String direction;
    private String since;

    private ListIssueCommentsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        putIfNotNull(params, "since", since);
        return params;
    }

    public static class Builder {
        private final ListIssueCommentsOptions opts = new ListIssueCommentsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }

        public ListIssueCommentsOptions build() { return opts; }
    }
}
