/*
 * Tests ProjectsClient across three nesting levels: projects, columns and cards. Creation goes
 * through owner-scoped paths such as a repo, an org, a project or a column. Reads, updates and
 * deletes of a single column or card use the shorter /projects/columns paths, which take only that
 * item's id. Each test mixes seeded items with ones it creates.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.option.ListProjectCardsOptions;
import ink.icoding.github4j.option.ListProjectsOptions;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ProjectsClientTest extends StubTestBase {

    @Test
    void createsListsReadsUpdatesAndDeletesProjects() {
        stub.seed("/projects", "[{\"id\":5,\"name\":\"P\"}]"); // GitHub's /projects/{id} view of a project
        ProjectsClient projects = client.projects();
        // Projects created for a repo and for an org are listed back by owner: the repo listing
        // yields P and the org listing yields Q.
        assertEquals("P", projects.createForRepo("o", "r", Map.of("name", "P")).body().getName());
        assertEquals("POST /repos/o/r/projects {\"name\":\"P\"} 201", last());
        assertEquals("Q", projects.createForOrg("acme", Map.of("name", "Q")).body().getName());
        assertEquals("POST /orgs/acme/projects {\"name\":\"Q\"} 201", last());
        assertEquals("P", projects.listForRepo("o", "r", ListProjectsOptions.builder().state("open").build()).items().get(0).getName());
        assertEquals("GET /repos/o/r/projects?state=open - 200", last());
        assertEquals("Q", projects.listForOrg("acme", null).items().get(0).getName());
        // get(5), update(5) and delete(5) address the seeded project with id 5, not either of the
        // created ones.
        assertEquals("P", projects.get(5).body().getName());
        assertEquals("closed", projects.update(5, Map.of("state", "closed")).body().getState());
        assertEquals("PATCH /projects/5 {\"state\":\"closed\"} 200", last());
        projects.delete(5);
        assertEquals("DELETE /projects/5 - 204", last());
    }

    @Test
    void createsListsReadsUpdatesAndDeletesColumns() {
        // This seed gives getColumn(7) its data. listColumns(5) returns the column created on
        // project 5.
        stub.seed("/projects/columns", "[{\"id\":7,\"name\":\"To do\"}]");
        ProjectsClient projects = client.projects();
        assertEquals("To do", projects.createColumn(5, Map.of("name", "To do")).body().getName());
        assertEquals("POST /projects/5/columns {\"name\":\"To do\"} 201", last());
        assertEquals(1, projects.listColumns(5).items().size());
        assertEquals("To do", projects.getColumn(7).body().getName());
        assertEquals("Done", projects.updateColumn(7, Map.of("name", "Done")).body().getName());
        assertEquals("PATCH /projects/columns/7 {\"name\":\"Done\"} 200", last());
        projects.deleteColumn(7);
        assertEquals("DELETE /projects/columns/7 - 204", last());
    }

    @Test
    void createsListsReadsUpdatesMovesAndDeletesCards() {
        stub.seed("/projects/columns/cards", "[{\"id\":9,\"note\":\"hi\"}]");
        ProjectsClient projects = client.projects();
        assertEquals("hi", projects.createCard(7, Map.of("note", "hi")).body().getNote());
        assertEquals("POST /projects/columns/7/cards {\"note\":\"hi\"} 201", last());
        // archivedState is sent as the query parameter archived_state.
        var all = ListProjectCardsOptions.builder().archivedState("all").build();
        assertEquals("hi", projects.listCards(7, all).items().get(0).getNote());
        assertEquals("GET /projects/columns/7/cards?archived_state=all - 200", last());
        // The seed has no "archived" field, so isArchived() reads false until updateCard sets it.
        assertFalse(projects.getCard(9).body().isArchived());
        assertTrue(projects.updateCard(9, Map.of("archived", true)).body().isArchived());
        assertEquals("PATCH /projects/columns/cards/9 {\"archived\":true} 200", last());
        // A move is a POST to the card's moves sub-path and expects 201.
        projects.moveCard(9, Map.of("position", "top"));
        assertEquals("POST /projects/columns/cards/9/moves {\"position\":\"top\"} 201", last());
        projects.deleteCard(9);
        assertEquals("DELETE /projects/columns/cards/9 - 204", last());
    }
}
