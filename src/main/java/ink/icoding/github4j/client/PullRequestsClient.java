package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Comment;
import ink.icoding.github4j.model.Commit;
import ink.icoding.github4j.model.MergeResult;
import ink.icoding.github4j.model.PullRequest;
import ink.icoding.github4j.model.PullRequestFile;
import ink.icoding.github4j.model.PullRequestReview;
import ink.icoding.github4j.model.request.CreatePullRequestRequest;
import ink.icoding.github4j.model.request.CreateReviewRequest;
import ink.icoding.github4j.model.request.MergePullRequestRequest;
import ink.icoding.github4j.model.request.UpdatePullRequestRequest;
import ink.icoding.github4j.option.ListPullsOptions;
import ink.icoding.github4j.option.ListReviewCommentsOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.List;
import java.util.Map;

/**
 * Pull Request 相关方法（PR管理、Review、Review Comments、Review Requests、Files、Commits、Merge）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * PullRequestsClient prs = new PullRequestsClient(githubClient);
 *
 * // 列出 PR
 * Page<PullRequest> pulls = prs.list("owner", "repo", ListPullsOptions.builder().build());
 * for (PullRequest pr : pulls.data()) {
 *     System.out.println(pr.getTitle());
 * }
 *
 * // 创建 PR
 * CreatePullRequestRequest req = CreatePullRequestRequest.builder()
 *     .title("New feature")
 *     .head("feature-branch")
 *     .base("main")
 *     .build();
 * GithubResponse<PullRequest> pr = prs.create("owner", "repo", req);
 * }</pre>
 */
public class PullRequestsClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public PullRequestsClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class only builds paths for it.
        super(parent);
    }

    // ========================================================================
    //  Pull Request CRUD
    // ========================================================================

    /**
     * 列出 Pull Request。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param options 列表选项（可选）
     * @return PR 分页列表
     */
    public Page<PullRequest> list(String owner, String repo, ListPullsOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls", PullRequest.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取 Pull Request 详情。
     *
     * @param owner       仓库 owner
     * @param repo        仓库 name
     * @param pullNumber  PR 编号
     * @return PullRequest
     */
    public GithubResponse<PullRequest> get(String owner, String repo, int pullNumber) {
        // pullNumber is an int, while review and comment ids elsewhere in this class are long. For
        // example, 3 gives "/repos/o/r/pulls/3".
        return get("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber,
                PullRequest.class, null);
    }

    /**
     * 创建 Pull Request。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param request 创建请求体
     * @return 创建后的 PullRequest
     */
    public GithubResponse<PullRequest> create(String owner, String repo,
                                               CreatePullRequestRequest request) {
        // The request object is passed as the POST body.
        return post("/repos/" + owner + "/" + repo + "/pulls", request, PullRequest.class);
    }

    /**
     * 更新 Pull Request。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param request    更新请求体
     * @return 更新后的 PullRequest
     */
    public GithubResponse<PullRequest> update(String owner, String repo,
                                               int pullNumber,
                                               UpdatePullRequestRequest request) {
        // The request object is passed as the PATCH body.
        return patch("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber,
                request, PullRequest.class);
    }

    // ========================================================================
    //  Reviews
    // ========================================================================

    /**
     * 列出 PR 的 Reviews。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param options    分页选项
     * @return Review 分页列表
     */
    public Page<PullRequestReview> listReviews(String owner, String repo, int pullNumber,
                                                PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews",
                PullRequestReview.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取特定 Review。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param reviewId   Review ID
     * @return PullRequestReview
     */
    public GithubResponse<PullRequestReview> getReview(String owner, String repo,
                                                       int pullNumber, long reviewId) {
        // The review is addressed under its pull request. For example, PR 3 and review 7 give
        // ".../pulls/3/reviews/7".
        return get("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews/" + reviewId,
                PullRequestReview.class, null);
    }

    /**
     * 创建 Review。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param request    创建请求体
     * @return PullRequestReview
     */
    public GithubResponse<PullRequestReview> createReview(String owner, String repo,
                                                          int pullNumber,
                                                          CreateReviewRequest request) {
        // The request object is passed as the POST body.
        return post("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews",
                request, PullRequestReview.class);
    }

    /**
     * 提交 Review（pending → submitted）。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param reviewId   Review ID
     * @param body       请求体（包含 event 和可选 body）
     * @return PullRequestReview
     */
    public GithubResponse<PullRequestReview> submitReview(String owner, String repo,
                                                          int pullNumber, long reviewId,
                                                          Map<String, Object> body) {
        // Submitting posts to the review's /events sub-path. For example, review 7 on PR 3 posts
        // to ".../pulls/3/reviews/7/events".
        return post("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews/"
                        + reviewId + "/events",
                body, PullRequestReview.class);
    }

    /**
     * 忽略 Review。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param reviewId   Review ID
     * @param body       请求体（包含 message 忽略原因）
     * @return PullRequestReview
     */
    public GithubResponse<PullRequestReview> dismissReview(String owner, String repo,
                                                           int pullNumber, long reviewId,
                                                           Map<String, String> body) {
        // Dismissal is a PUT to the review's /dismissals sub-path, carrying the body map
        // unchanged.
        return put("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews/"
                        + reviewId + "/dismissals",
                body, PullRequestReview.class);
    }

    /**
     * 删除待处理的 Review。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param reviewId   Review ID
     */
    public void deletePendingReview(String owner, String repo,
                                     int pullNumber, long reviewId) {
        // The delete response is discarded.
        delete("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/reviews/" + reviewId);
    }

    // ========================================================================
    //  Review Comments
    // ========================================================================

    /**
     * 列出 PR 的 Review 评论。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param options    分页选项
     * @return 评论分页列表
     */
    public Page<Comment> listReviewComments(String owner, String repo, int pullNumber,
                                             ListReviewCommentsOptions options) {
        // A null options object sends no query parameters. This path is scoped to one pull
        // request.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/comments",
                Comment.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出仓库中所有 PR 的 Review 评论。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param options    分页选项
     * @return 评论分页列表
     */
    public Page<Comment> listReviewCommentsForRepo(String owner, String repo,
                                                   ListReviewCommentsOptions options) {
        // There is no PR number in this path, so the results cover every pull request in the
        // repository.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls/comments", Comment.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 创建 Review 评论。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param body       请求体（包含 body + path + position/line + side）
     * @return Comment
     */
    public GithubResponse<Comment> createReviewComment(String owner, String repo,
                                                       int pullNumber,
                                                       Map<String, Object> body) {
        // The body map is sent unchanged as the POST body.
        return post("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/comments",
                body, Comment.class);
    }

    /**
     * 更新 Review 评论。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param commentId  评论 ID
     * @param body       请求体（包含 body）
     * @return Comment
     */
    public GithubResponse<Comment> updateReviewComment(String owner, String repo,
                                                        long commentId,
                                                        Map<String, String> body) {
        // Comments are updated by comment id alone under /pulls/comments/, and the PR number is
        // not part of the path.
        return patch("/repos/" + owner + "/" + repo + "/pulls/comments/" + commentId,
                body, Comment.class);
    }

    /**
     * 删除 Review 评论。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param commentId  评论 ID
     */
    public void deleteReviewComment(String owner, String repo, long commentId) {
        // The delete response is discarded.
        delete("/repos/" + owner + "/" + repo + "/pulls/comments/" + commentId);
    }

    // ========================================================================
    //  Review Requests
    // ========================================================================

    /**
     * 请求 Review。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param body       请求体（包含 reviewers 列表）
     */
    public void createReviewRequest(String owner, String repo,
                                     int pullNumber,
                                     Map<String, List<String>> body) {
        // The Class<Void> cast selects the Class overload, and the response is discarded.
        post("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/requested_reviewers",
                body, (Class<Void>) null);
    }

    /**
     * 取消 Review 请求。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param body       请求体（包含要取消的 reviewers 列表）
     */
    public void deleteReviewRequest(String owner, String repo,
                                     int pullNumber,
                                     Map<String, List<String>> body) {
        delete("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/requested_reviewers",
                body);
    }

    // ========================================================================
    //  Sub-resources
    // ========================================================================

    /**
     * 列出 PR 的文件。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param options    分页选项
     * @return PullRequestFile 分页列表
     */
    public Page<PullRequestFile> listFiles(String owner, String repo, int pullNumber,
                                            PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/files",
                PullRequestFile.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出 PR 的提交。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param options    分页选项
     * @return Commit 分页列表
     */
    public Page<Commit> listCommits(String owner, String repo, int pullNumber,
                                     PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/commits",
                Commit.class,
                options != null ? options.toQueryParams() : null);
    }

    // ========================================================================
    //  Merge
    // ========================================================================

    /**
     * 合并 Pull Request。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param request    合并请求体
     * @return MergeResult
     */
    public GithubResponse<MergeResult> merge(String owner, String repo,
                                              int pullNumber,
                                              MergePullRequestRequest request) {
        // Merging is a PUT to the /merge sub-path, with the request object as its body.
        return put("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/merge",
                request, MergeResult.class);
    }

    /**
     * 检查 PR 是否已合并。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @return true 如果已合并
     */
    public boolean isMerged(String owner, String repo, int pullNumber) {
        // The merged state comes from the GET on /merge: a normal return means true, a 404 means
        // false, and no body is read.
        try {
            get("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/merge", (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            // 404 视为未合并
            return false;
        }
    }

    // ========================================================================
    //  Update Branch
    // ========================================================================

    /**
     * 更新 PR 分支（从 base 分支合并最新更改）。
     *
     * @param owner      仓库 owner
     * @param repo       仓库 name
     * @param pullNumber PR 编号
     * @param body       请求体（可选，包含 expected_head_sha）
     * @return 更新结果
     */
    public GithubResponse<Map<String, Object>> updateBranch(String owner, String repo,
                                                             int pullNumber,
                                                             Map<String, String> body) {
        // put with Map.class yields a response typed with a raw Map. The raw GithubResponse cast
        // lets it be returned as GithubResponse<Map<String, Object>> as an unchecked conversion,
        // so nothing checks the value types.
        return (GithubResponse) put("/repos/" + owner + "/" + repo + "/pulls/" + pullNumber + "/update-branch",
                body, Map.class);
    }
}
