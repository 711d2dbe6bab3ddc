package ink.icoding.github4j;

import java.util.List;
import java.util.Map;

/**
 * 一次 API 调用的响应：状态码、解析后的数据、原始字节、响应头、速率限制和 ETag。
 *
 * @param <T> 解析后数据的类型
 */
public record GithubResponse<T>(
    int statusCode,
    T body,
    byte[] rawBody,
    Map<String, List<String>> headers,
    RateLimit rateLimit,
    String etag
) {}
