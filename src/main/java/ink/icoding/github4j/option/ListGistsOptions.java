/*
 * Adds a since value to paging and turns both into query parameters, extending the parent's map
 * through putIfNotNull.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Gist listing options: since on top of paging, sent as given.
 */
public class ListGistsOptions extends PaginatedOptions {

    /**
     * Kept as a plain string and sent without parsing or formatting, so the caller supplies the
     * exact text the query carries.
     */
    private String since;

    private ListGistsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "since", since);
        return params;
    }

    public static class Builder {
        private final ListGistsOptions opts = new ListGistsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder since(String since) { opts.since = since; return this; }

        public ListGistsOptions build() { return opts; }
    }
}
