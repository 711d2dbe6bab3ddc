/*
 * Plain page size and page number options with no extra filters; it inherits toQueryParams
 * unchanged, and its Builder sets the two paging fields on a single instance.
 */
package ink.icoding.github4j.option;

public class PageOptions extends PaginatedOptions {

    private PageOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PageOptions opts = new PageOptions();

        public Builder perPage(int perPage) {
            opts.perPage = perPage; return this;
        }

        public Builder page(int page) {
            opts.page = page; return this;
        }

        public PageOptions build() { return opts; }
    }
}
