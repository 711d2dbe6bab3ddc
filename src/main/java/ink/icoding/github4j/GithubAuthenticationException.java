/*
 * Thrown for an HTTP 401 answer, chosen by GithubException.fromResponse; it only passes its
 * arguments to the base class.
 */
package ink.icoding.github4j;

import java.util.List;

/** 401: Bad credentials. */
public class GithubAuthenticationException extends GithubException {
    public GithubAuthenticationException(int statusCode, String message, String url,
                                          String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }
}
