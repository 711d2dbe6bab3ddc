/*
 * Extends paging with affiliation and permission filters and converts everything to query
 * parameters. toQueryParams() takes the parent's map, adds the two filter entries through
 * putIfNotNull, and returns the same map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Collaborator listing options: affiliation and permission on top of paging.
 */
public class ListCollaboratorsOptions extends PaginatedOptions {

    private String affiliation;
    private String permission;

    private ListCollaboratorsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "affiliation", affiliation);
        putIfNotNull(params, "permission", permission);
        return params;
    }

    public static class Builder {
        private final ListCollaboratorsOptions opts = new ListCollaboratorsOptions();

        /**
         * Builder setters assign straight into one options instance. build() returns that
         * instance, so further setter calls change the options already returned.
         */
        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder affiliation(String affiliation) { opts.affiliation = affiliation; return this; }
        public Builder permission(String permission) { opts.permission = permission; return this; }

        public ListCollaboratorsOptions build() { return opts; }
    }
}
