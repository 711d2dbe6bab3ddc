/*
 * Holds one answer's rate-limit state, read from its x-ratelimit headers by fromHeaders. Header
 * names are matched without regard to case, and a missing header counts as zero, or as no reset
 * time. timeUntilReset compares the reset instant with the current clock, so its result shrinks
 * between calls.
 */
package ink.icoding.github4j;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * GitHub API 速率限制状态信息。
 *
 * <p>从 HTTP 响应头 {@code x-ratelimit-*} 解析而来，
 * 包含当前请求的剩余配额和重置时间。
 */
public class RateLimit {

    /** 速率限制上限（如 5000 表示每小时 5000 次请求）。 */
    private final int limit;

    /** 当前窗口内剩余可请求次数。 */
    private final int remaining;

    /** 当前窗口内已使用请求次数。 */
    private final int used;

    /** 速率限制所属的资源类别（如 "core"、"search"）。 */
    private final String resource;

    /** 速率限制重置的时间点。 */
    private final Instant resetTime;

    public RateLimit(int limit, int remaining, int used, String resource, Instant resetTime) {
        this.limit = limit;
        this.remaining = remaining;
        this.used = used;
        this.resource = resource;
        this.resetTime = resetTime;
    }

    /** 从 HTTP 响应头中构建 RateLimit 实例。 */
    public static RateLimit fromHeaders(Map<String, List<String>> headers) {
        // Missing headers give 0, so an answer without rate-limit headers yields limit 0 and
        // remaining 0, and isExhausted() returns true. A non-numeric value makes parseInt throw
        // NumberFormatException.
        int limit = parseIntHeader(headers, "x-ratelimit-limit");
        int remaining = parseIntHeader(headers, "x-ratelimit-remaining");
        int used = parseIntHeader(headers, "x-ratelimit-used");
        String resource = getStringHeader(headers, "x-ratelimit-resource");
        long resetEpoch = parseLongHeader(headers, "x-ratelimit-reset");
        // The header holds epoch seconds; a missing header, 0 or a negative value leaves resetTime
        // null.
        Instant resetTime = resetEpoch > 0 ? Instant.ofEpochSecond(resetEpoch) : null;

        return new RateLimit(limit, remaining, used, resource, resetTime);
    }

    /** 当前配额是否已耗尽（remaining &lt;= 0）。 */
    public boolean isExhausted() { return remaining <= 0; }

    /** 距离配额重置还需等待的时长。已超过重置时间时返回 {@link Duration#ZERO}。 */
    public Duration timeUntilReset() {
        // If the reset is 10 seconds away, this returns about 10 seconds; once the reset has
        // passed, the negative difference becomes zero.
        if (resetTime == null) return Duration.ZERO;
        Duration d = Duration.between(Instant.now(), resetTime);
        return d.isNegative() ? Duration.ZERO : d;
    }

    public int limit() { return limit; }
    public int remaining() { return remaining; }
    public int used() { return used; }
    public String resource() { return resource; }
    public Instant resetTime() { return resetTime; }

    private static int parseIntHeader(Map<String, List<String>> headers, String name) {
        String val = getStringHeader(headers, name);
        // The empty string from getStringHeader marks an absent header and becomes 0 instead of
        // reaching the parser.
        return val.isEmpty() ? 0 : Integer.parseInt(val);
    }

    private static long parseLongHeader(Map<String, List<String>> headers, String name) {
        String val = getStringHeader(headers, name);
        return val.isEmpty() ? 0L : Long.parseLong(val);
    }

    /**
     * Returns the first value of the first header whose name matches without regard to case, or an
     * empty string when none does, so callers never see null.
     */
    private static String getStringHeader(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return "";
    }
}
