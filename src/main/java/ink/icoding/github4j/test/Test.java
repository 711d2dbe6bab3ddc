/*
 * Exercises a GitHub REST client from a main method. It builds one client from environment
 * settings, then prints the signed-in user's organizations, that user's own repositories and each
 * organization's repositories. It then prints the collaborators, stargazers, forks and branches of
 * one fixed owner and repository pair. Every step uses the same client in sequence, passes an
 * options object built with a builder, and collects the result through stream() into a list before
 * printing.
 */
package ink.icoding.github4j.test;

import java.util.List;

import ink.icoding.github4j.GithubClient;
import ink.icoding.github4j.model.Branch;
import ink.icoding.github4j.model.Organization;
import ink.icoding.github4j.model.Repository;
import ink.icoding.github4j.model.User;
import ink.icoding.github4j.option.ListBranchesOptions;
import ink.icoding.github4j.option.ListCollaboratorsOptions;
import ink.icoding.github4j.option.ListForksOptions;
import ink.icoding.github4j.option.ListOrgReposOptions;
import ink.icoding.github4j.option.ListReposOptions;
import ink.icoding.github4j.option.PageOptions;

public class Test {

    public static void main(String[] args) {
        // The base URL falls back to the public API host when GITHUB_API_URL is unset, while the
        // token is read from GITHUB_TOKEN with no fallback.
        GithubClient client = GithubClient.builder()
                .apiVersion("2026-03-10")
                .baseUrl(System.getenv().getOrDefault("GITHUB_API_URL", "https://api.github.com"))
                .token(System.getenv("GITHUB_TOKEN"))
                .build();

        // 1. 先获取用户所在的所有组织
        System.out.println("========== 我的组织列表 ==========");
        // Stream.toList returns an unmodifiable list, so orgs and the other collected lists are
        // for reading only.
        List<Organization> orgs = client.orgs().listForAuthenticatedUser(
                PageOptions.builder().perPage(100).build()
        ).stream().toList();
        orgs.forEach(org -> System.out.printf("  %s (id=%d, %s)%n",
                org.getLogin(), org.getId(), org.getDescription()));

        // 2. 获取我的所有仓库（所有权）
        System.out.println("\n========== 我的仓库列表 ==========");
        List<Repository> myRepos = client.repos().listForAuthenticatedUser(
                ListReposOptions.builder()
                        .type("owner")       // 只看我的仓库
                        .sort("updated")     // 按更新时间排序
                        .perPage(100)
                        .build()
        ).stream().toList();
        myRepos.forEach(repo -> System.out.printf("  %s ⭐%d 🍴%d  %s%n",
                repo.getFullName(), repo.getStargazersCount(), repo.getForksCount(),
                repo.getLanguage()));

        // 3. 遍历每个组织，获取其下所有仓库
        System.out.println("\n========== 每个组织的仓库列表 ==========");
        // The organization list is requested again here instead of reusing orgs, this time with
        // default page options rather than a page size of 100.
        client.orgs().listForAuthenticatedUser(
                PageOptions.builder().build()
        ).stream().forEach(org -> {
            System.out.println("\n  📂 " + org.getLogin());
            // Runs one repository request per organization, so the number of calls grows with the
            // organization count.
            List<Repository> orgRepos = client.repos().listForOrg(
                    org.getLogin(),
                    ListOrgReposOptions.builder().perPage(100).build()
            ).stream().toList();
            // Only the short repository name is printed, because the organization login is already
            // shown in the header above.
            orgRepos.forEach(repo -> System.out.printf("    - %s ⭐%d%n",
                    repo.getName(), repo.getStargazersCount()));
        });

        // 4. 获取指定仓库的成员列表
        String owner = "your-org";
        String repo  = "your-repo";

        // Unlike the earlier println headers, printf needs %n to start on a new line, and the same
        // owner and repo values feed every remaining step.
        System.out.printf("%n========== %s/%s 成员列表 ==========%n", owner, repo);
        List<User> collaborators = client.repos().listCollaborators(
                owner, repo,
                ListCollaboratorsOptions.builder().perPage(100).build()
        ).stream().toList();
        collaborators.forEach(u -> System.out.printf("  %s (id=%d, %s)%n",
                u.getLogin(), u.getId(), u.getType()));

        // 5. 获取指定仓库的点赞（star）者列表
        System.out.printf("%n========== %s/%s 点赞者列表 ==========%n", owner, repo);
        List<User> stargazers = client.repos().listStargazers(
                owner, repo,
                PageOptions.builder().perPage(100).build()
        ).stream().toList();
        stargazers.forEach(u -> System.out.printf("  ⭐ %s (id=%d)%n",
                u.getLogin(), u.getId()));

        // 6. 获取指定仓库的 Fork 详情列表
        System.out.printf("%n========== %s/%s Fork 详情 ==========%n", owner, repo);
        // Forks are sorted newest first with a page size of 50, half the size used by the other
        // calls.
        List<Repository> forks = client.repos().listForks(
                owner, repo,
                ListForksOptions.builder().sort("newest").perPage(50).build()
        ).stream().toList();
        forks.forEach(fork -> System.out.printf("  🍴 %s (owner=%s, ⭐%d)%n",
                fork.getFullName(), fork.getOwner().getLogin(), fork.getStargazersCount()));

        // 7. 获取指定仓库的分支
        System.out.printf("%n========== %s/%s 分支详情 ==========%n", owner, repo);
        List<Branch> branches = client.repos().listBranches(
                owner, repo,
                ListBranchesOptions.builder().perPage(100).build()
        ).stream().toList();
        // When the branch has no commit, N/A is printed in place of the sha, and the protected
        // flag prints as true or false.
        branches.forEach(b -> System.out.printf("  🌿 %s (sha=%s, protected=%s)%n",
                b.getName(), b.getCommit() != null ? b.getCommit().getSha() : "N/A", b.isProtected()));
    }
}
