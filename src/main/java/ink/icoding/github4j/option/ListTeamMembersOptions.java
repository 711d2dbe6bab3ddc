/*
 * Wraps a role filter and the paging values for a team member listing; the Builder sets them and
 * toQueryParams adds a role entry to the parent's parameters.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListTeamMembersOptions extends PaginatedOptions {

    private String role;

    private ListTeamMembersOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "role", role);
        return params;
    }

    public static class Builder {
        /**
         * Shared by all setters and returned as is by build.
         */
        private final ListTeamMembersOptions opts = new ListTeamMembersOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder role(String role) { opts.role = role; return this; }

        public ListTeamMembersOptions build() { return opts; }
    }
}
