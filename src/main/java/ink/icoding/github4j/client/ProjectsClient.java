package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Project;
import ink.icoding.github4j.model.ProjectCard;
import ink.icoding.github4j.model.ProjectColumn;
import ink.icoding.github4j.option.ListProjectCardsOptions;
import ink.icoding.github4j.option.ListProjectsOptions;

import java.util.Map;

/**
 * 项目（经典版）相关方法（项目管理、列管理、卡片管理）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * ProjectsClient projects = new ProjectsClient(githubClient);
 *
 * // 列出仓库项目
 * Page<Project> repoProjects = projects.listForRepo("owner", "repo", null);
 *
 * // 获取项目详情
 * GithubResponse<Project> proj = projects.get(1002604);
 * }</pre>
 */
public class ProjectsClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public ProjectsClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class only builds paths for it.
        super(parent);
    }

    // ========================================================================
    //  Repository Projects
    // ========================================================================

    /**
     * 列出仓库的项目。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param options 列表选项
     * @return 项目分页列表
     */
    public Page<Project> listForRepo(String owner, String repo,
                                      ListProjectsOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/projects", Project.class,
                options != null ? options.toQueryParams() : null);
    }

    // ========================================================================
    //  Organization Projects
    // ========================================================================

    /**
     * 列出组织的项目。
     *
     * @param org     组织名称
     * @param options 列表选项
     * @return 项目分页列表
     */
    public Page<Project> listForOrg(String org, ListProjectsOptions options) {
        // This follows the same null-options rule as listForRepo.
        return getPaged("/orgs/" + org + "/projects", Project.class,
                options != null ? options.toQueryParams() : null);
    }

    // ========================================================================
    //  Project CRUD
    // ========================================================================

    /**
     * 获取项目详情。
     *
     * @param projectId 项目 ID
     * @return Project
     */
    public GithubResponse<Project> get(long projectId) {
        // The three-argument call resolves to the inherited get, not to this get(long).
        return get("/projects/" + projectId, Project.class, null);
    }

    /**
     * 创建仓库项目。
     *
     * @param owner 仓库 owner
     * @param repo  仓库 name
     * @param body  请求体（包含 name 等字段）
     * @return Project
     */
    public GithubResponse<Project> createForRepo(String owner, String repo,
                                                 Map<String, Object> body) {
        // The body map is sent unchanged as the POST body.
        return post("/repos/" + owner + "/" + repo + "/projects", body, Project.class);
    }

    /**
     * 创建组织项目。
     *
     * @param org  组织名称
     * @param body 请求体（包含 name 等字段）
     * @return Project
     */
    public GithubResponse<Project> createForOrg(String org, Map<String, Object> body) {
        return post("/orgs/" + org + "/projects", body, Project.class);
    }

    /**
     * 更新项目。
     *
     * @param projectId 项目 ID
     * @param body      请求体（包含要更新的字段）
     * @return Project（更新后）
     */
    public GithubResponse<Project> update(long projectId, Map<String, Object> body) {
        // The body map is sent unchanged as the PATCH body.
        return patch("/projects/" + projectId, body, Project.class);
    }

    /**
     * 删除项目。
     *
     * @param projectId 项目 ID
     */
    public void delete(long projectId) {
        // "/projects/" + projectId is a String, so this resolves to the inherited delete(String)
        // rather than back into delete(long).
        delete("/projects/" + projectId);
    }

    // ========================================================================
    //  Project Columns
    // ========================================================================

    /**
     * 列出项目的列。
     *
     * @param projectId 项目 ID
     * @return 项目列列表
     */
    public Page<ProjectColumn> listColumns(long projectId) {
        // This method has no options parameter, so the request always goes out with no query
        // parameters.
        return getPaged("/projects/" + projectId + "/columns", ProjectColumn.class, null);
    }

    /**
     * 获取项目列详情。
     *
     * @param columnId 列 ID
     * @return ProjectColumn
     */
    public GithubResponse<ProjectColumn> getColumn(long columnId) {
        // Columns are addressed by column id alone under /projects/columns/, and the project id is
        // not part of the path.
        return get("/projects/columns/" + columnId, ProjectColumn.class, null);
    }

    /**
     * 创建项目列。
     *
     * @param projectId 项目 ID
     * @param body      请求体（包含 name 字段）
     * @return ProjectColumn
     */
    public GithubResponse<ProjectColumn> createColumn(long projectId,
                                                       Map<String, String> body) {
        // Column creation is nested under the project id, unlike the other column calls, which use
        // only the column id.
        return post("/projects/" + projectId + "/columns", body, ProjectColumn.class);
    }

    /**
     * 更新项目列。
     *
     * @param columnId 列 ID
     * @param body     请求体（包含要更新的字段，如 name）
     * @return ProjectColumn（更新后）
     */
    public GithubResponse<ProjectColumn> updateColumn(long columnId,
                                                       Map<String, String> body) {
        // The body map is sent unchanged as the PATCH body.
        return patch("/projects/columns/" + columnId, body, ProjectColumn.class);
    }

    /**
     * 删除项目列。
     *
     * @param columnId 列 ID
     */
    public void deleteColumn(long columnId) {
        // The delete response is discarded.
        delete("/projects/columns/" + columnId);
    }

    // ========================================================================
    //  Project Cards
    // ========================================================================

    /**
     * 列出项目列中的卡片。
     *
     * @param columnId 列 ID
     * @param options  列表选项
     * @return 项目卡片分页列表
     */
    public Page<ProjectCard> listCards(long columnId, ListProjectCardsOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/projects/columns/" + columnId + "/cards", ProjectCard.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取项目卡片详情。
     *
     * @param cardId 卡片 ID
     * @return ProjectCard
     */
    public GithubResponse<ProjectCard> getCard(long cardId) {
        // Cards are addressed by card id alone under /projects/columns/cards/, and the column id
        // is not part of the path.
        return get("/projects/columns/cards/" + cardId, ProjectCard.class, null);
    }

    /**
     * 创建项目卡片。
     *
     * @param columnId 列 ID
     * @param body     请求体（包含 content_id + content_type，或 note）
     * @return ProjectCard
     */
    public GithubResponse<ProjectCard> createCard(long columnId,
                                                   Map<String, Object> body) {
        // Card creation is nested under the column id, unlike get, update and delete, which use
        // only the card id.
        return post("/projects/columns/" + columnId + "/cards", body, ProjectCard.class);
    }

    /**
     * 更新项目卡片。
     *
     * @param cardId 卡片 ID
     * @param body   请求体（包含要更新的字段，如 note、archived）
     * @return ProjectCard（更新后）
     */
    public GithubResponse<ProjectCard> updateCard(long cardId,
                                                   Map<String, Object> body) {
        // The body map is sent unchanged as the PATCH body.
        return patch("/projects/columns/cards/" + cardId, body, ProjectCard.class);
    }

    /**
     * 删除项目卡片。
     *
     * @param cardId 卡片 ID
     */
    public void deleteCard(long cardId) {
        // The delete response is discarded.
        delete("/projects/columns/cards/" + cardId);
    }

    /**
     * 移动项目卡片。
     *
     * @param cardId 卡片 ID
     * @param body   请求体（包含 position 目标位置字段：after/before 等）
     */
    public void moveCard(long cardId, Map<String, String> body) {
        // Moving is a POST to the card's /moves sub-path. The Class<Void> cast selects the Class
        // overload, and the response is discarded.
        post("/projects/columns/cards/" + cardId + "/moves", body, (Class<Void>) null);
    }
}
