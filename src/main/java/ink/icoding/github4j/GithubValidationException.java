/*
 * Thrown for HTTP 422 by GithubException.fromResponse; the per-field problems GitHub lists arrive
 * through errors().
 */
package ink.icoding.github4j;

import java.util.List;

/**
 * 422: Validation failed.
 *
 * <p>通常在请求参数格式错误或资源已存在时返回。
 * 异常中包含具体的验证错误详情。
 */
public class GithubValidationException extends GithubException {
    public GithubValidationException(int statusCode, String message, String url,
                                      String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }
}
