package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Email;
import ink.icoding.github4j.model.PublicKey;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * Users API.
 */
public class UsersClient extends GithubClient {

    /**
     * Adds no state of its own; the constructor only hands the parent client to GithubClient.
     */
    public UsersClient(GithubClient parent) {
        super(parent);
    }

    /**
     * Get the authenticated user.
     *
     * @return user response
     */
    public GithubResponse<User> getAuthenticatedUser() {
        return get("/user", User.class, null);
    }

    /**
     * Update the authenticated user.
     *
     * @param updates update data as a map of field names to values
     * @return updated user response
     */
    public GithubResponse<User> updateAuthenticatedUser(Map<String, Object> updates) {
        // The map is passed to patch as the body. Its keys are field names and are not checked
        // here.
        return patch("/user", updates, User.class);
    }

    /**
     * Get a user by username.
     *
     * @param username username
     * @return user response
     */
    public GithubResponse<User> getByUsername(String username) {
        return get("/users/" + username, User.class, null);
    }

    /**
     * List followers of a user.
     *
     * @param username user to list followers for
     * @param options  filters
     * @return paginated response of followers
     */
    public Page<User> listFollowers(String username, PageOptions options) {
        return getPaged("/users/" + username + "/followers", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List followers of the authenticated user.
     *
     * @param options filters
     * @return paginated response of followers
     */
    public Page<User> listAuthenticatedFollowers(PageOptions options) {
        return getPaged("/user/followers", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List the people the specified user follows.
     *
     * @param username   user to list following for
     * @param options    filters
     * @return paginated response of users being followed
     */
    public Page<User> listFollowing(String username, PageOptions options) {
        return getPaged("/users/" + username + "/following", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List the people the authenticated user follows.
     *
     * @param options filters
     * @return paginated response of users the authenticated user follows
     */
    public Page<User> listAuthenticatedFollowing(PageOptions options) {
        return getPaged("/user/following", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Check if the authenticated user follows another user.
     *
     * @param targetUser the user you want to check
     * @return true if the targetUser is followed by the authenticated user
     */
    public boolean checkFollowing(String targetUser) {
        // Without a username this checks the authenticated account through "/user/following/". A
        // 404 returns false; an authentication or network failure throws.
        try {
            get("/user/following/" + targetUser, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * Check if a user follows another user.
     *
     * @param username   the user to check
     * @param targetUser the user you want to check
     * @return true if the targetUser is followed by the specified username
     */
    public boolean checkFollowing(String username, String targetUser) {
        // Targets "/users/{username}/following/{targetUser}" and follows the same
        // 404-to-false rule as the one-argument form.
        try {
            get("/users/" + username + "/following/" + targetUser, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * Follow a user.
     *
     * @param targetUser the user to follow
     */
    public void follow(String targetUser) {
        // Sent through putNoBody, so the PUT carries no request body.
        putNoBody("/user/following/" + targetUser);
    }

    /**
     * Unfollow a user.
     *
     * @param targetUser the user to unfollow
     */
    public void unfollow(String targetUser) {
        delete("/user/following/" + targetUser);
    }

    /**
     * List email addresses for the authenticated user.
     *
     * @param options filters
     * @return paginated response of emails
     */
    public Page<Email> listEmails(PageOptions options) {
        // Reads "/user/emails" for the authenticated account, unlike listPublicEmails, which names
        // a user.
        return getPaged("/user/emails", Email.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * List public email addresses for a user.
     *
     * @param username the handle for the GitHub user account
     * @return paginated response of public emails
     */
    public Page<Email> listPublicEmails(String username) {
        // Takes no options, so the listing is requested without query parameters; listPublicKeys
        // works the same way.
        return getPaged("/users/" + username + "/emails", Email.class, null);
    }

    /**
     * List public SSH keys for a user.
     *
     * @param username the handle for the GitHub user account
     * @return paginated response of public keys
     */
    public Page<PublicKey> listPublicKeys(String username) {
        return getPaged("/users/" + username + "/keys", PublicKey.class, null);
    }

    /**
     * List public SSH keys for the authenticated user.
     *
     * @param options filters
     * @return paginated response of public keys
     */
    public Page<PublicKey> listAuthenticatedKeys(PageOptions options) {
        return getPaged("/user/keys", PublicKey.class,
                options != null ? options.toQueryParams() : null);
    }
}
