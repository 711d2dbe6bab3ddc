/*
 * Tests OrgsClient reads, updates and listings, membership checks, memberships, invitations and
 * outside collaborators against the stub server. The boolean checks turn a response status into
 * true or false. The tests also require that an authentication failure still throws rather than
 * reading as false. Several tests remove something and then confirm, through a later read, that it
 * is gone.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubAuthenticationException;
import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.option.*;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class OrgsClientTest extends StubTestBase {

    @Test
    void readsAndUpdatesAnOrgAndListsOrgsOfUsers() {
        stub.seed("/orgs/acme", "{\"id\":3,\"login\":\"acme\"}");
        stub.seed("/user/orgs", "[{\"login\":\"acme\"}]");
        stub.seed("/users/octo/orgs", "[{\"login\":\"beta\"}]");
        OrgsClient orgs = client.orgs();
        assertEquals(3, orgs.get("acme").body().getId());
        // update returns the seeded org with the PATCH field merged in.
        assertEquals("d", orgs.update("acme", Map.of("description", "d")).body().getDescription());
        assertEquals("PATCH /orgs/acme {\"description\":\"d\"} 200", last());
        assertEquals("acme", orgs.listForAuthenticatedUser(PageOptions.builder().perPage(5).build()).items().get(0).getLogin());
        assertEquals("GET /user/orgs?per_page=5 - 200", last());
        assertEquals("beta", orgs.listForUser("octo", null).items().get(0).getLogin());
    }

    @Test
    void listsAndChecksMembersAndSetsAndRemovesPublicMembership() {
        stub.seed("/orgs/acme/members", "[{\"login\":\"amy\"}]");
        OrgsClient orgs = client.orgs();
        assertEquals("amy", orgs.listMembers("acme", ListOrgMembersOptions.builder().role("admin").build()).items().get(0).getLogin());
        assertEquals("GET /orgs/acme/members?role=admin - 200", last());
        // isMember answers true for a login in the seeded member list and false for one that is
        // absent, instead of throwing not-found.
        assertTrue(orgs.isMember("acme", "amy"));
        assertFalse(orgs.isMember("acme", "bob"));
        // A second client is built with the token "expired" against the same baseUrl. Both boolean
        // checks must let the resulting GithubAuthenticationException propagate.
        OrgsClient stranger = GithubClient.builder().token("expired").baseUrl(baseUrl).build().orgs();
        assertThrows(GithubAuthenticationException.class, () -> stranger.isMember("acme", "amy"));
        assertThrows(GithubAuthenticationException.class, () -> stranger.isPublicMember("acme", "amy"));
        // amy is a member but not a public one until setPublicMembership is called.
        assertFalse(orgs.isPublicMember("acme", "amy"));
        orgs.setPublicMembership("acme", "amy");
        assertEquals("PUT /orgs/acme/public_members/amy - 204", last());
        assertTrue(orgs.isPublicMember("acme", "amy"));
        orgs.removePublicMembership("acme", "amy");
        assertEquals("DELETE /orgs/acme/public_members/amy - 204", last());
        assertFalse(orgs.isPublicMember("acme", "amy"));
    }

    @Test
    void setsReadsAndRemovesAMembership() {
        stub.seed("/orgs/acme/memberships/amy", "{\"organization\":{\"login\":\"acme\"}}");
        OrgsClient orgs = client.orgs();
        // setMembership returns the map directly, with no body() wrapper. The role sent is echoed
        // back while the seeded organization field is kept, as the reads below show.
        assertEquals("admin", orgs.setMembership("acme", "amy", Map.of("role", "admin")).get("role"));
        assertEquals("PUT /orgs/acme/memberships/amy {\"role\":\"admin\"} 200", last());
        assertEquals("admin", orgs.getMembership("acme", "amy").get("role"));
        assertEquals("acme", ((Map<?, ?>) orgs.getMembership("acme", "amy").get("organization")).get("login"));
        orgs.removeMembership("acme", "amy");
        assertEquals("DELETE /orgs/acme/memberships/amy - 204", last());
        // After removeMembership, reading the membership throws GithubNotFoundException rather
        // than returning null.
        assertThrows(GithubNotFoundException.class, () -> orgs.getMembership("acme", "amy"));
    }

    @Test
    void createsListsAndCancelsAnInvitation() {
        OrgsClient orgs = client.orgs();
        // The first invitation created is expected to get id 1, which cancelInvitation uses below.
        assertEquals(1, orgs.createInvitation("acme", Map.of("email", "x@y.io")).body().getId());
        assertEquals("POST /orgs/acme/invitations {\"email\":\"x@y.io\"} 201", last());
        ListOrgInvitationsOptions all = ListOrgInvitationsOptions.builder().role("all").build();
        assertEquals("x@y.io", orgs.listPendingInvitations("acme", all).items().get(0).getEmail());
        assertEquals("GET /orgs/acme/invitations?role=all - 200", last());
        orgs.cancelInvitation("acme", 1);
        assertEquals("DELETE /orgs/acme/invitations/1 - 204", last());
        // After cancelling, a listing with null options comes back empty.
        assertTrue(orgs.listPendingInvitations("acme", null).items().isEmpty());
    }

    @Test
    void listsAndRemovesOutsideCollaborators() {
        stub.seed("/orgs/acme/outside_collaborators", "[{\"login\":\"eve\"}]");
        OrgsClient orgs = client.orgs();
        // The filter value is sent as given, so this yields filter=2fa_disabled.
        ListOutsideCollaboratorsOptions f = ListOutsideCollaboratorsOptions.builder().filter("2fa_disabled").build();
        assertEquals("eve", orgs.listOutsideCollaborators("acme", f).items().get(0).getLogin());
        assertEquals("GET /orgs/acme/outside_collaborators?filter=2fa_disabled - 200", last());
        orgs.removeOutsideCollaborator("acme", "eve");
        assertEquals("DELETE /orgs/acme/outside_collaborators/eve - 204", last());
        assertTrue(orgs.listOutsideCollaborators("acme", null).items().isEmpty());
    }
}
