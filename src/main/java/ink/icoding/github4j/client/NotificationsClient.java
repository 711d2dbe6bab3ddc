package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Subscription;
import ink.icoding.github4j.model.Thread;
import ink.icoding.github4j.option.ListNotificationsOptions;

import java.util.Map;

/**
 * 通知相关方法（用户/线程通知、通知线程管理、线程订阅、仓库通知等）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * NotificationsClient notifications = new NotificationsClient(githubClient);
 *
 * // 列出当前用户通知
 * Page<Thread> threads = notifications.list(ListNotificationsOptions.builder().build());
 * for (Thread t : threads.data()) {
 *     System.out.println(t.getSubject().getTitle());
 * }
 *
 * // 标记通知为已读
 * Map<String, String> body = new HashMap<>();
 * body.put("last_read_at", "2022-01-01T00:00:00Z");
 * notifications.markAllAsRead(body);
 * }</pre>
 */
public class NotificationsClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public NotificationsClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class only builds paths for it.
        super(parent);
    }

    // ========================================================================
    //  Authenticated User Notifications
    // ========================================================================

    /**
     * 获取当前认证用户通知列表。
     * 返回用户订阅的仓库和话题中的通知线程列表。
     *
     * @param options 列表选项（可选）
     * @return 通知线程分页列表
     */
    public Page<Thread> list(ListNotificationsOptions options) {
        // A null options object sends no query parameters at all. Otherwise every entry from
        // toQueryParams goes on the request.
        return getPaged("/notifications", Thread.class,
                options != null ? options.toQueryParams() : null);
    }

    // ========================================================================
    //  Thread Management
    // ========================================================================

    /**
     * 获取通知线程详情。
     *
     * @param threadId 线程 ID
     * @return Thread（详细信息）
     */
    public GithubResponse<Thread> getThread(long threadId) {
        // threadId is written into the path in decimal. For example, 42 gives
        // "/notifications/threads/42".
        return get("/notifications/threads/" + threadId, Thread.class, null);
    }

    /**
     * 将特定通知线程标记为已读。
     *
     * @param threadId 线程 ID
     * @return Thread（更新后的线程）
     */
    public GithubResponse<Thread> markAsRead(long threadId) {
        // The PATCH carries a null body, so the thread id in the path is the only input.
        return patch("/notifications/threads/" + threadId, null, Thread.class);
    }

    /**
     * 将用户所有通知标记为已读。
     * 或通过 {@code last_read_at} 参数指定标记到某时刻为止。
     *
     * @param body 请求体（可选，包含 last_read_at 字段）
     */
    public void markAllAsRead(Map<String, String> body) {
        // A bare null would match more than one put overload, so the Class<Void> cast selects the
        // one taking a Class. The response is discarded, and body may be null as documented.
        put("/notifications", body, (Class<Void>) null);
    }

    /**
     * 将通知线程标记为已完成。
     *
     * @param threadId 线程 ID
     * @return 204 无内容
     */
    public GithubResponse<Void> markThreadAsDone(long threadId) {
        // Unlike deleteThreadSubscription, this method returns the delete response to the caller.
        return delete("/notifications/threads/" + threadId);
    }

    // ========================================================================
    //  Thread Subscription
    // ========================================================================

    /**
     * 获取线程订阅状态。
     *
     * @param threadId 线程 ID
     * @return Subscription（订阅设置）
     */
    public GithubResponse<Subscription> getThreadSubscription(long threadId) {
        return get("/notifications/threads/" + threadId + "/subscription",
                Subscription.class, null);
    }

    /**
     * 设置线程订阅。
     * 你可以设置是否订阅、以及是否忽略该话题的通知。
     *
     * @param threadId 线程 ID
     * @param body     请求体（包含 subscribed 和 ignored 字段）
     * @return Subscription（更新后的订阅设置）
     */
    public GithubResponse<Subscription> setThreadSubscription(long threadId,
                                                              Map<String, Boolean> body) {
        // The map is sent unchanged as the PUT body, so the caller decides which keys it holds.
        return put("/notifications/threads/" + threadId + "/subscription", body, Subscription.class);
    }

    /**
     * 删除线程订阅。
     *
     * @param threadId 线程 ID
     */
    public void deleteThreadSubscription(long threadId) {
        // The delete response is discarded, so the caller gets no status back.
        delete("/notifications/threads/" + threadId + "/subscription");
    }

    // ========================================================================
    //  Repository Notifications
    // ========================================================================

    /**
     * 获取仓库通知列表。
     * 列出任意仓库下的通知线程。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param options 列表选项（可选）
     * @return 通知线程分页列表
     */
    public Page<Thread> listForRepo(String owner, String repo,
                                     ListNotificationsOptions options) {
        // This follows the same null-options rule as list, scoped to one repository.
        return getPaged("/repos/" + owner + "/" + repo + "/notifications",
                Thread.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 将仓库通知标记为已读。
     *
     * @param owner 仓库 owner
     * @param repo  仓库 name
     * @param body  请求体（可选）
     */
    public void markRepoNotificationsAsRead(String owner, String repo,
                                            Map<String, String> body) {
        // This uses the same overload-selecting cast as markAllAsRead, and the response is
        // likewise discarded.
        put("/repos/" + owner + "/" + repo + "/notifications", body, (Class<Void>) null);
    }
}
