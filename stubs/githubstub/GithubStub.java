// A stand-in for GitHub's REST API (not GitHub itself), used by the tests and the example: a generic
// in-memory JSON store that answers from what was seeded or sent to it (rules in shared/stub.md).
package githubstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Generic JSON store behind an HttpServer that stands in for GitHub's REST API; knows no endpoint. */
public class GithubStub {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String NOT_FOUND =
        "{\"message\":\"Not Found\",\"documentation_url\":\"https://docs.github.com/rest\"}";
    private static final String[] KEYS = {"id", "number", "name", "login", "slug", "sha", "tag_name", "key"};

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, JsonNode> store = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final String token;
    private int limit = 5000;
    private int remaining = 5000;
    private long nextId = 1;
    private HttpServer server;
    private ExecutorService pool;

    private record Found(JsonNode node, ArrayNode array, int index) {}

    public GithubStub(String token) {
        this.token = token;
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    public synchronized void seed(String path, String json) {
        try {
            store.put(path, mapper.readTree(json));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void setRateLimit(int limit) {
        this.limit = limit;
        this.remaining = limit;
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) throws Exception {
        GithubStub stub = new GithubStub(args[1]);
        stub.mapper.readTree(new File(args[2])).properties().forEach(e -> stub.store.put(e.getKey(), e.getValue()));
        System.out.println("GithubStub listening on http://localhost:" + stub.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        int status;
        try {
            // The store holds names as sent in JSON, so it is searched by the decoded path.
            String decoded = ex.getRequestURI().getPath();
            status = answer(ex, method, decoded.isEmpty() ? "/" : decoded, query, text);
        } catch (Exception e) {
            status = send(ex, 500, JSON, mapper.createObjectNode().put("message", e.toString()).toString());
        }
        String line = method + " " + path + (query == null ? "" : "?" + query) + " "
            + (text.isEmpty() ? "-" : text) + " " + status;
        System.out.println(line);
        log.add(line);
        ex.close();
    }

    private int answer(HttpExchange ex, String method, String path, String query, String text) throws Exception {
        // Rules 1 and 2: token, then rate limit; the headers go on every answer.
        boolean authorised = ("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"));
        boolean limited = authorised && remaining == 0;
        if (authorised && !limited) remaining--;
        Headers h = ex.getResponseHeaders();
        h.set("x-ratelimit-limit", String.valueOf(limit));
        h.set("x-ratelimit-remaining", String.valueOf(remaining));
        h.set("x-ratelimit-used", String.valueOf(limit - remaining));
        // Search and core requests report different resources here but draw on one counter,
        // whereas GitHub keeps a separate, smaller quota for search.
        h.set("x-ratelimit-resource", path.startsWith("/search/") ? "search" : "core");
        // The reset time is always an hour ahead, and the remaining count only goes back up
        // through setRateLimit, whereas GitHub refills the quota once the reset time passes.
        h.set("x-ratelimit-reset", String.valueOf(Instant.now().getEpochSecond() + 3600));
        // A request without the matching bearer token gets 401 even for public data, whereas
        // GitHub answers unauthenticated requests to public endpoints under a lower rate limit.
        if (!authorised) return send(ex, 401, JSON, "{\"message\":\"Bad credentials\"}");
        if (limited) return send(ex, 429, JSON, "{\"message\":\"API rate limit exceeded\"}");

        JsonNode body = text.isEmpty() ? null : mapper.readTree(text);
        JsonNode current = store.get(path);
        Found found = find(path);
        switch (method) {
            case "GET":
                return found == null ? send(ex, 404, JSON, NOT_FOUND) : get(ex, path, query, found.node);
            case "POST": {
                ArrayNode array = current instanceof ArrayNode a ? a : mapper.createArrayNode();
                store.put(path, array);
                JsonNode element = body == null ? mapper.createObjectNode() : body.deepCopy();
                if (element.has("name")) {
                    for (JsonNode e : array) {
                        if (e.has("name") && e.get("name").asText().equals(element.get("name").asText())) {
                            return send(ex, 422, JSON, "{\"message\":\"Validation Failed\",\"errors\":[{\"resource\":\""
                                + lastSegment(path) + "\",\"field\":\"name\",\"code\":\"already_exists\"}]}");
                        }
                    }
                }
                if (element instanceof ObjectNode o) {
                    if (!o.has("id")) o.put("id", nextId++);
                    if (!o.has("number")) o.put("number", array.size() + 1);
                    if (!o.has("sha")) o.put("sha", HexFormat.of().formatHex(
                        MessageDigest.getInstance("SHA-1").digest((text.isEmpty() ? "{}" : text).getBytes(UTF_8))));
                }
                array.add(element);
                return send(ex, 201, JSON, element.toString());
            }
            case "PATCH":
                if (found == null || !(found.node instanceof ObjectNode o)) return send(ex, 404, JSON, NOT_FOUND);
                if (body instanceof ObjectNode b) o.setAll(b);
                return send(ex, 200, JSON, o.toString());
            case "PUT":
                if (body == null) {
                    store.put(path, mapper.createObjectNode());
                    return send(ex, 204, null, "");
                }
                if (current instanceof ArrayNode a && body instanceof ObjectNode b) {
                    for (JsonNode e : a) if (e instanceof ObjectNode o) o.setAll(b);
                    return send(ex, 200, JSON, a.toString());
                }
                if (found != null && found.node instanceof ObjectNode o && body instanceof ObjectNode b) {
                    o.setAll(b);
                    return send(ex, 200, JSON, o.toString());
                }
                store.put(path, body);
                return send(ex, 200, JSON, body.toString());
            case "DELETE":
                if (current instanceof ArrayNode a) {
                    List<String> names = new ArrayList<>();
                    if (body != null) texts(body, names);
                    for (int i = a.size() - 1; i >= 0; i--) {
                        JsonNode e = a.get(i);
                        if (names.isEmpty() || names.stream().anyMatch(s -> matches(e, s))) a.remove(i);
                    }
                } else if (current != null) {
                    store.keySet().removeIf(k -> k.equals(path) || k.startsWith(path + "/"));
                } else if (found != null) {
                    found.array.remove(found.index);
                } else {
                    return send(ex, 404, JSON, NOT_FOUND);
                }
                return send(ex, 204, null, "");
            default:
                return send(ex, 404, JSON, NOT_FOUND);
        }
    }

    private int get(HttpExchange ex, String path, String query, JsonNode value) throws IOException {
        if (value.isTextual()) return send(ex, 200, "text/plain; charset=utf-8", value.asText());
        if (!value.isArray()) return send(ex, 200, JSON, value.toString());
        Map<String, String> q = new LinkedHashMap<>();
        for (String part : query == null ? new String[0] : query.split("&")) {
            int i = part.indexOf('=');
            if (part.isEmpty()) continue;
            q.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), UTF_8),
                i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), UTF_8));
        }
        // Only page, per_page and, for search, q are read; sort, order, role and other filters are
        // ignored here, while GitHub applies them.
        List<JsonNode> items = new ArrayList<>();
        value.forEach(items::add);
        boolean search = path.startsWith("/search/");
        if (search) {
            // Each term, with any qualifier prefix such as type: or repo: cut off, is matched
            // case-insensitively as a substring of the whole element JSON. GitHub instead applies
            // qualifiers as filters on specific fields. Here repo:o/r keeps any element whose text
            // contains o/r.
            for (String term : q.getOrDefault("q", "").split("[ +]")) {
                String word = term.substring(term.indexOf(':') + 1).toLowerCase();
                if (!term.isEmpty()) items.removeIf(e -> !e.toString().toLowerCase().contains(word));
            }
        }
        int perPage = Math.max(1, Math.min(100, Integer.parseInt(q.getOrDefault("per_page", "30"))));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        if (last > 1) {
            // Links carry the path as it was sent, so a name with a space stays a valid URL.
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath();
            List<String> links = new ArrayList<>();
            if (page > 1) links.add(link(base, q, page - 1, "prev"));
            if (page < last) links.add(link(base, q, page + 1, "next"));
            if (page < last) links.add(link(base, q, last, "last"));
            if (page > 1) links.add(link(base, q, 1, "first"));
            ex.getResponseHeaders().set("Link", String.join(", ", links));
        }
        int from = Math.min(items.size(), (page - 1) * perPage);
        ArrayNode out = mapper.createArrayNode().addAll(items.subList(from, Math.min(items.size(), from + perPage)));
        JsonNode result = out;
        if (search) {
            // incomplete_results is fixed at false, while GitHub sets it to true when a search
            // times out before finishing.
            result = mapper.createObjectNode().put("total_count", items.size())
                .put("incomplete_results", false).set("items", out);
        } else if (path.contains("/actions/")) {
            String key = lastSegment(path).equals("runs") ? "workflow_runs" : lastSegment(path);
            result = mapper.createObjectNode().put("total_count", items.size()).set(key, out);
        }
        return send(ex, 200, JSON, result.toString());
    }

    /** Rule 3: the value at the exact path, else the element of the nearest ancestor array. */
    private Found find(String path) {
        if (store.containsKey(path)) return new Found(store.get(path), null, -1);
        for (int i = path.lastIndexOf('/'); i > 0; i = path.lastIndexOf('/', i - 1)) {
            if (!(store.get(path.substring(0, i)) instanceof ArrayNode a)) continue;
            String rest = path.substring(i + 1);
            for (int j = 0; j < a.size(); j++) if (matches(a.get(j), rest)) return new Found(a.get(j), a, j);
            return null;
        }
        return null;
    }

    private static boolean matches(JsonNode element, String s) {
        for (String k : KEYS) if (element.has(k) && element.get(k).asText().equals(s)) return true;
        return element.has("path") && element.get("path").asText().endsWith("/" + s)
            || element.has("ref") && element.get("ref").asText().endsWith("/" + s);
    }

    private static void texts(JsonNode node, List<String> out) {
        if (node.isTextual()) out.add(node.asText());
        else node.forEach(c -> texts(c, out));
    }

    private static String link(String base, Map<String, String> q, int page, String rel) {
        Map<String, String> params = new LinkedHashMap<>(q);
        params.put("page", String.valueOf(page));
        List<String> parts = new ArrayList<>();
        params.forEach((k, v) -> parts.add(k + "=" + URLEncoder.encode(v, UTF_8)));
        return "<" + base + "?" + String.join("&", parts) + ">; rel=\"" + rel + "\"";
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private int send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        return status;
    }
}
