/*
 * Adds sort and order to the paging options for a search request. The Builder sets all four values
 * on one instance, and toQueryParams writes sort and order into the parent's map under those same
 * keys.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class SearchOptions extends PaginatedOptions {

    private String sort;
    /**
     * Sent under the key order, not direction as in the listing option classes.
     */
    private String order;

    private SearchOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "order", order);
        return params;
    }

    public static class Builder {
        /**
         * build returns this instance itself, so later setter calls still change it.
         */
        private final SearchOptions opts = new SearchOptions();

        public Builder perPage(int perPage) {
            opts.perPage = perPage; return this;
        }

        public Builder page(int page) {
            opts.page = page; return this;
        }

        public Builder sort(String sort) {
            opts.sort = sort; return this;
        }

        public Builder order(String order) {
            opts.order = order; return this;
        }

        public SearchOptions build() { return opts; }
    }
}
