/*
 * Maps GitHub Actions operations for one repository onto request helpers inherited from
 * GithubClient. Each method joins owner, repo and any id or name into a path under
 * /repos/{owner}/{repo}/actions. It then passes that path to get, getPaged, getRaw, post, put,
 * putNoBody, patch or delete, along with a query map, a body or a reply type. List calls return
 * the Page from getPaged, single reads return a GithubResponse around the decoded model, and
 * downloads return raw bytes. The class declares no fields, so it carries no state of its own
 * between calls.
 */
package ink.icoding.github4j.client;

import com.fasterxml.jackson.core.type.TypeReference;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Artifact;
import ink.icoding.github4j.model.Runner;
import ink.icoding.github4j.model.Secret;
import ink.icoding.github4j.model.Variable;
import ink.icoding.github4j.model.Workflow;
import ink.icoding.github4j.model.WorkflowJob;
import ink.icoding.github4j.model.WorkflowRun;
import ink.icoding.github4j.model.request.CreateWorkflowDispatchRequest;
import ink.icoding.github4j.option.ListArtifactsOptions;
import ink.icoding.github4j.option.ListWorkflowJobsOptions;
import ink.icoding.github4j.option.ListWorkflowRunsOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * 仓库 GitHub Actions 客户端，对应 GitHub REST API 的 Actions 端点。
 *
 * <p>涵盖工作流管理、运行管理、工件管理、密钥/变量管理以及自托管 Runner 管理。</p>
 */
public class ActionsClient extends GithubClient {

    /**
     * 构造 ActionsClient，基于父客户端创建。
     *
     * @param parent 父 GithubClient，提供 HTTP 调用能力
     */
    public ActionsClient(GithubClient parent) {
        // No state is added here, so every request below runs only through the inherited helpers
        // and whatever this super call takes from parent.
        super(parent);
    }

    // ======== 工作流 ========

    /**
     * 列出仓库工作流。
     */
    public Page<Workflow> listWorkflows(String owner, String repo, PageOptions options) {
        // A null options object becomes a null query map rather than an empty one; otherwise
        // toQueryParams builds it. For example, owner "octo" and repo "demo" give
        // /repos/octo/demo/actions/workflows.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/workflows", Workflow.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个工作流。
     */
    public GithubResponse<Workflow> getWorkflow(String owner, String repo, long workflowId) {
        // The long id is appended as decimal text, so id 42 for octo/demo gives
        // /repos/octo/demo/actions/workflows/42, and null is passed as the query map.
        return get("/repos/" + owner + "/" + repo + "/actions/workflows/" + workflowId, Workflow.class, null);
    }

    /**
     * 通过文件名获取工作流。
     */
    public GithubResponse<Workflow> getWorkflowByFileName(String owner, String repo, String fileName) {
        // The file name goes into the same path segment that getWorkflow fills with a numeric id,
        // so ci.yml gives .../actions/workflows/ci.yml. Nothing here escapes the name, so it must
        // already be valid as a path segment.
        return get("/repos/" + owner + "/" + repo + "/actions/workflows/" + fileName, Workflow.class, null);
    }

    /**
     * 禁用工作流。
     */
    public void disableWorkflow(String owner, String repo, long workflowId) {
        // putNoBody sends a PUT with no request body to the disable sub-path, and the method
        // returns nothing to inspect.
        putNoBody("/repos/" + owner + "/" + repo + "/actions/workflows/" + workflowId + "/disable");
    }

    /**
     * 启用工作流。
     */
    public void enableWorkflow(String owner, String repo, long workflowId) {
        // Mirrors disableWorkflow with the enable sub-path, and the workflow's current state is
        // not checked here first.
        putNoBody("/repos/" + owner + "/" + repo + "/actions/workflows/" + workflowId + "/enable");
    }

    /**
     * 手动触发工作流。
     */
    public void dispatchWorkflow(String owner, String repo, long workflowId, CreateWorkflowDispatchRequest request) {
        // The request object becomes the POST body. Casting null to Class<?> selects the
        // Class-typed overload of post with no reply type, and the result is dropped.
        post("/repos/" + owner + "/" + repo + "/actions/workflows/" + workflowId + "/dispatches", request, (Class<?>) null);
    }

    // ======== 工作流运行 ========

    /**
     * 列出仓库的工作流运行记录。
     */
    public Page<WorkflowRun> listWorkflowRuns(String owner, String repo, ListWorkflowRunsOptions options) {
        // This covers runs of every workflow in the repository; listWorkflowRunsForWorkflow uses
        // the same option type but narrows the path to one workflow id.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/runs", WorkflowRun.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出指定工作流的运行记录。
     */
    public Page<WorkflowRun> listWorkflowRunsForWorkflow(String owner, String repo, long workflowId, ListWorkflowRunsOptions options) {
        // Workflow 7 gives /repos/{owner}/{repo}/actions/workflows/7/runs, with the query map
        // built as in listWorkflowRuns.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/workflows/" + workflowId + "/runs", WorkflowRun.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个工作流运行记录。
     */
    public GithubResponse<WorkflowRun> getWorkflowRun(String owner, String repo, long runId) {
        return get("/repos/" + owner + "/" + repo + "/actions/runs/" + runId, WorkflowRun.class, null);
    }

    /**
     * 删除工作流运行。
     */
    public void deleteWorkflowRun(String owner, String repo, long runId) {
        // Sends a DELETE with no body to the same run path that getWorkflowRun reads.
        delete("/repos/" + owner + "/" + repo + "/actions/runs/" + runId);
    }

    /**
     * 重新运行工作流。
     */
    public GithubResponse<WorkflowRun> rerunWorkflow(String owner, String repo, long runId) {
        // The POST has a null body, but unlike cancelWorkflowRun it asks post to decode the reply
        // as a WorkflowRun and returns it.
        return post("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/rerun", null, WorkflowRun.class);
    }

    /**
     * 取消工作流运行。
     */
    public void cancelWorkflowRun(String owner, String repo, long runId) {
        // Same shape as rerunWorkflow, but the null Class<?> reply type means nothing from the
        // reply is returned.
        post("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/cancel", null, (Class<?>) null);
    }

    /**
     * 获取工作流运行日志（以 ZIP 字节数组返回）。
     */
    public byte[] downloadWorkflowRunLogs(String owner, String repo, long runId) {
        // getRaw skips model decoding, and body() yields the reply as one byte array, so the whole
        // log is held in memory at once.
        return getRaw("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/logs", null).body();
    }

    /**
     * 删除工作流运行日志。
     */
    public void deleteWorkflowRunLogs(String owner, String repo, long runId) {
        // Targets the same logs sub-path as downloadWorkflowRunLogs, but with DELETE instead of
        // GET.
        delete("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/logs");
    }

    // ======== 作业 ========

    /**
     * 列出工作流运行中的作业。
     */
    public Page<WorkflowJob> listJobsForWorkflowRun(String owner, String repo, long runId, ListWorkflowJobsOptions options) {
        // Jobs are listed under a run id, and the job ids found here are what getJob and
        // downloadJobLogs take.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/jobs", WorkflowJob.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个作业。
     */
    public GithubResponse<WorkflowJob> getJob(String owner, String repo, long jobId) {
        // A job is addressed directly under /actions/jobs, so no run id is needed once its job id
        // is known.
        return get("/repos/" + owner + "/" + repo + "/actions/jobs/" + jobId, WorkflowJob.class, null);
    }

    /**
     * 获取作业日志（以字节数组返回）。
     */
    public byte[] downloadJobLogs(String owner, String repo, long jobId) {
        // Follows the same raw-bytes path as downloadWorkflowRunLogs, but for one job's logs.
        return getRaw("/repos/" + owner + "/" + repo + "/actions/jobs/" + jobId + "/logs", null).body();
    }

    // ======== 工件 ========

    /**
     * 列出工作流运行的工件。
     */
    public Page<Artifact> listWorkflowRunArtifacts(String owner, String repo, long runId, PageOptions options) {
        // Lists artifacts of one run with plain PageOptions, while listArtifacts covers the whole
        // repository and takes ListArtifactsOptions.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/runs/" + runId + "/artifacts", Artifact.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 列出仓库中的所有工件。
     */
    public Page<Artifact> listArtifacts(String owner, String repo, ListArtifactsOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/actions/artifacts", Artifact.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个工件。
     */
    public GithubResponse<Artifact> getArtifact(String owner, String repo, long artifactId) {
        // Artifact ids from either list method feed this call, downloadArtifact and
        // deleteArtifact.
        return get("/repos/" + owner + "/" + repo + "/actions/artifacts/" + artifactId, Artifact.class, null);
    }

    /**
     * 下载工件 ZIP。
     */
    public byte[] downloadArtifact(String owner, String repo, long artifactId) {
        // Appends /zip to the artifact path and returns the raw bytes from getRaw; the archive is
        // not unpacked here.
        return getRaw("/repos/" + owner + "/" + repo + "/actions/artifacts/" + artifactId + "/zip", null).body();
    }

    /**
     * 删除工件。
     */
    public void deleteArtifact(String owner, String repo, long artifactId) {
        delete("/repos/" + owner + "/" + repo + "/actions/artifacts/" + artifactId);
    }

    // ======== Actions 密钥 ========

    /**
     * 列出仓库 Actions 密钥。
     */
    public Page<Secret> listRepoSecrets(String owner, String repo, PageOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/actions/secrets", Secret.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取仓库公钥（用于加密密钥值）。
     */
    public GithubResponse<Map<String, Object>> getRepoPublicKey(String owner, String repo) {
        // The anonymous TypeReference subclass keeps the generic Map<String, Object> type that a
        // Class literal cannot express. This lets Jackson decode the key reply as a plain map with
        // no model class.
        return get("/repos/" + owner + "/" + repo + "/actions/secrets/public-key", new TypeReference<Map<String, Object>>() {}, null);
    }

    /**
     * 获取单个仓库密钥（不返回明文值）。
     */
    public GithubResponse<Secret> getRepoSecret(String owner, String repo, String secretName) {
        // The secret name is placed straight into the path with no escaping, as it is for
        // setRepoSecret and deleteRepoSecret.
        return get("/repos/" + owner + "/" + repo + "/actions/secrets/" + secretName, Secret.class, null);
    }

    /**
     * 创建或更新仓库密钥。
     */
    public void setRepoSecret(String owner, String repo, String secretName, Map<String, String> body) {
        // The body map is sent unchanged with PUT and nothing here encrypts it. The caller
        // therefore supplies every field, with the value already encrypted using the key from
        // getRepoPublicKey; the null reply type means nothing is returned.
        put("/repos/" + owner + "/" + repo + "/actions/secrets/" + secretName, body, (Class<?>) null);
    }

    /**
     * 删除仓库密钥。
     */
    public void deleteRepoSecret(String owner, String repo, String secretName) {
        delete("/repos/" + owner + "/" + repo + "/actions/secrets/" + secretName);
    }

    // ======== Actions 变量 ========

    /**
     * 列出仓库 Actions 变量。
     */
    public Page<Variable> listRepoVariables(String owner, String repo, PageOptions options) {
        // Variables follow the same paged list pattern as secrets, under /actions/variables.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/variables", Variable.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个仓库变量。
     */
    public GithubResponse<Variable> getRepoVariable(String owner, String repo, String name) {
        return get("/repos/" + owner + "/" + repo + "/actions/variables/" + name, Variable.class, null);
    }

    /**
     * 创建仓库变量。
     */
    public GithubResponse<Variable> createRepoVariable(String owner, String repo, Map<String, String> body) {
        // This posts to the collection path with no name segment, so the variable is identified
        // only by what the body map carries. Update and delete put the name in the path instead.
        return post("/repos/" + owner + "/" + repo + "/actions/variables", body, Variable.class);
    }

    /**
     * 更新仓库变量。
     */
    public GithubResponse<Variable> updateRepoVariable(String owner, String repo, String name, Map<String, String> body) {
        // Uses PATCH with the name in the path and returns the reply decoded as a Variable.
        return patch("/repos/" + owner + "/" + repo + "/actions/variables/" + name, body, Variable.class);
    }

    /**
     * 删除仓库变量。
     */
    public void deleteRepoVariable(String owner, String repo, String name) {
        delete("/repos/" + owner + "/" + repo + "/actions/variables/" + name);
    }

    // ======== 自托管 Runner ========

    /**
     * 列出仓库自托管 Runner。
     */
    public Page<Runner> listSelfHostedRunnersForRepo(String owner, String repo, PageOptions options) {
        // Runner ids listed here are the long ids that getSelfHostedRunner and
        // deleteSelfHostedRunner insert into /actions/runners/{id}.
        return getPaged("/repos/" + owner + "/" + repo + "/actions/runners", Runner.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * 获取单个自托管 Runner。
     */
    public GithubResponse<Runner> getSelfHostedRunner(String owner, String repo, long runnerId) {
        return get("/repos/" + owner + "/" + repo + "/actions/runners/" + runnerId, Runner.class, null);
    }

    /**
     * 删除自托管 Runner。
     */
    public void deleteSelfHostedRunner(String owner, String repo, long runnerId) {
        delete("/repos/" + owner + "/" + repo + "/actions/runners/" + runnerId);
    }
}
