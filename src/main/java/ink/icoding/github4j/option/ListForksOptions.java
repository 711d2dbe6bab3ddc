/*
 * Adds a sort string to paging and emits both as query parameters. toQueryParams() extends the
 * parent's map with the sort entry through putIfNotNull.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Fork listing options: sort on top of paging.
 */
public class ListForksOptions extends PaginatedOptions {

    private String sort;

    private ListForksOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        // The parent's map is added to in place, so it has to be a mutable map.
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "sort", sort);
        return params;
    }

    public static class Builder {
        private final ListForksOptions opts = new ListForksOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }

        public ListForksOptions build() { return opts; }
    }
}
