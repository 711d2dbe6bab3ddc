/*
 * Seeds one array per search endpoint into the stub server and checks that each SearchClient
 * method sends its query in q and unwraps the stub's items envelope. Elements map to Repository,
 * commit, user and issue models, or to maps keyed by field name for code and topics.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.Repository;
import ink.icoding.github4j.option.SearchOptions;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SearchClientTest extends StubTestBase {

    @Test
    void searchesReposCodeCommitsUsersIssuesLabelsAndTopics() {
        stub.seed("/search/repositories", "[{\"name\":\"http-client\"},{\"name\":\"other\"}]");
        stub.seed("/search/code", "[{\"name\":\"Http.java\"}]");
        stub.seed("/search/commits", "[{\"sha\":\"abc\",\"message\":\"fix http\"}]");
        stub.seed("/search/users", "[{\"login\":\"octo\",\"type\":\"User\"}]");
        stub.seed("/search/issues", "[{\"title\":\"bug\",\"state\":\"open\"}]");
        stub.seed("/search/labels", "[{\"name\":\"bug\",\"url\":\"/repos/o/r/labels/bug\"},{\"name\":\"bug\"}]");
        stub.seed("/search/topics", "[{\"name\":\"http\"}]");
        SearchClient search = client.search();
        // The stub drops any element whose JSON lacks a term: q decodes to "http client", splits
        // into http and client, and only {"name":"http-client"} holds both.
        List<Repository> repos = search.searchRepositories("http client",
            SearchOptions.builder().sort("stars").order("desc").build()).items();
        assertEquals(List.of("http-client"), repos.stream().map(Repository::getName).toList());
        assertEquals("GET /search/repositories?q=http+client&sort=stars&order=desc - 200", last());
        assertEquals("Http.java", search.searchCode("http", null).items().get(0).get("name"));
        assertEquals("abc", search.searchCommits("http", null).items().get(0).getSha());
        assertEquals("octo", search.searchUsers("octo type:user", null).items().get(0).getLogin());
        assertEquals("GET /search/users?q=octo+type%3Auser - 200", last());
        assertEquals("open", search.searchIssues("bug is:open", null).items().get(0).getState());
        assertEquals(1, search.searchLabels("bug", "o/r", null).items().size());
        // The plus joining the term and the repo qualifier is percent-encoded as %2B. The stub
        // splits bug+repo:o/r into bug and o/r, and only the label whose url contains o/r
        // survives.
        assertEquals("GET /search/labels?q=bug%2Brepo%3Ao%2Fr - 200", last());
        assertEquals("http", search.searchTopics("http", null).items().get(0).get("name"));
    }
}
