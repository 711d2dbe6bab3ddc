/*
 * Thrown by GithubException.fromResponse for any status of 500 or more; it adds no state of its
 * own.
 */
package ink.icoding.github4j;

import java.util.List;

/** 5xx: Server error (GitHub-side issue). */
public class GithubServerException extends GithubException {
    public GithubServerException(int statusCode, String message, String url,
                                  String docUrl, List<ErrorDetail> errors) {
        super(statusCode, message, url, docUrl, errors);
    }
}
