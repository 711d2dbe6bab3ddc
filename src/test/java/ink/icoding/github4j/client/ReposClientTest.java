/*
 * Tests ReposClient: repository CRUD and listings, collaborators, branches and branch protection,
 * file contents and readme, languages and topics, forks, stargazers, watchers and licenses. Seeds
 * supply the data for reads, while created or changed items are read back in the same test. After
 * a delete, a later read is expected to throw GithubNotFoundException. A few methods return the
 * decoded value directly instead of a response wrapper.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.Branch;
import ink.icoding.github4j.model.Protection;
import ink.icoding.github4j.model.request.CreateOrUpdateFileRequest;
import ink.icoding.github4j.model.request.CreateRepoRequest;
import ink.icoding.github4j.model.request.UpdateRepoRequest;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ReposClientTest extends StubTestBase {

    @Test
    void createsReadsUpdatesAndDeletesARepository() {
        ReposClient repos = client.repos();
        // isPrivate is serialized under the JSON key "private".
        CreateRepoRequest req = CreateRepoRequest.builder().name("site").isPrivate(true).build();
        assertTrue(repos.create(req).body().isPrivate());
        assertEquals("POST /user/repos {\"name\":\"site\",\"private\":true} 201", last());
        // The same request object is reused for the org variant, which posts to /orgs/acme/repos.
        assertEquals("site", repos.createForOrg("acme", req).body().getName());
        assertEquals("POST /orgs/acme/repos {\"name\":\"site\",\"private\":true} 201", last());
        // The seed is added after the creations, and get reads its full_name.
        stub.seed("/repos/octo/site", "{\"full_name\":\"octo/site\"}");
        assertEquals("octo/site", repos.get("octo", "site").body().getFullName());
        UpdateRepoRequest up = UpdateRepoRequest.builder().description("d").build();
        assertEquals("d", repos.update("octo", "site", up).body().getDescription());
        assertEquals("PATCH /repos/octo/site {\"description\":\"d\"} 200", last());
        repos.delete("octo", "site");
        assertEquals("DELETE /repos/octo/site - 204", last());
        // Once deleted, the repo can no longer be read and get throws not-found.
        assertThrows(GithubNotFoundException.class, () -> repos.get("octo", "site"));
    }

    @Test
    void listsReposOfTheUserAnotherUserAndAnOrg() {
        stub.seed("/user/repos", "[{\"name\":\"a\"}]");
        stub.seed("/users/octo/repos", "[{\"name\":\"b\"}]");
        stub.seed("/orgs/acme/repos", "[{\"name\":\"c\"}]");
        ReposClient repos = client.repos();
        // Each listing's options builder emits only its one set field as the query.
        assertEquals("a", repos.listForAuthenticatedUser(ListReposOptions.builder().type("owner").build()).items().get(0).getName());
        assertEquals("GET /user/repos?type=owner - 200", last());
        assertEquals("b", repos.listForUser("octo", ListUserReposOptions.builder().sort("updated").build()).items().get(0).getName());
        assertEquals("GET /users/octo/repos?sort=updated - 200", last());
        assertEquals("c", repos.listForOrg("acme", ListOrgReposOptions.builder().direction("asc").build()).items().get(0).getName());
        assertEquals("GET /orgs/acme/repos?direction=asc - 200", last());
    }

    @Test
    void listsChecksAddsAndRemovesCollaborators() {
        stub.seed("/repos/o/r/collaborators", "[{\"login\":\"amy\"}]");
        ReposClient repos = client.repos();
        ListCollaboratorsOptions push = ListCollaboratorsOptions.builder().permission("push").build();
        assertEquals("amy", repos.listCollaborators("o", "r", push).items().get(0).getLogin());
        assertEquals("GET /repos/o/r/collaborators?permission=push - 200", last());
        // isCollaborator is true for amy from the seed and false for bob until addCollaborator
        // runs.
        assertTrue(repos.isCollaborator("o", "r", "amy"));
        assertFalse(repos.isCollaborator("o", "r", "bob"));
        repos.addCollaborator("o", "r", "bob", Map.of("permission", "push"));
        assertEquals("PUT /repos/o/r/collaborators/bob {\"permission\":\"push\"} 200", last());
        assertTrue(repos.isCollaborator("o", "r", "bob"));
        repos.removeCollaborator("o", "r", "amy");
        assertEquals("DELETE /repos/o/r/collaborators/amy - 204", last());
        // After removeCollaborator, amy reads as not a collaborator.
        assertFalse(repos.isCollaborator("o", "r", "amy"));
    }

    @Test
    void readsBranchesAndSetsReadsAndDeletesTheirProtection() {
        stub.seed("/repos/o/r/branches", "[{\"name\":\"main\",\"protected\":true,\"commit\":{\"sha\":\"abc\"}}]");
        ReposClient repos = client.repos();
        // protectedBranches(true) is sent as the query parameter protected=true.
        ListBranchesOptions prot = ListBranchesOptions.builder().protectedBranches(true).build();
        assertEquals("main", repos.listBranches("o", "r", prot).items().get(0).getName());
        assertEquals("GET /repos/o/r/branches?protected=true - 200", last());
        Branch main = repos.getBranch("o", "r", "main").body();
        assertTrue(main.isProtected());
        assertEquals("abc", main.getCommit().getSha());
        // Unlike the request builders, Protection serializes all four fields and writes unset ones
        // as explicit nulls.
        Protection p = Protection.builder().enforceAdmins(true).build();
        // getEnforceAdmins returns a boxed value, so it is compared with true through
        // assertEquals.
        assertEquals(true, repos.updateBranchProtection("o", "r", "main", p).body().getEnforceAdmins());
        assertEquals("PUT /repos/o/r/branches/main/protection {\"required_status_checks\":null,"
            + "\"enforce_admins\":true,\"required_pull_request_reviews\":null,\"restrictions\":null} 200", last());
        assertEquals(true, repos.getBranchProtection("o", "r", "main").body().getEnforceAdmins());
        repos.deleteBranchProtection("o", "r", "main");
        assertEquals("DELETE /repos/o/r/branches/main/protection - 204", last());
        // Once protection is deleted, reading it throws not-found.
        assertThrows(GithubNotFoundException.class, () -> repos.getBranchProtection("o", "r", "main"));
    }

    @Test
    void writesAndReadsAFileAndReadsTheReadme() {
        stub.seed("/repos/o/r/readme", "{\"name\":\"README.md\"}");
        ReposClient repos = client.repos();
        // The slash in docs/a.md stays literal in the contents path, and the content string is
        // sent as supplied.
        repos.createOrUpdateFile("o", "r", "docs/a.md",
            CreateOrUpdateFileRequest.builder().message("add").content("aGk=").branch("main").build());
        assertEquals("PUT /repos/o/r/contents/docs/a.md {\"message\":\"add\",\"content\":\"aGk=\",\"branch\":\"main\"} 200", last());
        assertEquals("aGk=", repos.getContent("o", "r", "docs/a.md", "main").body().getContent());
        // The ref argument becomes the query ref=main. getReadme below sends ref=v1 the same way.
        assertEquals("GET /repos/o/r/contents/docs/a.md?ref=main - 200", last());
        assertEquals("README.md", repos.getReadme("o", "r", "v1").body().getName());
        assertEquals("GET /repos/o/r/readme?ref=v1 - 200", last());
    }

    @Test
    void readsLanguagesAndReplacesAndReadsTopics() {
        stub.seed("/repos/o/r/languages", "{\"Java\":1200}");
        ReposClient repos = client.repos();
        // listLanguages returns the map directly, with the byte count as an Integer.
        assertEquals(Map.of("Java", 1200), repos.listLanguages("o", "r"));
        // The topics are wrapped under "names" in a PUT. getTopics returns the topics object
        // directly and reads them back.
        repos.replaceTopics("o", "r", List.of("api", "java"));
        assertEquals("PUT /repos/o/r/topics {\"names\":[\"api\",\"java\"]} 200", last());
        assertEquals(List.of("api", "java"), repos.getTopics("o", "r").getNames());
    }

    @Test
    void forksAndListsForksStargazersAndWatchers() {
        stub.seed("/repos/o/r/stargazers", "[{\"login\":\"s\"}]");
        stub.seed("/repos/o/r/subscribers", "[{\"login\":\"w\"}]");
        ReposClient repos = client.repos();
        assertEquals("mine", repos.createFork("o", "r", Map.of("name", "mine")).body().getName());
        assertEquals("POST /repos/o/r/forks {\"name\":\"mine\"} 201", last());
        // The fork created above is what the listing returns.
        assertEquals("mine", repos.listForks("o", "r", ListForksOptions.builder().sort("newest").build()).items().get(0).getName());
        assertEquals("GET /repos/o/r/forks?sort=newest - 200", last());
        assertEquals("s", repos.listStargazers("o", "r", null).items().get(0).getLogin());
        // Watchers are read from the subscribers path seeded above.
        assertEquals("w", repos.listWatchers("o", "r", null).items().get(0).getLogin());
    }

    @Test
    void readsALicenseAndListsCommonOnes() {
        stub.seed("/licenses", "[{\"key\":\"mit\",\"spdx_id\":\"MIT\"}]");
        ReposClient repos = client.repos();
        assertEquals("MIT", repos.getLicense("mit").body().getSpdxId());
        assertEquals("mit", repos.listCommonlyUsedLicenses(ListLicensesOptions.builder().featured(true).build()).items().get(0).getKey());
        assertEquals("GET /licenses?featured=true - 200", last());
    }
}
