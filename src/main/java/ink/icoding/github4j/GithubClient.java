/*
 * Sends GitHub REST calls and turns the answers into typed results. The builder's settings go into
 * one HttpClientWrapper and one ObjectMapper, and the copy constructor hands both on to any client
 * built from this one. Each request helper wraps its arguments in a RequestSpec and goes through
 * execute, executeWithTypeRef, getRaw or getPagedInternal. Each of these sends the request, calls
 * checkError to throw a typed GithubException on any non-2xx status, reads the rate-limit headers
 * and then parses the body with Jackson. Paged listings return a Page whose fetcher calls
 * getPagedInternal again with the next or previous URL from the Link header.
 */
package ink.icoding.github4j;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import ink.icoding.github4j.client.ActionsClient;
import ink.icoding.github4j.client.GistsClient;
import ink.icoding.github4j.client.GitClient;
import ink.icoding.github4j.client.IssuesClient;
import ink.icoding.github4j.client.MetaClient;
import ink.icoding.github4j.client.NotificationsClient;
import ink.icoding.github4j.client.OrgsClient;
import ink.icoding.github4j.client.ProjectsClient;
import ink.icoding.github4j.client.PullRequestsClient;
import ink.icoding.github4j.client.ReleasesClient;
import ink.icoding.github4j.client.ReposClient;
import ink.icoding.github4j.client.SearchClient;
import ink.icoding.github4j.client.TeamsClient;
import ink.icoding.github4j.client.UsersClient;
import ink.icoding.github4j.client.WebhooksClient;
import ink.icoding.github4j.http.HttpClientWrapper;
import ink.icoding.github4j.http.RequestSpec;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * GitHub REST API 主客户端。
 *
 * <p>通过 {@link #builder()} 创建实例。包含各 ClientOperations 子类的工厂方法。
 *
 * <pre>
 * GithubClient client = GithubClient.builder()
 *     .token("ghp_xxx")
 *     .build();
 * </pre>
 */
public class GithubClient {

    /**
     * Package-private so that code in this package can reach the same wrapper and mapper; the copy
     * constructor shares these instances rather than making new ones.
     */
    final HttpClientWrapper httpClient;
    final ObjectMapper objectMapper;

    /**
     * Kept so the copy constructor can pass them on; requests themselves read these values from
     * the wrapper, which gets them once at construction.
     */
    private final String token;
    private final String baseUrl;
    private final String apiVersion;

    /**
     * The wrapper is built first from the builder's values, and the mapper then goes through
     * configureObjectMapper, so a subclass override decides how every body is read and written.
     */
    GithubClient(GithubClientBuilder builder) {
        this.token = builder.token();
        this.baseUrl = builder.baseUrl();
        this.apiVersion = builder.apiVersion();
        this.httpClient = new HttpClientWrapper(baseUrl, token, apiVersion,
            builder.timeout(), builder.maxRedirects());
        this.objectMapper = configureObjectMapper(new ObjectMapper());
    }

    /** Copy constructor sharing the parent's HTTP client and object mapper. */
    protected GithubClient(GithubClient parent) {
        // The fields are copied by reference, so parent and child send through the same wrapper
        // and parse with the same mapper.
        this.token = parent.token;
        this.baseUrl = parent.baseUrl;
        this.apiVersion = parent.apiVersion;
        this.httpClient = parent.httpClient;
        this.objectMapper = parent.objectMapper;
    }

    /**
     * JavaTimeModule lets java.time fields map to JSON. Unknown JSON properties are skipped, so a
     * model class need not declare every field GitHub returns. Dates are written as text rather
     * than numeric timestamps.
     */
    protected ObjectMapper configureObjectMapper(ObjectMapper mapper) {
        mapper.registerModule(new JavaTimeModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        return mapper;
    }

    // ═════════════════════════════════════════════════════════════
    //  Cross-cutting operation clients
    // ═════════════════════════════════════════════════════════════

    public MetaClient meta() { return new MetaClient(this); }
    /**
     * Each call builds a fresh sub-client bound to this client; none is cached, so two calls
     * return two objects over the same shared wrapper and mapper.
     */
    public UsersClient users() { return new UsersClient(this); }
    public ReposClient repos() { return new ReposClient(this); }
    public IssuesClient issues() { return new IssuesClient(this); }
    public PullRequestsClient pulls() { return new PullRequestsClient(this); }
    public ActionsClient actions() { return new ActionsClient(this); }
    public OrgsClient orgs() { return new OrgsClient(this); }
    public TeamsClient teams() { return new TeamsClient(this); }
    public GistsClient gists() { return new GistsClient(this); }
    public GitClient git() { return new GitClient(this); }
    public WebhooksClient webhooks() { return new WebhooksClient(this); }
    public ReleasesClient releases() { return new ReleasesClient(this); }
    public SearchClient search() { return new SearchClient(this); }
    public NotificationsClient notifications() { return new NotificationsClient(this); }
    public ProjectsClient projects() { return new ProjectsClient(this); }

    // ═════════════════════════════════════════════════════════════
    //  Internal helpers used by ClientOperations subclasses
    // ═════════════════════════════════════════════════════════════

    protected <T> GithubResponse<T> get(String path, Class<T> responseType,
                                         Map<String, String> queryParams) {
        // A GET has no body, so the spec carries null; queryParams goes to the wrapper, which
        // builds the query string.
        return execute(new RequestSpec(HttpMethod.GET, path, queryParams, null), responseType);
    }

    protected <T> GithubResponse<T> get(String path, TypeReference<T> typeRef,
                                         Map<String, String> queryParams) {
        // Takes a TypeReference for result types that a Class cannot name, such as a List of a
        // model type, and parses through executeWithTypeRef.
        return executeWithTypeRef(
            new RequestSpec(HttpMethod.GET, path, queryParams, null), typeRef);
    }

    protected <T> GithubResponse<T> post(String path, Object body, Class<T> responseType) {
        // POST, PATCH and PUT send the body object and no query parameters; the body is turned
        // into JSON by code outside this class.
        return execute(new RequestSpec(HttpMethod.POST, path, null, body), responseType);
    }

    protected <T> GithubResponse<T> patch(String path, Object body, Class<T> responseType) {
        return execute(new RequestSpec(HttpMethod.PATCH, path, null, body), responseType);
    }

    protected <T> GithubResponse<T> put(String path, Object body, Class<T> responseType) {
        return execute(new RequestSpec(HttpMethod.PUT, path, null, body), responseType);
    }

    protected GithubResponse<Void> delete(String path) {
        // The null response type makes execute skip parsing, so the result has a null body and
        // only the status, headers, rate limit and raw bytes.
        return execute(new RequestSpec(HttpMethod.DELETE, path, null, null), null);
    }

    protected GithubResponse<Void> delete(String path, Object body) {
        // For DELETE endpoints that name what to remove in the body.
        return execute(new RequestSpec(HttpMethod.DELETE, path, null, body), null);
    }

    /**
     * PUT with neither a body nor a parsed answer, for endpoints that act on the path alone.
     */
    protected GithubResponse<Void> putNoBody(String path) {
        return execute(new RequestSpec(HttpMethod.PUT, path, null, null), null);
    }

    protected <T> Page<T> getPaged(String path, Class<T> itemType,
                                     Map<String, String> queryParams) {
        // A null override URL makes the first page build its URL from path and queryParams.
        return getPagedInternal(path, itemType, queryParams, null);
    }

    /**
     * Returns the body bytes unparsed, both as the typed body and as the raw bytes. Unlike the
     * other helpers, it builds the full URL first and sends that URL through sendRaw.
     */
    protected GithubResponse<byte[]> getRaw(String path, Map<String, String> queryParams) {
        try {
            String url = buildFullUrl(path, queryParams);
            HttpResponse<byte[]> response = httpClient.sendRaw(url);
            checkError(response, url);
            RateLimit rateLimit = RateLimit.fromHeaders(response.headers().map());
            String etag = getHeader(response, "etag");
            return new GithubResponse<>(
                response.statusCode(), response.body(), response.body(),
                response.headers().map(), rateLimit, etag);
        } catch (GithubException e) {
            // GithubException is a RuntimeException, and this clause keeps it from being caught
            // and wrapped by the general clause below.
            throw e;
        } catch (Exception e) {
            // Any other exception, whether from sending or from reading headers, is wrapped
            // unchecked with the original as cause.
            throw new RuntimeException("HTTP request failed", e);
        }
    }

    // ── Internal execution ───────────────────────────────────────

    private <T> GithubResponse<T> execute(RequestSpec spec, Class<T> responseType) {
        // Sends, checks the status, reads the rate limit and ETag, then parses the body only when
        // there is one to parse.
        try {
            HttpResponse<byte[]> response = httpClient.send(spec);
            // The URL is built only so that checkError can record it in the exception.
            String url = buildFullUrl(spec.path(), spec.queryParams());
            // Must run before parsing, so an error body such as {"message":"Not Found"} becomes a
            // GithubNotFoundException rather than being read as the response type.
            checkError(response, url);
            RateLimit rateLimit = RateLimit.fromHeaders(response.headers().map());
            String etag = getHeader(response, "etag");

            // A 204 or 205 has no content to parse, and a null responseType marks calls that ignore
            // the body. All return a null body and keep the raw bytes.
            if (response.statusCode() == 204 || response.statusCode() == 205 || responseType == null) {
                return new GithubResponse<>(
                    response.statusCode(), null, response.body(),
                    response.headers().map(), rateLimit, etag);
            }

            // If the bytes do not match responseType, Jackson throws, and the catch below turns
            // that into a RuntimeException naming the path.
            T body = objectMapper.readValue(response.body(), responseType);
            return new GithubResponse<>(
                response.statusCode(), body, response.body(),
                response.headers().map(), rateLimit, etag);
        } catch (GithubException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("HTTP request failed: " + spec.path(), e);
        }
    }

    /**
     * Works like execute but parses through a TypeReference. Here only status 204 skips parsing,
     * and every other 2xx body is read into the reference's type.
     */
    private <T> GithubResponse<T> executeWithTypeRef(RequestSpec spec,
                                                      TypeReference<T> typeRef) {
        try {
            HttpResponse<byte[]> response = httpClient.send(spec);
            String url = buildFullUrl(spec.path(), spec.queryParams());
            checkError(response, url);
            RateLimit rateLimit = RateLimit.fromHeaders(response.headers().map());
            String etag = getHeader(response, "etag");

            if (response.statusCode() == 204) {
                return new GithubResponse<>(
                    response.statusCode(), null, response.body(),
                    response.headers().map(), rateLimit, etag);
            }

            T body = objectMapper.readValue(response.body(), typeRef);
            return new GithubResponse<>(
                response.statusCode(), body, response.body(),
                response.headers().map(), rateLimit, etag);
        } catch (GithubException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("HTTP request failed: " + spec.path(), e);
        }
    }

    /**
     * Fetches one page. For the first page overrideUrl is null and the URL comes from path and
     * queryParams. Later pages pass the absolute URL taken from the Link header.
     */
    private <T> Page<T> getPagedInternal(String path, Class<T> itemType,
                                          Map<String, String> queryParams,
                                          String overrideUrl) {
        try {
            HttpResponse<byte[]> response;
            String url;

            if (overrideUrl != null) {
                // A Link URL already carries its own query string, such as the page number, so it
                // is sent as is and the original queryParams are not added.
                response = httpClient.sendRaw(overrideUrl);
                url = overrideUrl;
            } else {
                response = httpClient.send(new RequestSpec(HttpMethod.GET, path, queryParams, null));
                url = buildFullUrl(path, queryParams);
            }

            checkError(response, url);
            RateLimit rateLimit = RateLimit.fromHeaders(response.headers().map());
            // The Link header is split into a map of relation to URL, which Page looks up under
            // next and prev; a missing header gives getHeader's null to the parser.
            String linkHeader = getHeader(response, "link");
            Map<String, String> links = Pagination.parseLinkHeader(linkHeader);

            // The body is a JSON array, or an object that wraps one (search and Actions listings,
            // such as {"total_count":1,"items":[...]}), whose first array field is read.
            JsonNode tree = objectMapper.readTree(response.body());
            // Fields are visited in JSON order and the first array wins. For
            // {"total_count":1,"items":[...]}, the number is skipped and items is read. If no
            // field is an array, the object itself reaches the list reader, and Jackson rejects
            // it.
            if (tree.isObject()) {
                for (JsonNode field : tree) {
                    if (field.isArray()) { tree = field; break; }
                }
            }
            // A Class cannot express a List of itemType, so the collection type is built at run
            // time from the type factory.
            List<T> items = objectMapper.readerFor(
                objectMapper.getTypeFactory().constructCollectionType(List.class, itemType))
                .readValue(tree);

            // The fetcher captures path, itemType and queryParams, so each later page re-enters
            // this method with only the URL changed. Every page fetched this way builds the same
            // kind of fetcher again.
            Function<String, Page<T>> pageFetcher = nextUrl ->
                getPagedInternal(path, itemType, queryParams, nextUrl);

            return new Page<>(items, links, rateLimit, pageFetcher);
        } catch (GithubException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("HTTP request failed: " + path, e);
        }
    }

    // ── HTTP helpers ─────────────────────────────────────────────

    private void checkError(HttpResponse<byte[]> response, String url) {
        // Any status from 200 to 299 passes. Anything else throws, including 3xx: a 304, for
        // example, falls to the default branch of fromResponse and, being below 500, becomes a
        // plain GithubException.
        int status = response.statusCode();
        if (status >= 200 && status < 300) return;
        GithubException e = GithubException.fromResponse(status, response.body(), url);
        // A 429 carries the answer's rate limit, so retryAfter() counts to its reset time.
        if (e instanceof GithubRateLimitException rateLimited) {
            // The exception is changed in place before it is thrown, so catchers of a 429 see the
            // rate limit that came with that answer.
            rateLimited.withRateLimit(RateLimit.fromHeaders(response.headers().map()));
        }
        throw e;
    }

    private String buildFullUrl(String path, Map<String, String> queryParams) {
        // Delegates so that the URL in error messages is built the same way the wrapper builds
        // request URLs.
        return httpClient.buildFullUrl(path, queryParams);
    }

    /**
     * Compares names without regard to case, skips entries with a null name or no values, returns
     * the first value of the first match, and returns null when the header is absent.
     */
    private String getHeader(HttpResponse<?> response, String name) {
        for (Map.Entry<String, List<String>> entry : response.headers().map().entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * The only way to get a builder, since its constructor is package-private.
     */
    public static GithubClientBuilder builder() {
        return new GithubClientBuilder();
    }
}
