package ink.icoding.github4j.client;

import com.fasterxml.jackson.core.type.TypeReference;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;

import java.net.URLEncoder;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Meta 相关方法（API根、zen、octocat、rate_limit）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * MetaClient meta = new MetaClient(githubClient);
 * GithubResponse<String> zen = meta.getZen();
 * System.out.println(zen.body());
 * }</pre>
 */
public class MetaClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public MetaClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class adds no fields and only builds
        // paths for it.
        super(parent);
    }

    // ========================================================================
    //  API Root
    // ========================================================================

    /**
     * 获取 GitHub API 根端点。
     * 返回 GitHub API 各端点的入口 URL。
     *
     * @return API 端点列表（key 为端点名称，value 为对应的 URL 模板）
     */
    public GithubResponse<Map<String, Object>> getApiRoot() {
        // The empty path requests the API root. The anonymous TypeReference subclass keeps the
        // generic Map<String, Object> type available at runtime, which a plain Map.class could not
        // do.
        return get("", new TypeReference<Map<String, Object>>() {}, null);
    }

    // ========================================================================
    //  Meta
    // ========================================================================

    /**
     * 获取 GitHub Meta 信息。
     * 返回 GitHub 的 IP 段、Webhook IP、Actions IP 等信息。
     *
     * @return Meta 信息（key 为类别名称，value 为 IP 段列表）
     */
    public GithubResponse<Map<String, Object>> getMeta() {
        // Jackson decides the value types, so both lists and nested objects arrive typed as Object
        // and callers must cast them.
        return get("/meta", new TypeReference<Map<String, Object>>() {}, null);
    }

    // ========================================================================
    //  Octocat
    // ========================================================================

    /**
     * 获取 Octocat 表情。
     * 返回一个带有可选消息文字的 ASCII 表情（Octocat）。
     *
     * @param message 可选消息文字（传 null 使用默认表情）
     * @return Octocat ASCII 文本
     */
    public GithubResponse<String> getOctocat(String message) {
        // When message is null the query string is left off entirely. For example, "hi" gives
        // "/octocat?message=hi", and null gives "/octocat".
        String path = message != null ? "/octocat?message=" + URLEncoder.encode(message, UTF_8) : "/octocat";
        // The body is fetched as bytes and turned into text below, not parsed as JSON.
        GithubResponse<byte[]> raw = getRaw(path, null);
        // The wrapper keeps the decoded text and the original bytes together. The fourth argument
        // is passed as null, while status, rate limit and etag come from the raw response.
        return new GithubResponse<>(
                raw.statusCode(),
                new String(raw.body()),
                raw.body(),
                null,
                raw.rateLimit(),
                raw.etag()
        );
    }

    // ========================================================================
    //  Zen
    // ========================================================================

    /**
     * 获取 GitHub 禅语。
     * 返回 GitHub 的随机禅语。
     *
     * @return 禅语文本
     */
    public GithubResponse<String> getZen() {
        // This is the same bytes-to-text wrapping as getOctocat. raw.body() must be non-null here,
        // because new String(byte[]) throws on null.
        GithubResponse<byte[]> raw = getRaw("/zen", null);
        return new GithubResponse<>(
                raw.statusCode(),
                new String(raw.body()),
                raw.body(),
                null,
                raw.rateLimit(),
                raw.etag()
        );
    }

    // ========================================================================
    //  Rate Limit
    // ========================================================================

    /**
     * 获取当前认证用户的配额信息。
     * 返回核心、搜索、GraphQL 等各 API 组的速率限制信息。
     *
     * @return 配额信息（core、search、graphql 等分组的速率限制详情）
     */
    public GithubResponse<Map<String, Object>> getRateLimit() {
        // This uses the same TypeReference pattern as getApiRoot, so each group's details arrive
        // as nested untyped values.
        return get("/rate_limit", new TypeReference<Map<String, Object>>() {}, null);
    }
}
