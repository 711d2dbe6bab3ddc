/*
 * Gathers settings for a GithubClient through chained setters and hands itself to the client
 * constructor, which reads the values through package-private getters. Every setting except the
 * token has a default, and build refuses to go on without a non-blank token.
 */
package ink.icoding.github4j;

import java.time.Duration;

/**
 * {@link GithubClient} 构建器。
 *
 * <pre>
 * GithubClient client = GithubClient.builder()
 *     .token("ghp_xxx")
 *     .baseUrl("https://api.github.com")
 *     .apiVersion("2026-03-10")
 *     .timeout(Duration.ofSeconds(30))
 *     .build();
 * </pre>
 */
public class GithubClientBuilder {

    /**
     * Has no default; build checks it.
     */
    private String token;
    private String baseUrl = "https://api.github.com";
    private String apiVersion = "2026-03-10";
    /**
     * The timeout and the redirect limit are passed unchanged to HttpClientWrapper when the client
     * is built.
     */
    private Duration timeout = Duration.ofSeconds(30);
    private int maxRedirects = 5;

    GithubClientBuilder() {}

    /**
     * The setters check nothing and return this for chaining; a null base URL or timeout is stored
     * as given.
     */
    public GithubClientBuilder token(String token) { this.token = token; return this; }
    public GithubClientBuilder baseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
    public GithubClientBuilder apiVersion(String apiVersion) { this.apiVersion = apiVersion; return this; }
    public GithubClientBuilder timeout(Duration timeout) { this.timeout = timeout; return this; }
    public GithubClientBuilder maxRedirects(int maxRedirects) { this.maxRedirects = maxRedirects; return this; }

    /** 构建客户端实例。要求提供非空 token。 */
    public GithubClient build() {
        // isBlank also rejects a token made only of whitespace, such as "  ".
        if (token == null || token.isBlank()) {
            throw new IllegalArgumentException("token is required");
        }
        return new GithubClient(this);
    }

    /**
     * Read only by the GithubClient constructor, once per build.
     */
    String token() { return token; }
    String baseUrl() { return baseUrl; }
    String apiVersion() { return apiVersion; }
    Duration timeout() { return timeout; }
    int maxRedirects() { return maxRedirects; }
}
