/*
 * Adds a featured flag to paging and writes both out as query parameters, starting from the
 * parent's map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * License listing options: featured flag on top of paging.
 */
public class ListLicensesOptions extends PaginatedOptions {

    private Boolean featured;

    private ListLicensesOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // The Boolean is checked here and turned to text with String.valueOf. featured(true) adds
        // the entry featured with value "true", and an unset flag adds nothing.
        if (featured != null) {
            params.put("featured", String.valueOf(featured));
        }
        return params;
    }

    public static class Builder {
        private final ListLicensesOptions opts = new ListLicensesOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder featured(boolean featured) { opts.featured = featured; return this; }

        public ListLicensesOptions build() { return opts; }
    }
}
