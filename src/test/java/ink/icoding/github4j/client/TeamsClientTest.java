/*
 * Drives TeamsClient against the stub server through the team lifecycle, member and repository
 * grants, and child teams. Each call is checked by its decoded result and by the logged request
 * line, which pins method, path, query and JSON body. The stub answers 200 for a path that
 * resolves and 404 once it is removed, and the boolean checks turn that into true or false. The
 * bad token and the zero rate limit show that other errors come out as exceptions.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubAuthenticationException;
import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubRateLimitException;
import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.Team;
import ink.icoding.github4j.model.request.CreateTeamRequest;
import ink.icoding.github4j.model.request.UpdateTeamRequest;
import ink.icoding.github4j.option.ListTeamMembersOptions;
import ink.icoding.github4j.option.PageOptions;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class TeamsClientTest extends StubTestBase {

    @Test
    void createsListsReadsUpdatesAndDeletesATeam() {
        TeamsClient teams = client.teams();
        // The first POST to /orgs/acme/teams creates that array in the stub and gives the element
        // a generated id, which the list call below compares.
        Team core = teams.create("acme", CreateTeamRequest.builder().name("core").privacy("closed").build()).body();
        assertEquals("closed", core.getPrivacy());
        assertEquals("POST /orgs/acme/teams {\"name\":\"core\",\"privacy\":\"closed\"} 201", last());
        assertEquals(core.getId(), teams.list("acme", PageOptions.builder().perPage(10).build()).items().get(0).getId());
        assertEquals("GET /orgs/acme/teams?per_page=10 - 200", last());
        // The stand-in finds the team by its name, which here equals the slug GitHub would make.
        assertEquals("core", teams.get("acme", "core").body().getName());
        assertEquals("d", teams.update("acme", "core", UpdateTeamRequest.builder().description("d").build()).body().getDescription());
        assertEquals("PATCH /orgs/acme/teams/core {\"description\":\"d\"} 200", last());
        // No stored key matches the team path, so the stub removes the element from the
        // /orgs/acme/teams array, leaving the later list empty.
        teams.delete("acme", "core");
        assertEquals("DELETE /orgs/acme/teams/core - 204", last());
        assertTrue(teams.list("acme", null).items().isEmpty());
    }

    @Test
    void listsChecksAddsAndRemovesTeamMembers() {
        stub.seed("/orgs/acme/teams/core/members", "[{\"login\":\"amy\"}]");
        TeamsClient teams = client.teams();
        ListTeamMembersOptions o = ListTeamMembersOptions.builder().role("maintainer").build();
        assertEquals("amy", teams.listMembers("acme", "core", o).items().get(0).getLogin());
        assertEquals("GET /orgs/acme/teams/core/members?role=maintainer - 200", last());
        // No array lies above this path, so the stub stores the body at the exact membership path,
        // where the next GET finds it.
        teams.addMembership("acme", "core", "bob", Map.of("role", "member"));
        assertEquals("PUT /orgs/acme/teams/core/memberships/bob {\"role\":\"member\"} 200", last());
        assertTrue(teams.isMember("acme", "core", "bob"));
        assertEquals("GET /orgs/acme/teams/core/memberships/bob - 200", last());
        teams.removeMembership("acme", "core", "bob");
        assertEquals("DELETE /orgs/acme/teams/core/memberships/bob - 204", last());
        // The delete removed the stored membership, so the stub answers 404, which isMember
        // reports as false rather than as an error.
        assertFalse(teams.isMember("acme", "core", "bob"));
        assertEquals("GET /orgs/acme/teams/core/memberships/bob - 404", last());
        TeamsClient stranger = GithubClient.builder().token("expired").baseUrl(baseUrl).build().teams();
        // The stub answers a token it does not accept with 401, and isMember raises that as
        // GithubAuthenticationException.
        assertThrows(GithubAuthenticationException.class, () -> stranger.isMember("acme", "core", "amy"));
    }

    @Test
    void listsChecksAddsAndRemovesTeamRepos() {
        stub.seed("/orgs/acme/teams/core/repos", "[{\"name\":\"site\"}]");
        TeamsClient teams = client.teams();
        assertEquals("site", teams.listRepos("acme", "core", PageOptions.builder().page(1).build()).items().get(0).getName());
        assertEquals("GET /orgs/acme/teams/core/repos?page=1 - 200", last());
        // The nearest array above the path is the seeded repos list, and acme/app matches none of
        // its elements, so the stub answers 404.
        assertFalse(teams.isRepoInTeam("acme", "core", "acme", "app"));
        teams.addOrUpdateRepoPermissions("acme", "core", "acme", "app", Map.of("permission", "push"));
        assertEquals("PUT /orgs/acme/teams/core/repos/acme/app {\"permission\":\"push\"} 200", last());
        assertTrue(teams.isRepoInTeam("acme", "core", "acme", "app"));
        teams.removeRepo("acme", "core", "acme", "app");
        assertEquals("DELETE /orgs/acme/teams/core/repos/acme/app - 204", last());
        assertFalse(teams.isRepoInTeam("acme", "core", "acme", "app"));
        // With nothing remaining, the stub answers 429 before it looks up the path, so the check
        // throws.
        stub.setRateLimit(0);
        assertThrows(GithubRateLimitException.class, () -> teams.isRepoInTeam("acme", "core", "acme", "site"));
    }

    @Test
    void listsChildTeams() {
        stub.seed("/orgs/acme/teams/core/teams", "[{\"slug\":\"web\"}]");
        assertEquals("web", client.teams().listChildTeams("acme", "core", PageOptions.builder().perPage(1).build()).items().get(0).getSlug());
        assertEquals("GET /orgs/acme/teams/core/teams?per_page=1 - 200", last());
    }
}
