/*
 * Carries a failed GitHub call's status, URL, message, documentation link and error list, and
 * fromResponse builds the right subclass from the status and the error body. The client calls
 * fromResponse on every non-2xx answer, and the body's message, documentation_url and errors fill
 * the fields when they can be parsed. The nested records give Jackson the shape of that error
 * body.
 */
package ink.icoding.github4j;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

/**
 * GitHub API 返回错误时抛出的异常基类。
 *
 * <p>此异常根据 HTTP 状态码映射到不同的子类:
 * <ul>
 *   <li>401 → {@link GithubAuthenticationException}</li>
 *   <li>403 → {@link GithubAuthorizationException}</li>
 *   <li>404 → {@link GithubNotFoundException}</li>
 *   <li>422 → {@link GithubValidationException}</li>
 *   <li>429 → {@link GithubRateLimitException}</li>
 *   <li>5xx → {@link GithubServerException}</li>
 * </ul>
 */
public class GithubException extends RuntimeException {

    /** HTTP 状态码。 */
    private final int statusCode;

    /** 请求的 URL。 */
    private final String url;

    /** GitHub 返回的错误文档链接。 */
    private final String documentationUrl;

    /** GitHub 返回的原始错误消息。 */
    private final String githubMessage;

    /** 详细错误列表（用于 422 验证错误）。 */
    private final List<ErrorDetail> errors;

    /**
     * For errors with no parsed body: the documentation link stays null and the error list is
     * empty.
     */
    public GithubException(int statusCode, String message, String url) {
        this(statusCode, message, url, null, Collections.emptyList());
    }

    public GithubException(int statusCode, String message, String url,
                           String documentationUrl, List<ErrorDetail> errors) {
        // The same text becomes both the exception message and githubMessage().
        super(message);
        this.statusCode = statusCode;
        this.url = url;
        this.documentationUrl = documentationUrl;
        this.githubMessage = message;
        // A null list is replaced, so errors() never returns null.
        this.errors = errors != null ? errors : Collections.emptyList();
    }

    /** 从 HTTP 响应构建对应的异常实例。 */
    public static GithubException fromResponse(int statusCode, byte[] body, String url) {
        // These are the fallback values: an empty or null body yields message "HTTP 404" for a
        // 404, no link and no errors.
        String message = "HTTP " + statusCode;
        String docUrl = null;
        List<ErrorDetail> errors = Collections.emptyList();

        if (body != null && body.length > 0) {
            try {
                // A new plain mapper is made on each call; ErrorResponse ignores unknown keys
                // itself, so it needs none of the client's settings.
                ObjectMapper mapper = new ObjectMapper();
                ErrorResponse resp = mapper.readValue(body, ErrorResponse.class);
                // Each field is replaced only when present. For {"message":"Not Found"}, the
                // message becomes "Not Found", the link stays null and the list stays empty.
                if (resp.message != null) message = resp.message;
                if (resp.documentationUrl != null) docUrl = resp.documentationUrl;
                if (resp.errors != null) errors = resp.errors;
            } catch (Exception ignored) {
                // A body that is not a JSON error object, such as an HTML page, becomes the
                // message as text, decoded with the platform's default charset; the link and list
                // keep their fallbacks.
                message = new String(body);
            }
        }

        return switch (statusCode) {
            case 401 -> new GithubAuthenticationException(statusCode, message, url, docUrl, errors);
            case 403 -> new GithubAuthorizationException(statusCode, message, url, docUrl, errors);
            case 404 -> new GithubNotFoundException(statusCode, message, url, docUrl, errors);
            case 422 -> new GithubValidationException(statusCode, message, url, docUrl, errors);
            case 429 -> new GithubRateLimitException(statusCode, message, url, docUrl, errors);
            // Any status not listed above becomes a server exception at 500 or more, so 502 maps
            // to GithubServerException, while 400 or 409 maps to a plain GithubException.
            default -> statusCode >= 500
                ? new GithubServerException(statusCode, message, url, docUrl, errors)
                : new GithubException(statusCode, message, url, docUrl, errors);
        };
    }

    public int statusCode() { return statusCode; }
    public String url() { return url; }
    public String documentationUrl() { return documentationUrl; }
    public String githubMessage() { return githubMessage; }
    public List<ErrorDetail> errors() { return errors; }

    /**
     * GitHub 返回的错误详情（用于 422 验证错误）。 Extra keys are ignored, and an entry given as a
     * plain string becomes its message.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public record ErrorDetail(
        String resource,
        String field,
        String code,
        String message
    ) {
        /**
         * Jackson uses this when an errors entry is a JSON string; resource, field and code stay
         * null.
         */
        @JsonCreator
        static ErrorDetail of(String message) {
            return new ErrorDetail(null, null, null, message);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class ErrorResponse {
        /**
         * The annotations map GitHub's snake_case keys, such as documentation_url, onto these
         * fields.
         */
        @JsonProperty("message")
        String message;
        @JsonProperty("documentation_url")
        String documentationUrl;
        @JsonProperty("errors")
        List<ErrorDetail> errors;
    }
}
