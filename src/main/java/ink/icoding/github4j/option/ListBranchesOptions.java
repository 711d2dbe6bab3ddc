/*
 * Adds a protected-branch filter to paging and renders both as query parameters. It starts from
 * the parent's map and then adds this class's own entry.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Branch listing options: protected flag on top of paging.
 */
public class ListBranchesOptions extends PaginatedOptions {

    private Boolean protectedBranches;

    private ListBranchesOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // Null means the filter was never set, and no protected key is added. Otherwise
        // String.valueOf gives "true" or "false", stored under protected rather than the field
        // name.
        if (protectedBranches != null) {
            params.put("protected", String.valueOf(protectedBranches));
        }
        return params;
    }

    public static class Builder {
        private final ListBranchesOptions opts = new ListBranchesOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder protectedBranches(boolean protectedBranches) { opts.protectedBranches = protectedBranches; return this; }

        public ListBranchesOptions build() { return opts; }
    }
}
