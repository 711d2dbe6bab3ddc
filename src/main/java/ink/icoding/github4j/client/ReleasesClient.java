package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Asset;
import ink.icoding.github4j.model.Release;
import ink.icoding.github4j.model.request.CreateReleaseRequest;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * Release 相关方法（Release CRUD、资产管理、自动生成 Release Notes）。
 *
 * <p><b>使用方式：</b>
 * <pre>{@code
 * ReleasesClient releases = new ReleasesClient(githubClient);
 *
 * // 列出 Releases
 * Page<Release> rs = releases.list("owner", "repo", null);
 * for (Release r : rs.data()) {
 *     System.out.println(r.getTagName() + " / " + r.getName());
 * }
 *
 * // 创建 Release
 * CreateReleaseRequest req = CreateReleaseRequest.builder()
 *     .tagName("v1.0.0")
 *     .name("Version 1.0.0")
 *     .body("First release")
 *     .build();
 * GithubResponse<Release> release = releases.create("owner", "repo", req);
 *
 * // 列出 Release 资产
 * Page<Asset> assets = releases.listReleaseAssets("owner", "repo", release.body().getId(), null);
 * }</pre>
 */
public class ReleasesClient extends GithubClient {

    /**
     * 构造函数，基于父客户端创建
     */
    public ReleasesClient(GithubClient parent) {
        // All request handling comes from GithubClient; this class only builds paths for it.
        super(parent);
    }

    // ========================================================================
    //  Release CRUD
    // ========================================================================

    /**
     * 列出 Release。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param options 分页选项
     * @return Release 分页列表
     */
    public Page<Release> list(String owner, String repo, PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/releases", Release.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取 Release。
     *
     * @param owner     仓库 owner
     * @param repo      仓库 name
     * @param releaseId Release ID
     * @return Release
     */
    public GithubResponse<Release> get(String owner, String repo, long releaseId) {
        // releaseId is written into the path in decimal. For example, 5 gives ".../releases/5".
        return get("/repos/" + owner + "/" + repo + "/releases/" + releaseId,
                Release.class, null);
    }

    /**
     * 获取最新 Release。
     *
     * @param owner 仓库 owner
     * @param repo  仓库 name
     * @return Release
     */
    public GithubResponse<Release> getLatest(String owner, String repo) {
        // "latest" is a literal path segment, not an id.
        return get("/repos/" + owner + "/" + repo + "/releases/latest",
                Release.class, null);
    }

    /**
     * 根据标签名获取 Release。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param tagName Git 标签名
     * @return Release
     */
    public GithubResponse<Release> getByTag(String owner, String repo, String tagName) {
        // tagName becomes the last path segment. For example, "v1.0.0" gives
        // ".../releases/tags/v1.0.0".
        return get("/repos/" + owner + "/" + repo + "/releases/tags/" + tagName,
                Release.class, null);
    }

    /**
     * 创建 Release。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param request 创建请求体
     * @return 创建后的 Release
     */
    public GithubResponse<Release> create(String owner, String repo,
                                           CreateReleaseRequest request) {
        // The request object is passed as the POST body.
        return post("/repos/" + owner + "/" + repo + "/releases", request, Release.class);
    }

    /**
     * 更新 Release。
     *
     * @param owner     仓库 owner
     * @param repo      仓库 name
     * @param releaseId Release ID
     * @param request   更新请求体（包含要更新的字段）
     * @return 更新后的 Release
     */
    public GithubResponse<Release> update(String owner, String repo, long releaseId,
                                           Map<String, Object> request) {
        // The map is sent unchanged as the PATCH body.
        return patch("/repos/" + owner + "/" + repo + "/releases/" + releaseId,
                request, Release.class);
    }

    /**
     * 删除 Release。
     *
     * @param owner     仓库 owner
     * @param repo      仓库 name
     * @param releaseId Release ID
     */
    public void delete(String owner, String repo, long releaseId) {
        // With a single String argument, this call resolves to the inherited delete(String), not
        // back into this three-argument delete.
        delete("/repos/" + owner + "/" + repo + "/releases/" + releaseId);
    }

    // ========================================================================
    //  Release Assets
    // ========================================================================

    /**
     * 列出 Release 资产。
     *
     * @param owner     仓库 owner
     * @param repo      仓库 name
     * @param releaseId Release ID
     * @param options   分页选项
     * @return Asset 分页列表
     */
    public Page<Asset> listReleaseAssets(String owner, String repo, long releaseId,
                                          PageOptions options) {
        // A null options object sends no query parameters.
        return getPaged("/repos/" + owner + "/" + repo + "/releases/" + releaseId + "/assets",
                Asset.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取 Release 资产。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param assetId Asset ID
     * @return Asset
     */
    public GithubResponse<Asset> getReleaseAsset(String owner, String repo, long assetId) {
        // Assets are addressed by asset id alone under /releases/assets/, and the release id is
        // not part of the path.
        return get("/repos/" + owner + "/" + repo + "/releases/assets/" + assetId,
                Asset.class, null);
    }

    /**
     * 下载 Release 资产。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param assetId Asset ID
     * @return byte[]（原始响应内容）
     */
    public byte[] downloadReleaseAsset(String owner, String repo, long assetId) {
        // This uses the same path as getReleaseAsset, but fetched as bytes. Only the body is
        // returned, so status, rate limit and etag are dropped.
        return getRaw("/repos/" + owner + "/" + repo + "/releases/assets/" + assetId, null).body();
    }

    /**
     * 更新 Release 资产。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param assetId Asset ID
     * @param request 更新请求体（可选字段：name、label、state、content_type）
     * @return 更新后的 Asset
     */
    public GithubResponse<Asset> updateReleaseAsset(String owner, String repo, long assetId,
                                                     Map<String, Object> request) {
        // The map is sent unchanged as the PATCH body.
        return patch("/repos/" + owner + "/" + repo + "/releases/assets/" + assetId,
                request, Asset.class);
    }

    /**
     * 删除 Release 资产。
     *
     * @param owner   仓库 owner
     * @param repo    仓库 name
     * @param assetId Asset ID
     */
    public void deleteReleaseAsset(String owner, String repo, long assetId) {
        // The delete response is discarded.
        delete("/repos/" + owner + "/" + repo + "/releases/assets/" + assetId);
    }

    // ========================================================================
    //  Generate Release Notes
    // ========================================================================

    /**
     * 根据提交/PR 自动生成 Release Notes。
     *
     * @param owner  仓库 owner
     * @param repo   仓库 name
     * @param body   请求体：tag_name（必需）、target_commitish、previous_tag_name、configuration_file_path
     * @return 包含生成的 release notes 内容
     */
    public GithubResponse<Map<String, Object>> generateNotes(String owner, String repo,
                                                              Map<String, String> body) {
        // This uses the same raw-type cast as updateBranch to return GithubResponse<Map<String,
        // Object>> from a Map.class call, unchecked.
        return (GithubResponse) post("/repos/" + owner + "/" + repo + "/releases/generate-notes",
                body, Map.class);
    }
}
