/*
 * Collects the filters for a paginated pull request listing. The Builder writes the state, head,
 * base, sort and direction strings plus page size and number into a single instance, and
 * toQueryParams copies each filter into the parent's map under a key of the same name.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListPullsOptions extends PaginatedOptions {

    private String state;
    private String head;
    private String base;
    private String sort;
    private String direction;

    private ListPullsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        // The five filters are added after the parent's entries, each passed to putIfNotNull with
        // its query key.
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "state", state);
        putIfNotNull(params, "head", head);
        putIfNotNull(params, "base", base);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        return params;
    }

    public static class Builder {
        /**
         * Created along with the Builder; build returns this same object, so setters called after
         * build still change it and repeated build calls share one instance.
         */
        private final ListPullsOptions opts = new ListPullsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder state(String state) { opts.state = state; return this; }
        public Builder head(String head) { opts.head = head; return this; }
        public Builder base(String base) { opts.base = base; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }

        public ListPullsOptions build() { return opts; }
    }
}
