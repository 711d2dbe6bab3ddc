/*
 * Wraps the Git data endpoints of one repository. Each method joins owner, repo and a ref name or
 * SHA into a path under /repos/{owner}/{repo}/git, then calls an inherited get, getPaged, post,
 * patch or delete with a model class for the reply. Request bodies are plain maps that this class
 * passes on without touching, so the caller chooses every field sent.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.GitBlob;
import ink.icoding.github4j.model.GitCommit;
import ink.icoding.github4j.model.GitRef;
import ink.icoding.github4j.model.GitTag;
import ink.icoding.github4j.model.GitTree;

import java.util.Map;

/**
 * Git 对象客户端，对应 GitHub REST API 的 Git Data 端点。
 *
 * <p>提供 Git refs、commit、blob、tree 和 tag 的读取与创建能力。</p>
 */
public class GitClient extends GithubClient {

    /**
     * 构造 GitClient，基于父客户端创建。
     *
     * @param parent 父 GithubClient，提供 HTTP 调用能力
     */
    public GitClient(GithubClient parent) {
        super(parent);
    }

    // ======== Git Refs ========

    /**
     * 获取单个 Git ref。
     */
    public GithubResponse<GitRef> getRef(String owner, String repo, String ref) {
        // Reading one ref uses the singular git/ref segment, while listRefs, updateRef and
        // deleteRef use git/refs. For ref heads/main the path ends in /git/ref/heads/main.
        return get("/repos/" + owner + "/" + repo + "/git/ref/" + ref, GitRef.class, null);
    }

    /**
     * 列出仓库的 refs。
     */
    public Page<GitRef> listRefs(String owner, String repo, String namespace) {
        // The namespace is appended after refs/ with no query map, so tags gives /git/refs/tags.
        // Java string concatenation turns a null namespace into the text null.
        return getPaged("/repos/" + owner + "/" + repo + "/git/refs/" + namespace, GitRef.class, null);
    }

    /**
     * 创建新 ref。
     */
    public GithubResponse<GitRef> createRef(String owner, String repo, Map<String, String> body) {
        return post("/repos/" + owner + "/" + repo + "/git/refs", body, GitRef.class);
    }

    /**
     * 更新 ref。
     */
    public GithubResponse<GitRef> updateRef(String owner, String repo, String ref, Map<String, Object> body) {
        // The Object-valued map lets the PATCH body mix strings with non-string values, which the
        // String-only map taken by createRef cannot hold.
        return patch("/repos/" + owner + "/" + repo + "/git/refs/" + ref, body, GitRef.class);
    }

    /**
     * 删除 ref。
     */
    public void deleteRef(String owner, String repo, String ref) {
        delete("/repos/" + owner + "/" + repo + "/git/refs/" + ref);
    }

    // ======== Git Commits ========

    /**
     * 获取单次 Git commit。
     */
    public GithubResponse<GitCommit> getCommit(String owner, String repo, String commitSha) {
        return get("/repos/" + owner + "/" + repo + "/git/commits/" + commitSha, GitCommit.class, null);
    }

    /**
     * 创建 Git commit。
     */
    public GithubResponse<GitCommit> createCommit(String owner, String repo, Map<String, Object> body) {
        return post("/repos/" + owner + "/" + repo + "/git/commits", body, GitCommit.class);
    }

    // ======== Git Blobs ========

    /**
     * 获取 Git blob。
     */
    public GithubResponse<GitBlob> getBlob(String owner, String repo, String fileSha) {
        return get("/repos/" + owner + "/" + repo + "/git/blobs/" + fileSha, GitBlob.class, null);
    }

    /**
     * 创建 Git blob。
     */
    public GithubResponse<GitBlob> createBlob(String owner, String repo, Map<String, String> body) {
        return post("/repos/" + owner + "/" + repo + "/git/blobs", body, GitBlob.class);
    }

    // ======== Git Trees ========

    /**
     * 获取树对象。
     */
    public GithubResponse<GitTree> getTree(String owner, String repo, String treeSha, boolean recursive) {
        // Only a true flag adds a query. It is written into the path string itself rather than a
        // query map, which stays null below; for example, tree abc with recursive true gives
        // /git/trees/abc?recursive=1.
        String query = recursive ? "?recursive=1" : "";
        return get("/repos/" + owner + "/" + repo + "/git/trees/" + treeSha + query, GitTree.class, null);
    }

    /**
     * 创建树对象。
     */
    public GithubResponse<GitTree> createTree(String owner, String repo, Map<String, Object> body) {
        return post("/repos/" + owner + "/" + repo + "/git/trees", body, GitTree.class);
    }

    // ======== Git Tags ========

    /**
     * 获取 Git annotated tag。
     */
    public GithubResponse<GitTag> getTag(String owner, String repo, String tagSha) {
        return get("/repos/" + owner + "/" + repo + "/git/tags/" + tagSha, GitTag.class, null);
    }

    /**
     * 创建 Git annotated tag。
     */
    public GithubResponse<GitTag> createTag(String owner, String repo, Map<String, Object> body) {
        return post("/repos/" + owner + "/" + repo + "/git/tags", body, GitTag.class);
    }
}
