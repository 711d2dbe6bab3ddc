/*
 * Builds the query parameters for a project card listing. A builder fills a private instance, and
 * toQueryParams adds archived_state, when it is set, after the base class's paging keys.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Project card listing options: archived_state on top of paging.
 */
public class ListProjectCardsOptions extends PaginatedOptions {

    private String archivedState;

    private ListProjectCardsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // The camel-case field is sent under the snake-case key, so archivedState("all") adds
        // archived_state=all.
        putIfNotNull(params, "archived_state", archivedState);
        return params;
    }

    public static class Builder {
        private final ListProjectCardsOptions opts = new ListProjectCardsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder archivedState(String archivedState) { opts.archivedState = archivedState; return this; }

        public ListProjectCardsOptions build() { return opts; }
    }
}
