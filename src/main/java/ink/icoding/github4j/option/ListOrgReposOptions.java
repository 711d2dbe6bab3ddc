/*
 * Builds the query parameters for an organization repository listing. A builder fills a private
 * instance, and toQueryParams adds type, sort and direction, each only when not null, to the
 * paging keys from the base class. The values are passed through as given, with no check against
 * any allowed set.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Organization repository listing options: type, sort and direction on top of paging.
 */
public class ListOrgReposOptions extends PaginatedOptions {

    private String type;
    private String sort;
    private String direction;

    private ListOrgReposOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // The map from the base class keeps insertion order, so perPage(10).sort("created") gives
        // per_page=10 followed by sort=created.
        putIfNotNull(params, "type", type);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        return params;
    }

    public static class Builder {
        private final ListOrgReposOptions opts = new ListOrgReposOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder type(String type) { opts.type = type; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public ListOrgReposOptions build() { return opts; }
    }
}
