/*
 * Thrown for HTTP 404 by GithubException.fromResponse; it keeps only what the base class stores.
 */
package ink.icoding.github4j;

import java.util.List;

/** 404: Resource not found. */
public class GithubNotFoundException extends GithubException {
    public GithubNotFoundException(int statusCode, String message, String url,
                                    String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }
}
