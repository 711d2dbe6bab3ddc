/*
 * Maps issue, comment, event, label, assignee, lock and milestone operations onto inherited
 * request helpers. Each method concatenates its path parts and passes a query map, a request
 * object or map, and a reply type. Issues and milestones are addressed by int number inside a
 * repository, while comments use long ids under /issues/comments with no issue number. Label,
 * assignee and lock bodies are built here with Map.of from a single argument; all other bodies
 * come from the caller. List methods turn a null options object into a null query map.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Comment;
import ink.icoding.github4j.model.Issue;
import ink.icoding.github4j.model.IssueEvent;
import ink.icoding.github4j.model.Label;
import ink.icoding.github4j.model.Milestone;
import ink.icoding.github4j.model.request.CreateCommentRequest;
import ink.icoding.github4j.model.request.CreateIssueRequest;
import ink.icoding.github4j.model.request.UpdateCommentRequest;
import ink.icoding.github4j.model.request.UpdateIssueRequest;
import ink.icoding.github4j.option.ListIssueCommentsOptions;
import ink.icoding.github4j.option.ListIssuesOptions;
import ink.icoding.github4j.option.ListMilestonesOptions;
import ink.icoding.github4j.option.ListUserIssuesOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.List;
import java.util.Map;

/**
 * Issue（议题）客户端，对应 GitHub REST API 的 Issues 端点。
 *
 * <p>提供 Issue 的创建、查询与更新，Issue 评论、标签、里程碑管理以及 Issue 状态变更。</p>
 */
public class IssuesClient extends GithubClient {

    /**
     * 构造 IssuesClient，基于父客户端创建。
     *
     * @param parent 父 GithubClient，提供 HTTP 调用能力
     */
    public IssuesClient(GithubClient parent) {
        super(parent);
    }

    /**
     * 列出仓库的 Issue。
     */
    public Page<Issue> listForRepo(String owner, String repo, ListIssuesOptions options) {
        // For octo/demo the path is /repos/octo/demo/issues, and ListIssuesOptions supplies the
        // query map through toQueryParams.
        return getPaged("/repos/" + owner + "/" + repo + "/issues", Issue.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出认证用户有权访问的 Issue。
     */
    public Page<Issue> listForAuthenticatedUser(ListUserIssuesOptions options) {
        // This call is not scoped to a repository. The path is fixed at /user/issues, and the
        // option type is shared with listForOrg.
        return getPaged("/user/issues", Issue.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出组织下的 Issue。
     */
    public Page<Issue> listForOrg(String org, ListUserIssuesOptions options) {
        // Uses the same options type as listForAuthenticatedUser, with the organisation name
        // placed in the path.
        return getPaged("/orgs/" + org + "/issues", Issue.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个 Issue。
     */
    public GithubResponse<Issue> get(String owner, String repo, int issueNumber) {
        // The inner call resolves to the inherited get because its second argument is a Class, not
        // a String. The int number becomes a decimal segment, so 12 gives .../issues/12.
        return get("/repos/" + owner + "/" + repo + "/issues/" + issueNumber, Issue.class, null);
    }

    /**
     * 创建 Issue。
     */
    public GithubResponse<Issue> create(String owner, String repo, CreateIssueRequest request) {
        // Posts the request object to the collection path and returns the reply decoded as an
        // Issue.
        return post("/repos/" + owner + "/" + repo + "/issues", request, Issue.class);
    }

    /**
     * 更新 Issue。
     */
    public GithubResponse<Issue> update(String owner, String repo, int issueNumber, UpdateIssueRequest request) {
        // PATCH sends the update request to the numbered issue path and returns the decoded reply.
        return patch("/repos/" + owner + "/" + repo + "/issues/" + issueNumber, request, Issue.class);
    }

    // ======== 评论 ========

    /**
     * 列出 Issue 的评论。
     */
    public Page<Comment> listComments(String owner, String repo, int issueNumber, PageOptions options) {
        // Comments of a single issue sit under its number, whereas listCommentsForRepo uses
        // /issues/comments and its own option type.
        return getPaged("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/comments", Comment.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出仓库的所有 Issue 评论。
     */
    public Page<Comment> listCommentsForRepo(String owner, String repo, ListIssueCommentsOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/issues/comments", Comment.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单条 Issue 评论。
     */
    public GithubResponse<Comment> getComment(String owner, String repo, long commentId) {
        // Comment ids are long and are not nested under an issue number. That is why this call,
        // updateComment and deleteComment need only owner, repo and the id.
        return get("/repos/" + owner + "/" + repo + "/issues/comments/" + commentId, Comment.class, null);
    }

    /**
     * 创建 Issue 评论。
     */
    public GithubResponse<Comment> createComment(String owner, String repo, int issueNumber, CreateCommentRequest request) {
        // This is the only comment call that takes an issue number, because new comments are
        // posted to that issue's comments path.
        return post("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/comments", request, Comment.class);
    }

    /**
     * 更新 Issue 评论。
     */
    public GithubResponse<Comment> updateComment(String owner, String repo, long commentId, UpdateCommentRequest request) {
        return patch("/repos/" + owner + "/" + repo + "/issues/comments/" + commentId, request, Comment.class);
    }

    /**
     * 删除 Issue 评论。
     */
    public void deleteComment(String owner, String repo, long commentId) {
        delete("/repos/" + owner + "/" + repo + "/issues/comments/" + commentId);
    }

    // ======== Issue 事件 ========

    /**
     * 列出 Issue 的事件。
     */
    public Page<IssueEvent> listEvents(String owner, String repo, int issueNumber, PageOptions options) {
        // Events are paged per issue number, with the query map built from PageOptions.
        return getPaged("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/events", IssueEvent.class,
                options != null ? options.toQueryParams() : null);
    }

    // ======== Issue 标签 ========

    /**
     * 列出 Issue 的标签。
     */
    public Page<Label> listLabelsOnIssue(String owner, String repo, int issueNumber) {
        // There is no options parameter, so no query map is ever passed for this list.
        return getPaged("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/labels", Label.class, null);
    }

    /**
     * 添加标签到 Issue。
     */
    public void addLabels(String owner, String repo, int issueNumber, List<String> labels) {
        // Map.of wraps the list under the labels key and throws NullPointerException for a null
        // list, so a null list fails before any request. The null Class<?> reply type means
        // nothing is returned.
        post("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/labels", Map.of("labels", labels), (Class<?>) null);
    }

    /**
     * 从 Issue 移除标签。
     */
    public void removeLabel(String owner, String repo, int issueNumber, String label) {
        // The single label name is appended unescaped as a path segment, so it must already be
        // valid in a URL path.
        delete("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/labels/" + label);
    }

    /**
     * 设置 Issue 的标签列表（替换已有标签）。
     */
    public void setLabels(String owner, String repo, int issueNumber, List<String> labels) {
        // Uses the same body shape as addLabels but sends it with PUT, and Map.of likewise throws
        // on a null list.
        put("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/labels", Map.of("labels", labels), (Class<?>) null);
    }

    /**
     * 从 Issue 移除所有标签。
     */
    public void clearLabels(String owner, String repo, int issueNumber) {
        // Sends a DELETE with no body to the labels collection itself, unlike removeLabel, which
        // names one label in the path.
        delete("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/labels");
    }

    // ======== Issue 指派 ========

    /**
     * 添加指派人到 Issue。
     */
    public void addAssignees(String owner, String repo, int issueNumber, List<String> assignees) {
        // The list is wrapped by Map.of under the assignees key and posted with no reply type.
        post("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/assignees", Map.of("assignees", assignees), (Class<?>) null);
    }

    /**
     * 从 Issue 移除指派人。
     */
    public void removeAssignees(String owner, String repo, int issueNumber, List<String> assignees) {
        // This uses the delete overload that carries a body, because the assignees to remove
        // travel in the request rather than in the path.
        delete("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/assignees",
                Map.of("assignees", assignees));
    }

    // ======== Issue 锁定 ========

    /**
     * 锁定 Issue。
     */
    public void lock(String owner, String repo, int issueNumber, String lockReason) {
        // Map.of puts lockReason under lock_reason and throws NullPointerException if it is null,
        // so every lock request from here includes a reason.
        put("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/lock", Map.of("lock_reason", lockReason), (Class<?>) null);
    }

    /**
     * 解锁 Issue。
     */
    public void unlock(String owner, String repo, int issueNumber) {
        // Unlocking is a DELETE with no body on the same lock path.
        delete("/repos/" + owner + "/" + repo + "/issues/" + issueNumber + "/lock");
    }

    // ======== 里程碑 ========

    /**
     * 列出仓库的里程碑。
     */
    public Page<Milestone> listMilestones(String owner, String repo, ListMilestonesOptions options) {
        // Milestones are numbered like issues, and the int numbers listed here are what the get,
        // update and delete calls below take.
        return getPaged("/repos/" + owner + "/" + repo + "/milestones", Milestone.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个里程碑。
     */
    public GithubResponse<Milestone> getMilestone(String owner, String repo, int milestoneNumber) {
        return get("/repos/" + owner + "/" + repo + "/milestones/" + milestoneNumber, Milestone.class, null);
    }

    /**
     * 创建里程碑。
     */
    public GithubResponse<Milestone> createMilestone(String owner, String repo, Map<String, Object> request) {
        // The caller's map is posted unchanged, and its Object values let it mix text with
        // non-text fields.
        return post("/repos/" + owner + "/" + repo + "/milestones", request, Milestone.class);
    }

    /**
     * 更新里程碑。
     */
    public GithubResponse<Milestone> updateMilestone(String owner, String repo, int milestoneNumber, Map<String, Object> request) {
        return patch("/repos/" + owner + "/" + repo + "/milestones/" + milestoneNumber, request, Milestone.class);
    }

    /**
     * 删除里程碑。
     */
    public void deleteMilestone(String owner, String repo, int milestoneNumber) {
        delete("/repos/" + owner + "/" + repo + "/milestones/" + milestoneNumber);
    }

    // ======== 标签 ========

    /**
     * 列出仓库的标签。
     */
    public Page<Label> listLabelsForRepo(String owner, String repo, PageOptions options) {
        // Repository labels live at /labels, separate from the per-issue /issues/{n}/labels paths
        // above.
        return getPaged("/repos/" + owner + "/" + repo + "/labels", Label.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个标签。
     */
    public GithubResponse<Label> getLabel(String owner, String repo, String name) {
        // The label name is the path key here and in updateLabel and deleteLabel, inserted without
        // escaping.
        return get("/repos/" + owner + "/" + repo + "/labels/" + name, Label.class, null);
    }

    /**
     * 创建标签。
     */
    public GithubResponse<Label> createLabel(String owner, String repo, Map<String, String> request) {
        // Unlike milestone bodies, label bodies are String-valued maps posted as given.
        return post("/repos/" + owner + "/" + repo + "/labels", request, Label.class);
    }

    /**
     * 更新标签。
     */
    public GithubResponse<Label> updateLabel(String owner, String repo, String name, Map<String, String> request) {
        return patch("/repos/" + owner + "/" + repo + "/labels/" + name, request, Label.class);
    }

    /**
     * 删除标签。
     */
    public void deleteLabel(String owner, String repo, String name) {
        delete("/repos/" + owner + "/" + repo + "/labels/" + name);
    }
}
