package ink.icoding.github4j.client;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.GithubNotFoundException;
import ink.icoding.github4j.GithubResponse;
import ink.icoding.github4j.Page;
import ink.icoding.github4j.model.Repository;
import ink.icoding.github4j.model.Team;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.model.request.CreateTeamRequest;
import ink.icoding.github4j.model.request.UpdateTeamRequest;
import ink.icoding.github4j.option.ListTeamMembersOptions;
import ink.icoding.github4j.option.PageOptions;

import java.util.Map;

/**
 * Teams API.
 */
public class TeamsClient extends GithubClient {

    /**
     * Adds no state of its own; the constructor only hands the parent client to GithubClient.
     */
    public TeamsClient(GithubClient parent) {
        super(parent);
    }

    /**
     * List teams in an organization.
     *
     * @param org     organization name
     * @param options optional pagination options
     * @return paginated response of teams
     */
    public Page<Team> list(String org, PageOptions options) {
        return getPaged("/orgs/" + org + "/teams", Team.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Get a team by slug.
     *
     * @param org       organization name
     * @param teamSlug  team slug
     * @return team response
     */
    public GithubResponse<Team> get(String org, String teamSlug) {
        // The three-argument get is the inherited request method, not this overload. Org and slug
        // are inserted into the path unencoded.
        return get("/orgs/" + org + "/teams/" + teamSlug, Team.class, null);
    }

    /**
     * Create a team.
     *
     * @param org      organization name
     * @param request  team creation request
     * @return the created team
     */
    public GithubResponse<Team> create(String org, CreateTeamRequest request) {
        return post("/orgs/" + org + "/teams", request, Team.class);
    }

    /**
     * Update a team.
     *
     * @param org        organization name
     * @param teamSlug   team slug
     * @param request    update request
     * @return the updated team
     */
    public GithubResponse<Team> update(String org, String teamSlug,
                                       UpdateTeamRequest request) {
        return patch("/orgs/" + org + "/teams/" + teamSlug, request, Team.class);
    }

    /**
     * Delete a team.
     *
     * @param org      organization name
     * @param teamSlug team slug
     */
    public void delete(String org, String teamSlug) {
        // The one-argument delete resolves to the inherited method. The team is addressed by its
        // slug in the path.
        delete("/orgs/" + org + "/teams/" + teamSlug);
    }

    /**
     * List members of a team.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param options  filters
     * @return paginated response of users
     */
    public Page<User> listMembers(String org, String teamSlug,
                                  ListTeamMembersOptions options) {
        return getPaged("/orgs/" + org + "/teams/" + teamSlug + "/members", User.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Check team membership for a user.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param username username to check
     * @return true if user is a member of the team
     */
    public boolean isMember(String org, String teamSlug, String username) {
        // A 404 yields false; a request that fails for another reason throws.
        try {
            get("/orgs/" + org + "/teams/" + teamSlug + "/memberships/" + username, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * Add team membership for a user.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param username username to add
     * @param body     membership options
     */
    public void addMembership(String org, String teamSlug, String username, Map<String, String> body) {
        // The body map is passed to put as given, and the response is typed Void.
        put("/orgs/" + org + "/teams/" + teamSlug + "/memberships/" + username, body, (Class<Void>) null);
    }

    /**
     * Remove team membership for a user.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param username username to remove
     */
    public void removeMembership(String org, String teamSlug, String username) {
        delete("/orgs/" + org + "/teams/" + teamSlug + "/memberships/" + username);
    }

    /**
     * List team repos.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param options  optional pagination options
     * @return paginated response of repositories
     */
    public Page<Repository> listRepos(String org, String teamSlug,
                                      PageOptions options) {
        return getPaged("/orgs/" + org + "/teams/" + teamSlug + "/repos", Repository.class,
                options != null ? options.toQueryParams() : null);
    }

    /**
     * Check if a team manages a repository.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param owner    repository owner
     * @param repo     repository name
     * @return true if the team manages the repository
     */
    public boolean isRepoInTeam(String org, String teamSlug, String owner, String repo) {
        // Same rule as isMember: a completed request means the team manages the repository, and
        // only a 404 returns false.
        try {
            get("/orgs/" + org + "/teams/" + teamSlug + "/repos/" + owner + "/" + repo, (Class<Void>) null, null);
            return true;
        } catch (GithubNotFoundException e) {
            return false;
        }
    }

    /**
     * Add or update team repository permissions.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param owner    repository owner
     * @param repo     repository name
     * @param body     permission options
     */
    public void addOrUpdateRepoPermissions(String org, String teamSlug, String owner,
                                           String repo, Map<String, String> body) {
        put("/orgs/" + org + "/teams/" + teamSlug + "/repos/" + owner + "/" + repo, body, (Class<Void>) null);
    }

    /**
     * Remove a repository from a team.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param owner    repository owner
     * @param repo     repository name
     */
    public void removeRepo(String org, String teamSlug, String owner, String repo) {
        delete("/orgs/" + org + "/teams/" + teamSlug + "/repos/" + owner + "/" + repo);
    }

    /**
     * List child teams.
     *
     * @param org      organization name
     * @param teamSlug team slug
     * @param options  optional pagination options
     * @return paginated response of teams
     */
    public Page<Team> listChildTeams(String org, String teamSlug,
                                     PageOptions options) {
        // Child teams are listed under the parent team's slug, with a trailing "/teams".
        return getPaged("/orgs/" + org + "/teams/" + teamSlug + "/teams", Team.class,
                options != null ? options.toQueryParams() : null);
    }
}
