/*
 * Collects the filters for listing a repository's issues on top of paging and converts them to
 * query parameters. The builder writes each field on one instance. toQueryParams() then extends
 * the parent's paging map with one key per filter, each given to putIfNotNull, and returns that
 * map.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Repository issue listing options: nine string filters on top of paging.
 */
public class ListIssuesOptions extends PaginatedOptions {

    private String milestone;
    private String state;
    private String assignee;
    private String creator;
    private String mentioned;
    /**
     * Labels is one string, not a list, so several labels arrive as a single value already joined
     * by the caller. Milestone is likewise a String here, unlike the Integer used in the issue
     * request bodies.
     */
    private String labels;
    private String sort;
    private String direction;
    private String since;

    private ListIssuesOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        // The parent's entries come first. The nine keys added here are all distinct from one
        // another, so none of them overwrites another.
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "milestone", milestone);
        putIfNotNull(params, "state", state);
        putIfNotNull(params, "assignee", assignee);
        putIfNotNull(params, "creator", creator);
        putIfNotNull(params, "mentioned", mentioned);
        putIfNotNull(params, "labels", labels);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        putIfNotNull(params, "since", since);
        return params;
    }

    public static class Builder {
        private final ListIssuesOptions opts = new ListIssuesOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder milestone(String milestone) { opts.milestone = milestone; return this; }
        public Builder state(String state) { opts.state = state; return this; }
        public Builder assignee(String assignee) { opts.assignee = assignee; return this; }
        public Builder creator(String creator) { opts.creator = creator; return this; }
        public Builder mentioned(String mentioned) { opts.mentioned = mentioned; return this; }
        public Builder labels(String labels) { opts.labels = labels; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }

        public ListIssuesOptions build() { return opts; }
    }
}
