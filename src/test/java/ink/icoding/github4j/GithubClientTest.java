package ink.icoding.github4j;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import ink.icoding.github4j.client.MetaClient;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.model.request.CreateRepoRequest;
import ink.icoding.github4j.option.PageOptions;
import ink.icoding.github4j.option.SearchOptions;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GithubClientTest extends StubTestBase {

    /**
     * A second server for what the stand-in doesn't do: "/users/NNN" answers status NNN,
     * "/notifications/..." answers 205 with no body as GitHub does, and
     * "/octocat?message=N" redirects N times before it echoes the headers it got; "away" sends
     * the last hop to another host name; "/zen" answers after a second.
     */
    private int startEchoServer() throws Exception {
        // Binds the loopback address on port 0 so the OS picks a free port; the port is read back
        // for the absolute redirect Location.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int port = server.getAddress().getPort();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // With no query, String.valueOf gives "null" instead of failing here; stripping
            // "message=" leaves the hop count, so "message=2" gives "2".
            String hops = String.valueOf(ex.getRequestURI().getQuery()).replace("message=", "");
            int status = 200;
            // The default body echoes the three request headers joined by "|", and a missing
            // header prints as "null"; the tests compare against this string.
            String body = ex.getRequestHeaders().getFirst("Accept") + "|"
                + ex.getRequestHeaders().getFirst("X-GitHub-Api-Version") + "|"
                + ex.getRequestHeaders().getFirst("Authorization");
            if (path.equals("/zen")) {
                // Sleeps for a second, so a client whose timeout is shorter gives up first; the
                // 200 ms client in the first test relies on this.
                try { Thread.sleep(1000); } catch (InterruptedException ignored) { }
            } else if (path.startsWith("/users/")) {
                // substring(7) skips "/users/", so "/users/403" answers 403 with the JSON message
                // "status 403".
                status = Integer.parseInt(path.substring(7));
                body = "{\"message\":\"status " + status + "\"}";
            } else if (path.startsWith("/notifications/")) {
                status = 205;
                body = "";
            } else if (hops.equals("away")) {
                status = 302;
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + port + "/octocat?message=0");
            } else if (!hops.equals("0")) {
                status = 302;
                ex.getResponseHeaders().set("Location", "/octocat?message=" + (Integer.parseInt(hops) - 1));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the HTTP server that there is no body, so the 205 answer and
            // any other empty body go out without content.
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return port;
    }

    /**
     * Each call starts its own echo server and builds a client against it, passing through the
     * redirect limit and the timeout.
     */
    private GithubClient echoClient(int maxRedirects, Duration timeout) throws Exception {
        return GithubClient.builder().token(TOKEN).baseUrl("http://localhost:" + startEchoServer())
            .apiVersion("2022-11-28").timeout(timeout).maxRedirects(maxRedirects).build();
    }

    @Test
    void builderRefusesBlankTokenAndEveryRequestCarriesTheGithubHeaders() throws Exception {
        // Building is refused both for a missing token and for a token that is only blank.
        assertThrows(IllegalArgumentException.class, () -> GithubClient.builder().build());
        assertThrows(IllegalArgumentException.class, () -> GithubClient.builder().token(" ").build());
        // With "0" hops the echo server answers at once, and its body shows the Accept header, the
        // API version and the bearer token that the client sent.
        assertEquals("application/vnd.github+json|2022-11-28|Bearer " + TOKEN,
            echoClient(0, Duration.ofSeconds(5)).meta().getOctocat("0").body());
        MetaClient impatient = echoClient(0, Duration.ofMillis(200)).meta();
        // The 200 ms timeout is shorter than the one-second sleep on /zen; the client throws a
        // RuntimeException whose cause is the HttpTimeoutException.
        assertInstanceOf(HttpTimeoutException.class, assertThrows(RuntimeException.class, impatient::getZen).getCause());
    }

    @Test
    void nonSuccessAnswersBecomeTypedExceptionsWithMessageAndUrl() throws Exception {
        GithubClient stranger = GithubClient.builder().token("wrong").baseUrl(baseUrl).build();
        GithubException e = assertThrows(GithubAuthenticationException.class,
            () -> stranger.users().getAuthenticatedUser());
        assertEquals(401, e.statusCode());
        assertEquals("Bad credentials", e.getMessage());
        assertEquals(baseUrl + "/user", e.url());

        e = assertThrows(GithubNotFoundException.class, () -> client.repos().get("o", "missing"));
        assertEquals("https://docs.github.com/rest", e.documentationUrl());

        // The first create succeeds; repeating the same name then gets 422 with an already_exists
        // error entry.
        client.repos().create(CreateRepoRequest.builder().name("taken").build());
        e = assertThrows(GithubValidationException.class,
            () -> client.repos().create(CreateRepoRequest.builder().name("taken").build()));
        assertEquals(List.of(new GithubException.ErrorDetail("repos", "name", "already_exists", null)),
            e.errors());
        // The errors array mixes an object with a plain string: the object becomes a detail
        // holding only its code, and the string lands in the last field of a second detail.
        e = GithubException.fromResponse(422, ("{\"message\":\"Validation Failed\",\"errors\":"
            + "[{\"code\":\"invalid\",\"value\":7},\"body is too long\"]}").getBytes(StandardCharsets.UTF_8), "u");
        assertEquals("Validation Failed", e.getMessage());
        assertEquals(List.of(new GithubException.ErrorDetail(null, null, "invalid", null),
            new GithubException.ErrorDetail(null, null, null, "body is too long")), e.errors());

        GithubClient echoes = echoClient(0, Duration.ofSeconds(5));
        // The comparison uses the exact class, so 403 must map to the authorization type and 502
        // to the server type.
        assertEquals(GithubAuthorizationException.class,
            assertThrows(GithubException.class, () -> echoes.users().getByUsername("403")).getClass());
        assertEquals(GithubServerException.class,
            assertThrows(GithubException.class, () -> echoes.users().getByUsername("502")).getClass());
        // 409 has no dedicated type, so a plain GithubException is thrown, and its githubMessage
        // is read from the body.
        e = assertThrows(GithubException.class, () -> echoes.users().getByUsername("409"));
        assertEquals(GithubException.class, e.getClass());
        assertEquals("status 409", e.githubMessage());
    }

    @Test
    void resetContentAnswerIsNotDecoded() throws Exception {
        // markAsRead hits /notifications/..., which the echo server answers with 205 and no body;
        // the response keeps the status, and its body is null.
        GithubResponse<?> read = echoClient(0, Duration.ofSeconds(5)).notifications().markAsRead(1);
        assertEquals(205, read.statusCode());
        assertNull(read.body());
    }

    @Test
    void rateLimitIsReadFromAnswersAndHandedToTheRateLimitException() {
        // With a limit of 3, the first request leaves limit 3, remaining 2 and used 1.
        stub.setRateLimit(3);
        stub.seed("/user", "{\"login\":\"me\"}");
        stub.seed("/search/users", "[{\"login\":\"me\"}]");
        RateLimit core = client.users().getAuthenticatedUser().rateLimit();
        assertEquals(List.of(3, 2, 1, "core"), List.of(core.limit(), core.remaining(), core.used(), core.resource()));
        assertTrue(Duration.between(Instant.now(), core.resetTime()).toMinutes() >= 59);
        // This is the second request, and its answer reports remaining 1 under the resource
        // "search".
        RateLimit search = client.search().searchUsers("me", null).rateLimit();
        assertEquals(List.of(1, "search"), List.of(search.remaining(), search.resource()));

        // The third request uses the last allowance, so the fourth fails with the rate limit
        // exception, whose retryAfter runs to the reset at least 59 minutes away.
        client.users().getAuthenticatedUser();
        GithubRateLimitException e = assertThrows(GithubRateLimitException.class,
            () -> client.users().getAuthenticatedUser());
        assertTrue(e.rateLimit().isExhausted());
        assertTrue(e.retryAfter().toMinutes() >= 59, "retryAfter counts to the answer's reset");
    }

    @Test
    void pagesFollowLinkHeadersBothWaysAndStreamAcrossPages() {
        // Three followers at perPage 2 make two pages: a and b, then c.
        stub.seed("/user/followers", "[{\"login\":\"a\"},{\"login\":\"b\"},{\"login\":\"c\"}]");
        Page<User> first = client.users().listAuthenticatedFollowers(PageOptions.builder().perPage(2).build());
        assertTrue(first.hasNext());
        assertFalse(first.hasPrevious());
        // next follows the Link header, and the log shows that page=2 was requested with the same
        // per_page.
        Page<User> second = first.next();
        assertEquals("GET /user/followers?per_page=2&page=2 - 200", last());
        assertEquals("c", second.items().get(0).getLogin());
        assertFalse(second.hasNext());
        // The last page has no next link, so next throws IllegalStateException instead of
        // returning an empty page.
        assertThrows(IllegalStateException.class, second::next);
        assertEquals("a", second.previous().items().get(0).getLogin());
        // stream starts at the first page and follows the links, yielding all three logins in
        // order.
        assertEquals(List.of("a", "b", "c"), first.stream().map(User::getLogin).toList());

        // Search answers wrap their list in an object: it is read as pages too.
        stub.seed("/search/users", "[{\"login\":\"ann\"},{\"login\":\"bob\"},{\"login\":\"anna\"}]");
        // With perPage 1, the two matches come on separate pages, so both appear only because the
        // stream follows the link.
        assertEquals(List.of("ann", "anna"), client.search()
            .searchUsers("ann", SearchOptions.builder().perPage(1).build())
            .stream().map(User::getLogin).toList());
    }

    @Test
    void rawDownloadsFollowRedirectsUpToMaxRedirects() throws Exception {
        // The limit of 2 follows "2" through two hops; "3" needs a third hop, so the 302 surfaces
        // as the exception's status.
        MetaClient meta = echoClient(2, Duration.ofSeconds(5)).meta();
        assertEquals("application/vnd.github+json|2022-11-28|Bearer " + TOKEN, meta.getOctocat("2").body());
        GithubException e = assertThrows(GithubException.class, () -> meta.getOctocat("3"));
        assertEquals(302, e.statusCode());
        assertTrue(meta.getOctocat("away").body().endsWith("|null"), "no token for another host");
    }

    @Test
    void examplePrintsItsSevenListingsFromTheSeed() throws Exception {
        // Each top-level key of the seed file is seeded as a path, with its JSON value as text.
        new ObjectMapper().readTree(new File("stubs/example-seed.json")).fields()
            .forEachRemaining(e -> stub.seed(e.getKey(), e.getValue().toString()));
        ProcessBuilder example = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "ink.icoding.github4j.test.Test");
        example.environment().put("GITHUB_TOKEN", TOKEN);
        example.environment().put("GITHUB_API_URL", baseUrl);
        Process process = example.redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is passed as the failure message, so a non-zero exit shows what the example
        // printed.
        assertEquals(0, process.waitFor(), out);
        assertEquals(7, out.lines().filter(l -> l.startsWith("==========")).count());
        for (String row : List.of("your-org (id=101", "demo-user/notes", "repo-105", "alice (id=2, User)",
                "carol (id=4)", "alice/your-repo (owner=alice", "main (sha=8f3a1c2d")) {
            assertTrue(out.contains(row), row);
        }
        // This log line proves that the example paged through the big-org repositories to a second
        // page of 100.
        assertTrue(stub.log().contains("GET /orgs/big-org/repos?per_page=100&page=2 - 200"));
    }
}
