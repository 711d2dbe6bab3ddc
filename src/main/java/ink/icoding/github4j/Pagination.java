package ink.icoding.github4j;

import java.util.HashMap;
import java.util.Map;

/** 分页 {@code Link} 响应头解析。 */
public final class Pagination {

    private Pagination() {}

    /**
     * Turns {@code <url>; rel="next", <url>; rel="last"} into a map of rel to URL. A null or
     * empty header gives an empty map.
     */
    public static Map<String, String> parseLinkHeader(String linkHeader) {
        Map<String, String> links = new HashMap<>();
        if (linkHeader == null) return links;
        for (String part : linkHeader.split(",")) {
            int open = part.indexOf('<');
            int close = part.indexOf('>');
            int rel = part.indexOf("rel=\"");
            if (open < 0 || close < open || rel < 0) continue;
            links.put(part.substring(rel + 5, part.indexOf('"', rel + 5)),
                part.substring(open + 1, close));
        }
        return links;
    }
}
