package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Commit;
import ink.icoding.github4j.model.Issue;
import ink.icoding.github4j.model.Label;
import ink.icoding.github4j.model.Repository;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.option.SearchOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Search API.
 */
public class SearchClient extends GithubClient {

    /**
     * Adds no state of its own; the constructor only hands the parent client to GithubClient.
     */
    public SearchClient(GithubClient parent) {
        super(parent);
    }

    /**
     * Search for repositories.
     *
     * @param query   search query (e.g. "http client language:java stars:>1000")
     * @param options optional query filters
     * @return paginated response of repositories
     */
    public Page<Repository> searchRepositories(String query, SearchOptions options) {
        // Every search builds its parameters this way; a null options object leaves q as the only
        // parameter.
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        return getPaged("/search/repositories", Repository.class, params);
    }

    /**
     * Search for code.
     *
     * @param query   search query (e.g. "HttpClient extension:java")
     * @param options optional query filters
     * @return paginated response of code results
     */
    @SuppressWarnings("unchecked")
    public Page<Map<String, Object>> searchCode(String query, SearchOptions options) {
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        // Uses the same unchecked class-literal cast as elsewhere, so code results come back as
        // raw maps rather than a model type.
        return getPaged("/search/code", (Class<Map<String, Object>>) (Class<?>) Map.class, params);
    }

    /**
     * Search for commits.
     *
     * @param query   search query (e.g. "http client author:octocat")
     * @param options optional query filters
     * @return paginated response of commits
     */
    public Page<Commit> searchCommits(String query, SearchOptions options) {
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        return getPaged("/search/commits", Commit.class, params);
    }

    /**
     * Search for users.
     *
     * @param query   search query (e.g. "octocat type:user")
     * @param options optional query filters
     * @return paginated response of users
     */
    public Page<User> searchUsers(String query, SearchOptions options) {
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        return getPaged("/search/users", User.class, params);
    }

    /**
     * Search for issues and pull requests.
     *
     * @param query   search query (e.g. "bugfix type:pr repo:owner/repo")
     * @param options optional query filters
     * @return paginated response of issues/PRs
     */
    public Page<Issue> searchIssues(String query, SearchOptions options) {
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        return getPaged("/search/issues", Issue.class, params);
    }

    /**
     * Search for labels in a repository.
     *
     * @param query   search query
     * @param repo    repository, appended to the query as a {@code repo:} qualifier
     * @param options optional query filters
     * @return paginated response of labels
     */
    public Page<Label> searchLabels(String query, String repo, SearchOptions options) {
        // The qualifier is joined with a literal '+': query "bug" and repo "octo/site" give q =
        // "bug+repo:octo/site". A null query becomes the text "null" through string concatenation.
        Map<String, String> params = mergeQuery("q", query + "+repo:" + repo,
                options != null ? options.toQueryParams() : null);
        return getPaged("/search/labels", Label.class, params);
    }

    /**
     * Search for topics.
     *
     * @param query   search query
     * @param options optional query filters
     * @return paginated response of topics
     */
    @SuppressWarnings("unchecked")
    public Page<Map<String, Object>> searchTopics(String query, SearchOptions options) {
        Map<String, String> params = mergeQuery("q", query, options != null ? options.toQueryParams() : null);
        // Topic results are also raw maps, for the same reason as searchCode.
        return getPaged("/search/topics", (Class<Map<String, Object>>) (Class<?>) Map.class, params);
    }

    // Copies the option parameters and sets the given key, overriding any option with the same name
    private Map<String, String> mergeQuery(String key, String value,
                                           Map<String, String> options) {
        // A fresh map is built on every call, so the map returned by toQueryParams is never
        // modified here.
        var params = new HashMap<String, String>();
        if (options != null) params.putAll(options);
        params.put(key, value);
        return params;
    }
}
