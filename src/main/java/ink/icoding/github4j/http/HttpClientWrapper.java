/*
 * Sends API requests over java.net.http and follows redirects itself. Both public senders feed one
 * private loop. send(RequestSpec) builds the URL and serializes the body to JSON, while sendRaw
 * takes an absolute URL and uses GET with no body. On each hop the loop rebuilds the request,
 * adding the token only for the base URL's host, and stops at the first response that is not a
 * usable redirect.
 */
package ink.icoding.github4j.http;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Objects;

/**
 * 基于 {@link HttpClient} 的 HTTP 层：拼接 URL、添加认证与版本请求头、序列化请求体，
 * 并按 maxRedirects 手动跟随重定向。
 */
public class HttpClientWrapper {

    private final String baseUrl;
    private final String apiHost;
    private final String token;
    private final String apiVersion;
    private final Duration timeout;
    private final int maxRedirects;
    private final HttpClient client;
    private final ObjectMapper mapper = new ObjectMapper();

    public HttpClientWrapper(String baseUrl, String token, String apiVersion,
                             Duration timeout, int maxRedirects) {
        this.baseUrl = baseUrl;
        this.apiHost = URI.create(baseUrl).getHost();
        this.token = token;
        this.apiVersion = apiVersion;
        this.timeout = timeout;
        this.maxRedirects = maxRedirects;
        // Redirects are followed by hand in send, so that maxRedirects holds.
        this.client = HttpClient.newBuilder()
            .connectTimeout(timeout)
            .followRedirects(HttpClient.Redirect.NEVER)
            .build();
    }

    public HttpResponse<byte[]> send(RequestSpec spec) throws IOException, InterruptedException {
        // Only spaces in the path are escaped here; other characters reach URI.create as given.
        String url = buildFullUrl(spec.path().replace(" ", "%20"), spec.queryParams());
        // A null body later means noBody() and no Content-Type header.
        byte[] body = spec.body() != null ? mapper.writeValueAsBytes(spec.body()) : null;
        return send(spec.method().name(), URI.create(url), body);
    }

    /** Joins baseUrl, path and the URL-encoded query; GithubClient labels its errors with it. */
    public String buildFullUrl(String path, Map<String, String> queryParams) {
        StringBuilder sb = new StringBuilder(baseUrl).append(path);
        if (queryParams != null && !queryParams.isEmpty()) {
            sb.append("?");
            // Null-valued entries are dropped, and keys are appended without encoding.
            queryParams.entrySet().stream()
                .filter(e -> e.getValue() != null)
                .forEach(e -> {
                    // Checking the last character puts the first kept pair right after '?', so
                    // {a=null, b="x y"} gives "?b=x+y".
                    if (sb.charAt(sb.length() - 1) != '?') sb.append("&");
                    sb.append(e.getKey()).append("=")
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                });
        }
        return sb.toString();
    }

    public HttpResponse<byte[]> sendRaw(String url) throws IOException, InterruptedException {
        return send("GET", URI.create(url), null);
    }

    private HttpResponse<byte[]> send(String method, URI uri, byte[] body)
            throws IOException, InterruptedException {
        HttpResponse<byte[]> response = null;
        // The loop makes at most maxRedirects + 1 sends, so 0 means a single request whose 3xx is
        // returned unchanged.
        for (int redirects = 0; redirects <= maxRedirects; redirects++) {
            // Each hop rebuilds the request with the same method and body, because the
            // Authorization header depends on the current host.
            HttpRequest.Builder request = HttpRequest.newBuilder(uri).timeout(timeout)
                .header("Accept", "application/vnd.github+json")
                .header("X-GitHub-Api-Version", apiVersion)
                .method(method, body != null ? HttpRequest.BodyPublishers.ofByteArray(body)
                    : HttpRequest.BodyPublishers.noBody());
            if (body != null) request.header("Content-Type", "application/json");
            // Storage that a download redirects to rejects the token, so it stays on the API host.
            if (Objects.equals(uri.getHost(), apiHost)) {
                request.header("Authorization", "Bearer " + token);
            }
            response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
            String location = response.headers().firstValue("location").orElse(null);
            // Any non-3xx response, or a 3xx with no Location (such as 304), ends the loop.
            if (response.statusCode() / 100 != 3 || location == null) return response;
            // Resolving against the current URI handles both relative and absolute Location
            // values.
            uri = uri.resolve(location);
        }
        // Past maxRedirects the last 3xx is handed back, and GithubClient reports it as an error.
        return response;
    }
}
