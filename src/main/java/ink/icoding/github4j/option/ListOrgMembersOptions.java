/*
 * Builds the query parameters for an organization member listing. A builder fills a private
 * instance, and toQueryParams appends filter and role, each only when set, to the per_page and
 * page keys inherited from the base class.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Organization member listing options: filter and role on top of paging.
 */
public class ListOrgMembersOptions extends PaginatedOptions {

    private String filter;
    private String role;

    private ListOrgMembersOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // Keys keep insertion order, so perPage(30).role("admin") yields per_page=30 then
        // role=admin.
        putIfNotNull(params, "filter", filter);
        putIfNotNull(params, "role", role);
        return params;
    }

    public static class Builder {
        private final ListOrgMembersOptions opts = new ListOrgMembersOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder filter(String filter) { opts.filter = filter; return this; }
        public Builder role(String role) { opts.role = role; return this; }

        public ListOrgMembersOptions build() { return opts; }
    }
}
