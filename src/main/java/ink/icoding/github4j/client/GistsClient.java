package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Comment;
import ink.icoding.github4j.model.Gist;
import ink.icoding.github4j.model.request.CreateCommentRequest;
import ink.icoding.github4j.model.request.CreateGistRequest;
import ink.icoding.github4j.model.request.UpdateCommentRequest;
import ink.icoding.github4j.option.ListGistsOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * Gist（代码片段）客户端，对应 GitHub REST API 的 Gists 端点。
 *
 * <p>提供 Gist 的增删改查、Star/Fork 管理以及评论和修订历史能力。</p>
 */
public class GistsClient extends GithubClient {

    /**
     * 构造 GistsClient，基于父客户端创建。
     *
     * @param parent 父 GithubClient，提供 HTTP 调用能力
     */
    public GistsClient(GithubClient parent) {
        // The new client builds on the parent client and uses it to make its HTTP calls.
        super(parent);
    }

    /**
     * 列出当前认证用户的 Gist。
     */
    public Page<Gist> list(ListGistsOptions options) {
        // A null options object sends no query parameters, so server defaults apply. The same rule
        // holds for the other list calls here.
        return getPaged("/gists", Gist.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出公开 Gist。
     */
    public Page<Gist> listPublic(ListGistsOptions options) {
        return getPaged("/gists/public", Gist.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出当前用户 Star 的 Gist。
     */
    public Page<Gist> listStarred(ListGistsOptions options) {
        return getPaged("/gists/starred", Gist.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出指定用户的公开 Gist。
     */
    public Page<Gist> listForUser(String username, ListGistsOptions options) {
        return getPaged("/users/" + username + "/gists", Gist.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个 Gist。
     */
    public GithubResponse<Gist> get(String gistId) {
        // This three-argument call resolves to the inherited get(path, type, params). It does not
        // call this method again, because the argument count differs.
        return get("/gists/" + gistId, Gist.class, null);
    }

    /**
     * 创建新 Gist。
     */
    public GithubResponse<Gist> create(CreateGistRequest request) {
        return post("/gists", request, Gist.class);
    }

    /**
     * 更新 Gist。
     */
    public GithubResponse<Gist> update(String gistId, Map<String, Object> request) {
        return patch("/gists/" + gistId, request, Gist.class);
    }

    /**
     * 删除 Gist。
     */
    public void deleteGist(String gistId) {
        delete("/gists/" + gistId);
    }

    /**
     * Star 一个 Gist。
     */
    public void star(String gistId) {
        // Starring takes no body. The state change is carried by the PUT itself.
        putNoBody("/gists/" + gistId + "/star");
    }

    /**
     * 取消 Star。
     */
    public void unstar(String gistId) {
        delete("/gists/" + gistId + "/star");
    }

    /**
     * 检查是否已 Star 指定 Gist。
     */
    public boolean isStarred(String gistId) {
        // The star state is inferred from whether the request succeeds. A normal return means the
        // gist is starred, and a 404 means it is not; any other failure reaches the caller.
        try {
            get("/gists/" + gistId + "/star", (Class<?>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * 列出 Gist 的 Fork。
     */
    public Page<Gist> listForks(String gistId) {
        // No options are passed, so only the server's default first page of forks is requested.
        return getPaged("/gists/" + gistId + "/forks", Gist.class, null);
    }

    /**
     * Fork 一个 Gist。
     */
    public GithubResponse<Gist> fork(String gistId) {
        return post("/gists/" + gistId + "/forks", null, Gist.class);
    }

    // ======== 评论 ========

    /**
     * 列出 Gist 的评论。
     */
    public Page<Comment> listComments(String gistId, PageOptions options) {
        return getPaged("/gists/" + gistId + "/comments", Comment.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单条评论。
     */
    public GithubResponse<Comment> getComment(String gistId, long commentId) {
        return get("/gists/" + gistId + "/comments/" + commentId, Comment.class, null);
    }

    /**
     * 创建评论。
     */
    public GithubResponse<Comment> createComment(String gistId, CreateCommentRequest request) {
        return post("/gists/" + gistId + "/comments", request, Comment.class);
    }

    /**
     * 更新评论。
     */
    public GithubResponse<Comment> updateComment(String gistId, long commentId, UpdateCommentRequest request) {
        return patch("/gists/" + gistId + "/comments/" + commentId, request, Comment.class);
    }

    /**
     * 删除评论。
     */
    public void deleteComment(String gistId, long commentId) {
        delete("/gists/" + gistId + "/comments/" + commentId);
    }

    // ======== 修订历史 ========

    /**
     * 列出 Gist 的修订历史。
     */
    public Page<Map<String, Object>> listCommits(String gistId) {
        // Map.class is a raw Class. Casting through Class<?> gives the generic element type
        // without a compile error. The cast is unchecked, so each element is whatever map the JSON
        // reader builds.
        return getPaged("/gists/" + gistId + "/commits", (Class<Map<String, Object>>) (Class<?>) Map.class, null);
    }

    /**
     * 获取 Gist 在指定 SHA 处的内容。
     */
    public GithubResponse<Gist> getRevision(String gistId, String sha) {
        // The SHA is appended directly after the gist id as a path segment, with no separate
        // revisions path.
        return get("/gists/" + gistId + "/" + sha, Gist.class, null);
    }
}
