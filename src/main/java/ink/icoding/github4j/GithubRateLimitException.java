/*
 * Raised for HTTP 429. Unlike its sibling exceptions, it holds a mutable RateLimit that
 * GithubClient.checkError sets right after fromResponse builds it, and retryAfter derives a wait
 * time from that state.
 */
package ink.icoding.github4j;

import java.time.Duration;
import java.util.List;

/**
 * 429: Rate limit exceeded.
 *
 * <p>此异常额外包含 {@link RateLimit} 信息和建议等待重试的时间。
 */
public class GithubRateLimitException extends GithubException {

    /** 速率限制状态。 */
    private RateLimit rateLimit;

    public GithubRateLimitException(int statusCode, String message, String url,
                                     String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }

    /**
     * Returns this for chaining. Until this is called, rateLimit() is null and retryAfter gives
     * one minute.
     */
    public GithubRateLimitException withRateLimit(RateLimit rateLimit) {
        this.rateLimit = rateLimit;
        return this;
    }

    /** 返回速率限制状态，未设置时为 null。 */
    public RateLimit rateLimit() { return rateLimit; }

    /** 建议等待重试的时长。基于 RateLimit 的重置时间计算，无速率限制信息时返回 1 分钟。 */
    public Duration retryAfter() {
        // With a RateLimit that has no reset time, timeUntilReset returns zero, so the result is
        // zero rather than one minute.
        return rateLimit != null ? rateLimit.timeUntilReset() : Duration.ofMinutes(1);
    }
}
