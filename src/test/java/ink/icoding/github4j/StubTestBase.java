package ink.icoding.github4j;

import githubstub.GithubStub;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.util.List;

/** Starts a fresh GitHub stand-in for each test, with a client built against it. */
public abstract class StubTestBase {

    protected static final String TOKEN = "test-token";

    protected GithubStub stub;
    protected String baseUrl;
    protected GithubClient client;

    @BeforeEach
    void startStub() {
        stub = new GithubStub(TOKEN);
        baseUrl = "http://localhost:" + stub.start(0);
        client = GithubClient.builder().token(TOKEN).baseUrl(baseUrl).build();
    }

    @AfterEach
    void stopStub() {
        stub.stop();
    }

    /** The stand-in's log line of the n-th last request: method, path with query, body, status. */
    protected String sent(int fromEnd) {
        List<String> log = stub.log();
        return log.get(log.size() - fromEnd);
    }

    /** The stand-in's log line of the last request. */
    protected String last() {
        return sent(1);
    }
}
