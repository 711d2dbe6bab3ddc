/*
 * Collects the filters for a paginated workflow run listing: actor, branch, event, status and
 * created strings plus an exclude flag. The Builder sets them on one instance and toQueryParams
 * merges them into the parent's map, turning the flag into text.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListWorkflowRunsOptions extends PaginatedOptions {

    private String actor;
    private String branch;
    private String event;
    private String status;
    private String created;
    /**
     * Boxed Boolean so that an unset flag stays null and is left out of the query, unlike a
     * primitive that would default to false.
     */
    private Boolean excludePullRequests;

    private ListWorkflowRunsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "actor", actor);
        putIfNotNull(params, "branch", branch);
        putIfNotNull(params, "event", event);
        putIfNotNull(params, "status", status);
        putIfNotNull(params, "created", created);
        // Only a flag set through the Builder reaches the map; String.valueOf gives "true" or
        // "false", so excludePullRequests(true) yields exclude_pull_requests=true. The key is
        // snake_case while the field is camelCase.
        if (excludePullRequests != null) {
            params.put("exclude_pull_requests", String.valueOf(excludePullRequests));
        }
        return params;
    }

    public static class Builder {
        private final ListWorkflowRunsOptions opts = new ListWorkflowRunsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder actor(String actor) { opts.actor = actor; return this; }
        public Builder branch(String branch) { opts.branch = branch; return this; }
        public Builder event(String event) { opts.event = event; return this; }
        public Builder status(String status) { opts.status = status; return this; }
        public Builder created(String created) { opts.created = created; return this; }
        /**
         * Takes a primitive boolean, so once called the field can no longer be null and the
         * Builder offers no way to reset it to unset.
         */
        public Builder excludePullRequests(boolean excludePullRequests) { opts.excludePullRequests = excludePullRequests; return this; }

        public ListWorkflowRunsOptions build() { return opts; }
    }
}
