/*
 * Builds the query parameters for a notification listing. A builder writes into a private
 * instance, and toQueryParams starts from the base class's paging keys and then adds all,
 * participating, since and before, each only when it is set. Because the flags are boxed Booleans,
 * an unset flag is left out of the query rather than sent as false.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Notification listing options: all and participating flags, since and before on top of paging.
 */
public class ListNotificationsOptions extends PaginatedOptions {

    /**
     * Null means the flag was never set, so no key is sent for it; the builder always stores a
     * non-null value.
     */
    private Boolean all;
    private Boolean participating;
    private String since;
    private String before;

    private ListNotificationsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        // String.valueOf gives "true" or "false", so builder().all(true) adds all=true after any
        // per_page and page keys.
        if (all != null) {
            params.put("all", String.valueOf(all));
        }
        if (participating != null) {
            params.put("participating", String.valueOf(participating));
        }
        putIfNotNull(params, "since", since);
        putIfNotNull(params, "before", before);
        return params;
    }

    public static class Builder {
        private final ListNotificationsOptions opts = new ListNotificationsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder all(boolean all) { opts.all = all; return this; }
        public Builder participating(boolean participating) { opts.participating = participating; return this; }
        public Builder since(String since) { opts.since = since; return this; }
        public Builder before(String before) { opts.before = before; return this; }

        /**
         * Returns the instance that the setters have been writing to, not a copy.
         */
        public ListNotificationsOptions build() { return opts; }
    }
}
