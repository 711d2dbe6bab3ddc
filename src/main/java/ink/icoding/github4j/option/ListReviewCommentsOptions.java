/*
 * Carries sort, direction and since for a paginated listing of review comments, together with page
 * size and number. A Builder sets them on one instance and toQueryParams adds the three strings to
 * the parent's parameter map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListReviewCommentsOptions extends PaginatedOptions {

    private String sort;
    private String direction;
    private String since;

    private ListReviewCommentsOptions() {}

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
        /**
         * Each setter returns this Builder so calls chain, and all of them write into this one
         * instance that build returns.
         */
        private final ListReviewCommentsOptions opts = new ListReviewCommentsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }

        public ListReviewCommentsOptions build() { return opts; }
    }
}
