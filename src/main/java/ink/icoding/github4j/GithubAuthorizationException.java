/*
 * Thrown for an HTTP 403 answer, chosen by GithubException.fromResponse; it only passes its
 * arguments to the base class.
 */
package ink.icoding.github4j;

import java.util.List;

/** 403: Forbidden — insufficient permissions. */
public class GithubAuthorizationException extends GithubException {
    public GithubAuthorizationException(int statusCode, String message, String url,
                                         String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }
}
