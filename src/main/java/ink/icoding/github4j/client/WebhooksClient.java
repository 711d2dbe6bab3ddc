package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Webhook;
import ink.icoding.github4j.model.WebhookDelivery;
import ink.icoding.github4j.model.request.CreateWebhookRequest;
import ink.icoding.github4j.model.request.UpdateWebhookRequest;
import ink.icoding.github4j.option.PageOptions;

/**
 * Repository and Organization Webhooks API.
 */
public class WebhooksClient extends GithubClient {

    /**
     * Adds no state of its own; the constructor only hands the parent client to GithubClient.
     */
    public WebhooksClient(GithubClient parent) {
        super(parent);
    }

    // =========================================================
    // 仓库 Webhooks：GET/POST/PATCH/DELETE /repos/{owner}/{repo}/hooks
    // =========================================================

    /**
     * List repository webhooks.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param options optional pagination options
     * @return paginated response of webhooks
     */
    public Page<Webhook> listForRepo(String owner, String repo, PageOptions options) {
        return getPaged("/repos/" + owner + "/" + repo + "/hooks", Webhook.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Get a repository webhook.
     *
     * @param owner  repository owner
     * @param repo   repository name
     * @param hookId unique identifier of the hook
     * @return webhook response
     */
    public GithubResponse<Webhook> getForRepo(String owner, String repo, int hookId) {
        // hookId is an int written in decimal by concatenation: 12 gives "/repos/o/r/hooks/12",
        // and a negative value is inserted with its minus sign.
        return get("/repos/" + owner + "/" + repo + "/hooks/" + hookId, Webhook.class, null);
    }

    /**
     * Create a repository webhook.
     *
     * @param owner        repository owner
     * @param repo         repository name
     * @param request      webhook creation request
     * @return created webhook response
     */
    public GithubResponse<Webhook> createForRepo(String owner, String repo,
            CreateWebhookRequest request) {
        // Repository hooks live under "/repos"; organization hooks below use "/orgs" with the same
        // request and model types.
        return post("/repos/" + owner + "/" + repo + "/hooks", request, Webhook.class);
    }

    /**
     * Update a repository webhook.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param hookId  unique identifier of the hook
     * @param request update request
     * @return updated webhook response
     */
    public GithubResponse<Webhook> updateForRepo(String owner, String repo, int hookId,
            UpdateWebhookRequest request) {
        return patch("/repos/" + owner + "/" + repo + "/hooks/" + hookId, request, Webhook.class);
    }

    /**
     * Delete a repository webhook.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param hookId  unique identifier of the hook
     */
    public void deleteForRepo(String owner, String repo, int hookId) {
        delete("/repos/" + owner + "/" + repo + "/hooks/" + hookId);
    }

    /**
     * Ping a repository webhook.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param hookId  unique identifier of the hook
     */
    public void pingForRepo(String owner, String repo, int hookId) {
        // The ping is a POST with a null body and a Void response, so the outcome shows only in
        // whether the call throws.
        post("/repos/" + owner + "/" + repo + "/hooks/" + hookId + "/pings", null, (Class<Void>) null);
    }

    // =========================================================
    // 仓库 Webhook 投递：GET/POST /repos/{owner}/{repo}/hooks/{hookId}/deliveries
    // =========================================================

    /**
     * List deliveries for a repository webhook.
     *
     * @param owner   repository owner
     * @param repo    repository name
     * @param hookId  unique identifier of the hook
     * @param options optional pagination options
     * @return paginated response of deliveries
     */
    public Page<WebhookDelivery> listDeliveriesForRepo(String owner, String repo, int hookId,
            PageOptions options) {
        // Deliveries are listed per hook, so the hook id sits in the path before "/deliveries".
        return getPaged("/repos/" + owner + "/" + repo + "/hooks/" + hookId + "/deliveries",
                WebhookDelivery.class, options != null ? options.toQueryParams() : null);
    }

    /**
     * Get a delivery for a repository webhook.
     *
     * @param owner      repository owner
     * @param repo       repository name
     * @param hookId     unique identifier of the hook
     * @param deliveryId unique identifier of the delivery
     * @return delivery response
     */
    public GithubResponse<WebhookDelivery> getDeliveryForRepo(String owner, String repo, int hookId,
            long deliveryId) {
        // deliveryId is a long while hookId is an int, and both are concatenated in decimal. Hook
        // 12 and delivery 3000000000 give ".../hooks/12/deliveries/3000000000".
        return get("/repos/" + owner + "/" + repo + "/hooks/" + hookId + "/deliveries/"
                + deliveryId, WebhookDelivery.class, null);
    }

    /**
     * Redeliver a delivery for a repository webhook.
     *
     * @param owner      repository owner
     * @param repo       repository name
     * @param hookId     unique identifier of the hook
     * @param deliveryId unique identifier of the delivery
     */
    public void redeliverForRepo(String owner, String repo, int hookId, long deliveryId) {
        // Redelivery posts to the delivery's "/attempts" subpath with no body. Nothing is
        // returned, so a failed redelivery can only surface as an exception from post.
        post("/repos/" + owner + "/" + repo + "/hooks/" + hookId + "/deliveries/"
                + deliveryId + "/attempts", null, (Class<Void>) null);
    }

    // =========================================================
    // 组织 Webhooks：GET/POST/PATCH/DELETE /orgs/{org}/hooks
    // =========================================================

    /**
     * List organization webhooks.
     *
     * @param org     organization name
     * @param options optional pagination options
     * @return paginated response of webhooks
     */
    public Page<Webhook> listForOrg(String org, PageOptions options) {
        // Organization hooks take no repository. The methods below mirror the repository ones,
        // using the path "/orgs/{org}/hooks".
        return getPaged("/orgs/" + org + "/hooks", Webhook.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Get an organization webhook.
     *
     * @param org     organization name
     * @param hookId  unique identifier of the hook
     * @return webhook response
     */
    public GithubResponse<Webhook> getForOrg(String org, int hookId) {
        return get("/orgs/" + org + "/hooks/" + hookId, Webhook.class, null);
    }

    /**
     * Create an organization webhook.
     *
     * @param org          organization name
     * @param request      webhook creation request
     * @return created webhook response
     */
    public GithubResponse<Webhook> createForOrg(String org, CreateWebhookRequest request) {
        return post("/orgs/" + org + "/hooks", request, Webhook.class);
    }

    /**
     * Update an organization webhook.
     *
     * @param org      organization name
     * @param hookId   unique identifier of the hook
     * @param request  update request
     * @return updated webhook response
     */
    public GithubResponse<Webhook> updateForOrg(String org, int hookId,
            UpdateWebhookRequest request) {
        return patch("/orgs/" + org + "/hooks/" + hookId, request, Webhook.class);
    }

    /**
     * Delete an organization webhook.
     *
     * @param org     organization name
     * @param hookId  unique identifier of the hook
     */
    public void deleteForOrg(String org, int hookId) {
        delete("/orgs/" + org + "/hooks/" + hookId);
    }

    /**
     * Ping an organization webhook.
     *
     * @param org     organization name
     * @param hookId  unique identifier of the hook
     */
    public void pingForOrg(String org, int hookId) {
        // The same bodyless POST as pingForRepo, under the organization path.
        post("/orgs/" + org + "/hooks/" + hookId + "/pings", null, (Class<Void>) null);
    }
}
