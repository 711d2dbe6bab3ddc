/*
 * Gathers the options for a paginated repository listing: visibility, affiliation, type, sort,
 * direction and the since/before bounds, alongside the inherited page size and page number. A
 * Builder fills one instance field by field, and toQueryParams merges these seven strings into the
 * map the parent builds, keyed by the field names.
 */
package ink.icoding.github4j.option;

import java.util.Map;

public class ListReposOptions extends PaginatedOptions {

    private String visibility;
    private String affiliation;
    private String type;
    private String sort;
    private String direction;
    private String since;
    private String before;

    /**
     * Private constructor: instances are made only through builder().
     */
    private ListReposOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        // Values are passed through as given; nothing here checks that sort, direction or
        // visibility holds an accepted word.
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "visibility", visibility);
        putIfNotNull(params, "affiliation", affiliation);
        putIfNotNull(params, "type", type);
        putIfNotNull(params, "sort", sort);
        putIfNotNull(params, "direction", direction);
        putIfNotNull(params, "since", since);
        putIfNotNull(params, "before", before);
        return params;
    }

    public static class Builder {
        /**
         * One options object per Builder; build hands it out without copying.
         */
        private final ListReposOptions opts = new ListReposOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder visibility(String visibility) { opts.visibility = visibility; return this; }
        public Builder affiliation(String affiliation) { opts.affiliation = affiliation; return this; }
        public Builder type(String type) { opts.type = type; return this; }
        public Builder sort(String sort) { opts.sort = sort; return this; }
        public Builder direction(String direction) { opts.direction = direction; return this; }
        public Builder since(String since) { opts.since = since; return this; }
        public Builder before(String before) { opts.before = before; return this; }

        public ListReposOptions build() { return opts; }
    }
}
