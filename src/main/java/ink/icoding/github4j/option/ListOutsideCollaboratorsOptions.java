/*
 * Builds the query parameters for an outside collaborator listing. A builder fills a private
 * instance, and toQueryParams adds filter, when it is set, after the paging keys from the base
 * class.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Outside collaborator listing options: filter on top of paging.
 */
public class ListOutsideCollaboratorsOptions extends PaginatedOptions {

    private String filter;

    private ListOutsideCollaboratorsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // Leaving filter unset sends only whatever paging keys were set, which may be none at all.
        putIfNotNull(params, "filter", filter);
        return params;
    }

    public static class Builder {
        private final ListOutsideCollaboratorsOptions opts = new ListOutsideCollaboratorsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder filter(String filter) { opts.filter = filter; return this; }

        public ListOutsideCollaboratorsOptions build() { return opts; }
    }
}
