package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Invitation;
import ink.icoding.github4j.model.Organization;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.option.ListOrgInvitationsOptions;
import ink.icoding.github4j.option.ListOrgMembersOptions;
import ink.icoding.github4j.option.ListOutsideCollaboratorsOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * 组织相关方法（组织信息、成员管理、邀请管理、外部协作者管理）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * OrgsClient orgs = new OrgsClient(githubClient);
 *
 * // 获取组织信息
 * GithubResponse<Organization> org = orgs.get("github");
 * System.out.println(org.body().getLogin());
 *
 * // 列出组织成员
 * Page<User> members = orgs.listMembers("github", ListOrgMembersOptions.builder().build());
 * for (User u : members.data()) {
 *     System.out.println(u.getLogin());
 * }
 * }</pre>
 */
public class OrgsClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public OrgsClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class only builds paths for it.
        super(parent);
    }

    // ========================================================================
    //  Organization Info
    // ========================================================================

    /**
     * 获取组织信息。
     *
     * @param org 组织名称
     * @return Organization
     */
    public GithubResponse<Organization> get(String org) {
        // With three arguments, this call resolves to the inherited get(String, Class, ...), so
        // the one-argument get does not call itself.
        return get("/orgs/" + org, Organization.class, null);
    }

    /**
     * 更新组织。
     *
     * @param org      组织名称
     * @param updates  要更新的字段
     * @return Organization（更新后）
     */
    public GithubResponse<Organization> update(String org, Map<String, Object> updates) {
        // The updates map goes out unchanged as the PATCH body.
        return patch("/orgs/" + org, updates, Organization.class);
    }

    // ========================================================================
    //  User Organizations
    // ========================================================================

    /**
     * 获取当前认证用户的组织列表。
     *
     * @param options 分页选项
     * @return 组织分页列表
     */
    public Page<Organization> listForAuthenticatedUser(PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/user/orgs", Organization.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取指定用户的组织列表。
     *
     * @param username 用户名
     * @param options  分页选项
     * @return 组织分页列表
     */
    public Page<Organization> listForUser(String username, PageOptions options) {
        // This follows the same null-options rule as listForAuthenticatedUser.
        return getPaged("/users/" + username + "/orgs", Organization.class,
                options != null ? options.toQueryParams() : null);
    }

    // ========================================================================
    //  Members
    // ========================================================================

    /**
     * 列出组织成员。
     *
     * @param org     组织名称
     * @param options 列表选项
     * @return 用户分页列表
     */
    public Page<User> listMembers(String org, ListOrgMembersOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/orgs/" + org + "/members", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 检查用户是否为组织成员。
     *
     * @param org      组织名称
     * @param username 用户名
     * @return true 如果是成员
     */
    public boolean isMember(String org, String username) {
        // A normal return means true and a 404 means false; any other failure reaches the caller.
        // The Class<Void> cast picks the Class overload, and no body is read.
        try {
            get("/orgs/" + org + "/members/" + username, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查用户是否为组织的公开成员。
     *
     * @param org      组织名称
     * @param username 用户名
     * @return true 如果是公开成员
     */
    public boolean isPublicMember(String org, String username) {
        // This uses the same throw-or-return test as isMember, on the public_members path.
        try {
            get("/orgs/" + org + "/public_members/" + username, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * 设置组织的公开成员。
     *
     * @param org      组织名称
     * @param username 用户名
     */
    public void setPublicMembership(String org, String username) {
        // putNoBody issues the PUT without any request body.
        putNoBody("/orgs/" + org + "/public_members/" + username);
    }

    /**
     * 取消组织的公开成员。
     *
     * @param org      组织名称
     * @param username 用户名
     */
    public void removePublicMembership(String org, String username) {
        // The delete response is discarded.
        delete("/orgs/" + org + "/public_members/" + username);
    }

    /**
     * 获取组织成员资格。
     *
     * @param org      组织名称
     * @param username 用户名
     * @return 成员资格（包含角色等信息）
     */
    public Map<String, Object> getMembership(String org, String username) {
        // Map.class gives a raw Map, assigned to Map<String, Object> unchecked; nested objects such
        // as organization and user stay maps. Only the body is returned; status and headers are
        // dropped.
        return get("/orgs/" + org + "/memberships/" + username,
                Map.class, null).body();
    }

    /**
     * 添加或更新组织成员。
     *
     * @param org      组织名称
     * @param username 用户名
     * @param body     请求体（包含 role 字段）
     * @return 成员资格
     */
    public Map<String, Object> setMembership(String org, String username,
                                             Map<String, String> body) {
        // This has the same unchecked raw-Map result as getMembership, and only the body is
        // returned.
        return put("/orgs/" + org + "/memberships/" + username, body,
                Map.class).body();
    }

    /**
     * 移除组织成员。
     *
     * @param org      组织名称
     * @param username 用户名
     */
    public void removeMembership(String org, String username) {
        // The delete response is discarded.
        delete("/orgs/" + org + "/memberships/" + username);
    }

    // ========================================================================
    //  Invitations
    // ========================================================================

    /**
     * 列出组织的待处理邀请。
     *
     * @param org      组织名称
     * @param options  列表选项
     * @return 邀请分页列表
     */
    public Page<Invitation> listPendingInvitations(String org,
                                                    ListOrgInvitationsOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/orgs/" + org + "/invitations", Invitation.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 创建组织邀请。
     *
     * @param org  组织名称
     * @param body 请求体（包含 invitee_id 或 email、role 等字段）
     * @return 邀请信息
     */
    public GithubResponse<Invitation> createInvitation(String org, Map<String, Object> body) {
        // The body map is sent unchanged as the POST body.
        return post("/orgs/" + org + "/invitations", body, Invitation.class);
    }

    /**
     * 删除组织邀请。
     *
     * @param org           组织名称
     * @param invitationId  邀请 ID
     */
    public void cancelInvitation(String org, long invitationId) {
        // invitationId is written into the path in decimal, and the response is discarded.
        delete("/orgs/" + org + "/invitations/" + invitationId);
    }

    // ========================================================================
    //  Outside Collaborators
    // ========================================================================

    /**
     * 列出组织的外部协作者。
     *
     * @param org     组织名称
     * @param options 列表选项
     * @return 用户分页列表
     */
    public Page<User> listOutsideCollaborators(String org,
                                                ListOutsideCollaboratorsOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/orgs/" + org + "/outside_collaborators", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 删除组织的外部协作者。
     *
     * @param org      组织名称
     * @param username 用户名
     */
    public void removeOutsideCollaborator(String org, String username) {
        // The delete response is discarded.
        delete("/orgs/" + org + "/outside_collaborators/" + username);
    }
}
