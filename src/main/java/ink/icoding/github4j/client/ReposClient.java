package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Branch;
import ink.icoding.github4j.model.Content;
import ink.icoding.github4j.model.License;
import ink.icoding.github4j.model.Protection;
import ink.icoding.github4j.model.Repository;
import ink.icoding.github4j.model.Topics;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.model.request.CreateOrUpdateFileRequest;
import ink.icoding.github4j.model.request.CreateRepoRequest;
import ink.icoding.github4j.model.request.UpdateRepoRequest;
import ink.icoding.github4j.option.ListBranchesOptions;
import ink.icoding.github4j.option.ListCollaboratorsOptions;
import ink.icoding.github4j.option.ListForksOptions;
import ink.icoding.github4j.option.ListLicensesOptions;
import ink.icoding.github4j.option.ListOrgReposOptions;
import ink.icoding.github4j.option.ListReposOptions;
import ink.icoding.github4j.option.ListUserReposOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.List;
import java.util.Map;

/**
 * Repository-related API operations.
 */
public class ReposClient extends GithubClient {

    /**
     * Adds no state of its own; the constructor only hands the parent client to GithubClient.
     */
    public ReposClient(GithubClient parent) {
        super(parent);
    }

    // =========================================================
    // 获取仓库：GET /repos/{owner}/{repo}
    // =========================================================

    /**
     * Retrieve a repository.
     *
     * @param owner repository owner
     * @param repo  repository name
     * @return repository response
     */
    public GithubResponse<Repository> get(String owner, String repo) {
        // The three-argument call resolves to the inherited GithubClient.get, not to this
        // two-argument overload. Owner and repo are joined into the path unencoded, so each must
        // already be a single path segment; "octo" and "site" give "/repos/octo/site".
        return get("/repos/" + owner + "/" + repo, Repository.class, null);
    }

    // =========================================================
    // 创建仓库：POST /user/repos 或 POST /orgs/{org}/repos
    // =========================================================

    /**
     * Create a repository for the authenticated user.
     *
     * @param request repository creation request
     * @return repository response
     */
    public GithubResponse<Repository> create(CreateRepoRequest request) {
        // Always targets the authenticated user's account; createForOrg is the variant that places
        // the repository under an organization.
        return post("/user/repos", request, Repository.class);
    }

    /**
     * Create a repository in an organization.
     *
     * @param org     organization name
     * @param request repository creation request
     * @return repository response
     */
    public GithubResponse<Repository> createForOrg(String org, CreateRepoRequest request) {
        return post("/orgs/" + org + "/repos", request, Repository.class);
    }

    // =========================================================
    // 更新仓库：PATCH /repos/{owner}/{repo}
    // =========================================================

    /**
     * Update repository settings.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param request update request
     * @return repository response
     */
    public GithubResponse<Repository> update(String owner, String repo, UpdateRepoRequest request) {
        return patch("/repos/" + owner + "/" + repo, request, Repository.class);
    }

    // =========================================================
    // 删除仓库：DELETE /repos/{owner}/{repo}
    // =========================================================

    /**
     * Delete a repository.
     *
     * @param owner repository owner
     * @param repo  repository name
     */
    public void delete(String owner, String repo) {
        // The one-argument delete is the inherited GithubClient method; this overload only builds
        // the path. Nothing is returned, so a failure can surface only as an exception from that
        // call.
        delete("/repos/" + owner + "/" + repo);
    }

    // =========================================================
    // 列出仓库：GET /user/repos 或 GET /users/{username}/repos
    // =========================================================

    /**
     * List repositories for the authenticated user.
     *
     * @param options query filters
     * @return paginated response
     */
    public Page<Repository> listForAuthenticatedUser(ListReposOptions options) {
        // A null options object sends no query parameters; otherwise the options' toQueryParams
        // decides which filters appear. Every paged listing in this class repeats this null check.
        return getPaged("/user/repos", Repository.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List repositories for a specified username.
     *
     * @param username username
     * @param options  query filters
     * @return paginated response
     */
    public Page<Repository> listForUser(String username, ListUserReposOptions options) {
        return getPaged("/users/" + username + "/repos", Repository.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List repositories in an organization.
     *
     * @param org      organization name
     * @param options  query filters
     * @return paginated response
     */
    public Page<Repository> listForOrg(String org, ListOrgReposOptions options) {
        return getPaged("/orgs/" + org + "/repos", Repository.class,
                options != null ? options.toQueryParams() : null);
    }

    // =========================================================
    // 协作者：GET/PUT/DELETE /repos/{owner}/{repo}/collaborators
    // =========================================================

    /**
     * List repository collaborators.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options filters
     * @return paginated response of collaborators
     */
    public Page<User> listCollaborators(String owner, String repo, ListCollaboratorsOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/collaborators", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Check if a user is a collaborator on a repository.
     *
     * @param owner    repository owner
     * @param repo     repository name
     * @param username username to check
     * @return true if user is a collaborator
     */
    public boolean isCollaborator(String owner, String repo, String username) {
        // Collaborator status is inferred from whether the request throws. A completed request
        // returns true and a not-found answer returns false; a network or authorization failure
        // reaches the caller.
        try {
            get("/repos/" + owner + "/" + repo + "/collaborators/" + username, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * Add a collaborator to a repository.
     *
     * @param owner    repository owner
     * @param repo     repository name
     * @param username username to add
     * @param options  permission options (optional)
     */
    public void addCollaborator(String owner, String repo, String username,
                                Map<String, String> options) {
        // The options map is passed to put as the request body, and the response is typed Void.
        put("/repos/" + owner + "/" + repo + "/collaborators/" + username, options, (Class<Void>) null);
    }

    /**
     * Remove a collaborator from a repository.
     *
     * @param owner    repository owner
     * @param repo     repository name
     * @param username username to remove
     */
    public void removeCollaborator(String owner, String repo, String username) {
        delete("/repos/" + owner + "/" + repo + "/collaborators/" + username);
    }

    // =========================================================
    // 分支：GET /repos/{owner}/{repo}/branches
    // =========================================================

    /**
     * List branches in a repository.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options filters
     * @return paginated response of branches
     */
    public Page<Branch> listBranches(String owner, String repo,
                                     ListBranchesOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/branches", Branch.class,
                options != null ? options.toQueryParams() : null);
    }

    // =========================================================
    // 获取分支：GET /repos/{owner}/{repo}/branches/{branch}
    // =========================================================

    /**
     * Get a branch in a repository.
     *
     * @param owner  repository owner
     * @param repo   repository name
     * @param branch branch name
     * @return branch response
     */
    public GithubResponse<Branch> getBranch(String owner, String repo, String branch) {
        // The branch name is inserted verbatim, so a slash adds path segments: "feature/x" gives
        // "/repos/o/r/branches/feature/x".
        return get("/repos/" + owner + "/" + repo + "/branches/" + branch, Branch.class, null);
    }

    // =========================================================
    // 分支保护：GET/PUT/DELETE /repos/{owner}/{repo}/branches/{branch}/protection
    // =========================================================

    /**
     * Get branch protection rules.
     *
     * @param owner  repository owner
     * @param repo   repository name
     * @param branch branch name
     * @return protection response
     */
    public GithubResponse<Protection> getBranchProtection(String owner, String repo, String branch) {
        return get("/repos/" + owner + "/" + repo + "/branches/" + branch + "/protection", Protection.class, null);
    }

    /**
     * Update branch protection rules.
     *
     * @param owner      repository owner
     * @param repo       repository name
     * @param branch     branch name
     * @param protection branch protection settings
     * @return updated protection response
     */
    public GithubResponse<Protection> updateBranchProtection(String owner, String repo, String branch,
                                                             Protection protection) {
        // The Protection object is both the PUT body and the response type; the returned value is
        // decoded from the response, not the argument itself.
        return put("/repos/" + owner + "/" + repo + "/branches/" + branch + "/protection", protection, Protection.class);
    }

    /**
     * Remove branch protection rules.
     *
     * @param owner  repository owner
     * @param repo   repository name
     * @param branch branch name
     */
    public void deleteBranchProtection(String owner, String repo, String branch) {
        delete("/repos/" + owner + "/" + repo + "/branches/" + branch + "/protection");
    }

    // =========================================================
    // 文件内容：GET/PUT /repos/{owner}/{repo}/contents/{path}
    // =========================================================

    /**
     * Retrieve file or directory contents.
     *
     * @param owner owner
     * @param repo  repository
     * @param path  file or directory path
     * @param ref   git reference (branch, tag, or commit SHA); omitted when null
     * @return content response
     */
    public GithubResponse<Content> getContent(String owner, String repo, String path, String ref) {
        // The ref is appended unencoded as a literal query string inside the path, and the params
        // argument stays null. Path "src/A.java" with ref "main" gives
        // "/repos/o/r/contents/src/A.java?ref=main"; slashes in the path address nested
        // directories.
        String query = ref != null ? "?ref=" + ref : "";
        return get("/repos/" + owner + "/" + repo + "/contents/" + path + query, Content.class, null);
    }

    /**
     * Create or update a file in a repository.
     *
     * @param owner   owner
     * @param repo    repository
     * @param path    file path
     * @param request file creation/update request
     * @return the response body as a map
     */
    @SuppressWarnings("unchecked")
    public GithubResponse<Map<String, Object>> createOrUpdateFile(String owner, String repo, String path,
            CreateOrUpdateFileRequest request) {
        // A class literal cannot carry type arguments, so Map.class is widened to Class<?> and
        // then cast unchecked, which is what the suppression covers. The result is an untyped map
        // rather than a model class.
        return put("/repos/" + owner + "/" + repo + "/contents/" + path,
                request, (Class<Map<String, Object>>) (Class<?>) Map.class);
    }

    // =========================================================
    // 语言：GET /repos/{owner}/{repo}/languages
    // =========================================================

    /**
     * List languages in a repository.
     *
     * @param owner repository owner
     * @param repo  repository name
     * @return map of language to bytes of code
     */
    @SuppressWarnings("unchecked")
    public Map<String, Integer> listLanguages(String owner, String repo) {
        // The cast to Map<String, Integer> is unchecked. Values are not verified here, so an entry
        // decoded as another numeric type fails only when it is read as Integer. Only the body is
        // returned, and the rest of the GithubResponse is dropped.
        return (Map<String, Integer>) get("/repos/" + owner + "/" + repo + "/languages", Map.class, null).body();
    }

    // =========================================================
    // 主题：GET/PUT /repos/{owner}/{repo}/topics
    // =========================================================

    /**
     * Get all topics for a repository.
     *
     * @param owner repository owner
     * @param repo  repository name
     * @return topics response
     */
    public Topics getTopics(String owner, String repo) {
        // Returns only the decoded body, unlike get, which returns the whole GithubResponse.
        return get("/repos/" + owner + "/" + repo + "/topics", Topics.class, null).body();
    }

    /**
     * Replace all topics for a repository.
     *
     * @param owner  repository owner
     * @param repo   repository name
     * @param topics topic names
     */
    public void replaceTopics(String owner, String repo, List<String> topics) {
        // Map.of rejects null values, so a null topics list throws NullPointerException before any
        // request is made. The list goes under the "names" key.
        put("/repos/" + owner + "/" + repo + "/topics",
                Map.of("names", topics), (Class<Void>) null);
    }

    // =========================================================
    // Fork：GET/POST /repos/{owner}/{repo}/forks
    // =========================================================

    /**
     * List forks of a repository.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options filters
     * @return paginated response of forks
     */
    public Page<Repository> listForks(String owner, String repo, ListForksOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/forks", Repository.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Create a fork of a repository.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options fork options
     * @return forked repository response
     */
    public GithubResponse<Repository> createFork(String owner, String repo,
            Map<String, String> options) {
        // The options map becomes the POST body; a null map is passed on unchanged.
        return post("/repos/" + owner + "/" + repo + "/forks", options, Repository.class);
    }

    // =========================================================
    // Stargazers/Watchers：GET /repos/{owner}/{repo}/stargazers
    // =========================================================

    /**
     * List users who have starred a repository.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options filters
     * @return paginated response of users
     */
    public Page<User> listStargazers(String owner, String repo, PageOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/stargazers", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List users watching a repository.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options filters
     * @return paginated response of users
     */
    public Page<User> listWatchers(String owner, String repo, PageOptions options) {
        // Watchers are read from the "subscribers" path, not a "watchers" path; stargazers have
        // their own listing above.
        return getPaged("/repos/" + owner + "/" + repo + "/subscribers", User.class,
                options != null ? options.toQueryParams() : null);
    }

    // =========================================================
    // README：GET /repos/{owner}/{repo}/readme
    // =========================================================

    /**
     * Get the README file for a repository.
     *
     * @param owner owner
     * @param repo  repository
     * @param ref   git reference (branch, tag, or commit SHA); omitted when null
     * @return content response (README file)
     */
    public GithubResponse<Content> getReadme(String owner, String repo, String ref) {
        // Same ref handling as getContent; "v1.0" gives "/repos/o/r/readme?ref=v1.0".
        String query = ref != null ? "?ref=" + ref : "";
        return get("/repos/" + owner + "/" + repo + "/readme" + query, Content.class, null);
    }

    // =========================================================
    // 许可证：GET /licenses/{license}
    // =========================================================

    /**
     * Get a license.
     *
     * @param license license key (e.g., "mit", "apache-2.0")
     * @return license response
     */
    public GithubResponse<License> getLicense(String license) {
        return get("/licenses/" + license, License.class, null);
    }

    /**
     * Get all commonly used licenses.
     *
     * @param options query filters
     * @return paginated response of licenses
     */
    public Page<License> listCommonlyUsedLicenses(ListLicensesOptions options) {
        return getPaged("/licenses", License.class,
                options != null ? options.toQueryParams() : null);
    }
}
