package ink.icoding.github4j.option;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the list options: per_page and page, each sent only when set.
 */
public abstract class PaginatedOptions {

    protected Integer perPage, page;

    /**
     * Returns a new mutable map, so subclasses can add their own keys to it.
     */
    public Map<String, String> toQueryParams() {
        Map<String, String> params = new LinkedHashMap<>();
        if (perPage != null) {
            params.put("per_page", String.valueOf(perPage));
        }
        if (page != null) {
            params.put("page", String.valueOf(page));
        }
        return params;
    }

    protected static void putIfNotNull(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
