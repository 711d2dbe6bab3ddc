package ink.icoding.github4j;

import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * 分页结果容器。
 *
 * <p>封装单页数据及速率限制信息，提供 {@link #hasNext()}、{@link #hasPrevious()}
 * 判断方法，以及 {@link #next()}、{@link #previous()} 获取相邻页面，
 * 和 {@link #stream()} 惰性遍历全部数据的能力。
 *
 * @param <T> 页面中元素的类型
 */
public class Page<T> {

    /** 当前页的数据项列表。 */
    private final List<T> items;

    /** 分页链接 Map，key 为 "next"/"prev"/"first"/"last"。 */
    private final Map<String, String> links;

    /** 当前请求的速率限制信息。 */
    private final RateLimit rateLimit;

    /** 用于获取相邻页面的回调函数。 */
    private final Function<String, Page<T>> pageFetcher;

    /**
     * links must be non-null, because hasNext and hasPrevious call containsKey on it directly.
     */
    public Page(List<T> items, Map<String, String> links,
                RateLimit rateLimit, Function<String, Page<T>> pageFetcher) {
        this.items = items;
        this.links = links;
        this.rateLimit = rateLimit;
        this.pageFetcher = pageFetcher;
    }

    /** 返回当前页面的所有数据项。 */
    public List<T> items() { return items; }

    /** 当前请求的速率限制状态。 */
    public RateLimit rateLimit() { return rateLimit; }

    /** 是否存在下一页。 */
    public boolean hasNext() { return links.containsKey("next"); }

    /** 是否存在上一页。 */
    public boolean hasPrevious() { return links.containsKey("prev"); }

    /**
     * 获取下一页。
     *
     * @return 下一页的 Page
     * @throws IllegalStateException 当 {@link #hasNext()} 为 false 时
     */
    public Page<T> next() {
        if (!hasNext()) throw new IllegalStateException("No next page");
        // Every call sends a new HTTP request through pageFetcher; fetched pages are not cached.
        return pageFetcher.apply(links.get("next"));
    }

    /**
     * 获取上一页。
     *
     * @return 上一页的 Page
     * @throws IllegalStateException 当 {@link #hasPrevious()} 为 false 时
     */
    public Page<T> previous() {
        if (!hasPrevious()) throw new IllegalStateException("No previous page");
        return pageFetcher.apply(links.get("prev"));
    }

    /**
     * 返回惰性 Stream，自动在分页间切换获取全部数据。
     *
     * <p>Stream 使用 Spliterator 实现，在消费完当前页后自动向 API 请求下一页，
     * 直到无更多页面为止。
     *
     * @return 惰性、自动分页的 Stream
     */
    public Stream<T> stream() {
        // Lazy auto-paginating stream via Spliterator
        Spliterator<T> spliterator = new Spliterator<>() {
            // Starts with this page's own items, so they are emitted once before any further page
            // is fetched.
            private Page<T> currentPage = Page.this;
            private int index = 0;

            @Override
            public boolean tryAdvance(Consumer<? super T> action) {
                // This is a loop rather than an if, so empty pages are skipped until an item is
                // found or the last page is reached.
                while (index >= currentPage.items().size()) {
                    if (!currentPage.hasNext()) return false;
                    currentPage = currentPage.next();
                    index = 0;
                }
                action.accept(currentPage.items().get(index++));
                return true;
            }

            @Override
            public Spliterator<T> trySplit() { return null; }

            @Override
            public long estimateSize() { return Long.MAX_VALUE; }

            @Override
            public int characteristics() {
                return ORDERED | NONNULL;
            }
        };

        // The stream is sequential; a short-circuiting operation such as limit or findFirst stops
        // further page requests.
        return StreamSupport.stream(spliterator, false);
    }
}
