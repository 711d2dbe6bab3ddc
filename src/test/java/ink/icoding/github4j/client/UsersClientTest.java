/*
 * Checks UsersClient profile, follower, email and key calls against paths seeded in the stub
 * server. The follow checks depend on the stub answering 200 when the target resolves and 404
 * otherwise. The target can resolve as an element of a seeded following array or as the empty
 * object that a follow stores.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.option.PageOptions;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class UsersClientTest extends StubTestBase {

    @Test
    void readsAndUpdatesTheAuthenticatedUserAndReadsAnother() {
        stub.seed("/user", "{\"id\":1,\"login\":\"me\"}");
        stub.seed("/users/octo", "{\"id\":2,\"login\":\"octo\"}");
        UsersClient users = client.users();
        assertEquals(1, users.getAuthenticatedUser().body().getId());
        // The PATCH merges bio into the seeded /user object, so the returned user keeps its login.
        assertEquals("me", users.updateAuthenticatedUser(Map.of("bio", "hi")).body().getLogin());
        assertEquals("PATCH /user {\"bio\":\"hi\"} 200", last());
        assertEquals("octo", users.getByUsername("octo").body().getLogin());
    }

    @Test
    void listsFollowersAndFollowingAndFollowsAndUnfollows() {
        stub.seed("/users/octo/followers", "[{\"login\":\"a\"}]");
        stub.seed("/user/followers", "[{\"login\":\"b\"}]");
        stub.seed("/users/octo/following", "[{\"login\":\"c\"}]");
        stub.seed("/user/following", "[{\"login\":\"d\"}]");
        UsersClient users = client.users();
        assertEquals("a", users.listFollowers("octo", PageOptions.builder().perPage(2).build()).items().get(0).getLogin());
        assertEquals("GET /users/octo/followers?per_page=2 - 200", last());
        assertEquals("b", users.listAuthenticatedFollowers(null).items().get(0).getLogin());
        assertEquals("c", users.listFollowing("octo", null).items().get(0).getLogin());
        assertEquals("d", users.listAuthenticatedFollowing(null).items().get(0).getLogin());
        // c resolves as an element of the seeded /users/octo/following array; d is only in
        // /user/following, so the second check gets 404.
        assertTrue(users.checkFollowing("octo", "c"));
        assertFalse(users.checkFollowing("octo", "d"));
        assertFalse(users.checkFollowing("e"));
        // follow sends a PUT with no body, which the stub stores as an empty object at
        // /user/following/e and answers with 204.
        users.follow("e");
        assertEquals("PUT /user/following/e - 204", last());
        assertTrue(users.checkFollowing("e"));
        users.unfollow("e");
        assertEquals("DELETE /user/following/e - 204", last());
        // unfollow deleted that stored object, and e is not in the seeded array, so the lookup
        // gives 404 and false.
        assertFalse(users.checkFollowing("e"));
    }

    @Test
    void listsEmailsAndKeys() {
        stub.seed("/user/emails", "[{\"email\":\"me@x.io\",\"primary\":true}]");
        stub.seed("/users/octo/emails", "[{\"email\":\"pub@x.io\"}]");
        stub.seed("/users/octo/keys", "[{\"id\":7}]");
        stub.seed("/user/keys", "[{\"key\":\"ssh-ed25519 B\"}]");
        UsersClient users = client.users();
        assertTrue(users.listEmails(PageOptions.builder().page(1).build()).items().get(0).isPrimary());
        assertEquals("GET /user/emails?page=1 - 200", last());
        assertEquals("pub@x.io", users.listPublicEmails("octo").items().get(0).getEmail());
        assertEquals(7, users.listPublicKeys("octo").items().get(0).getId());
        assertEquals("ssh-ed25519 B", users.listAuthenticatedKeys(null).items().get(0).getKey());
    }
}
