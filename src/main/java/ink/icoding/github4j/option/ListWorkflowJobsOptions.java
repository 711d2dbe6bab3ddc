/*
 * Adds a single filter string to the inherited paging options for a workflow job listing; the
 * Builder sets it and toQueryParams writes it under the filter key.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListWorkflowJobsOptions extends PaginatedOptions {

    private String filter;

    private ListWorkflowJobsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "filter", filter);
        return params;
    }

    public static class Builder {
        /**
         * build returns this instance directly rather than a copy.
         */
        private final ListWorkflowJobsOptions opts = new ListWorkflowJobsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder filter(String filter) { opts.filter = filter; return this; }

        public ListWorkflowJobsOptions build() { return opts; }
    }
}
