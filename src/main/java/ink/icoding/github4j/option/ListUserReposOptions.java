/*
 * Keeps the type, sort, direction, since and before strings for a paginated repository listing of
 * one user, plus paging. The Builder fills a single instance and toQueryParams appends those five
 * keys to the parent's parameters.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListUserReposOptions extends PaginatedOptions {

    private String type;
    private String sort;
    private String direction;
    /**
     * since and before are stored exactly as given; no date parsing or format check happens here.
     */
    private String since;
    private String before;

    private ListUserReposOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "type", type);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        putIfNotNull(params, "since", since);
        putIfNotNull(params, "before", before);
        return params;
    }

    public static class Builder {
        /**
         * Created with the Builder; every setter mutates it and build returns the same reference.
         */
        private final ListUserReposOptions opts = new ListUserReposOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder type(String type) { opts.type = type; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }
        public Builder before(String before) { opts.before = before; return this; }

        public ListUserReposOptions build() { return opts; }
    }
}
