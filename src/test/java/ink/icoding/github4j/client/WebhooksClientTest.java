/*
 * Walks WebhooksClient through the repository and organisation hook lifecycles and through
 * repository hook deliveries against the stub server. Hooks are created by POST and then addressed
 * as /hooks/1. The stub resolves that path by matching the generated id against the last segment.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.model.request.*;
import ink.icoding.github4j.option.PageOptions;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class WebhooksClientTest extends StubTestBase {

    static final CreateWebhookRequest WEB = CreateWebhookRequest.builder().name("web")
        .config(Map.of("url", "http://x")).events(List.of("push")).active(true).build();
    /**
     * The expected JSON text of WEB; comparing it with the logged request fixes the field order
     * and shows that no unset field is sent.
     */
    static final String BODY = "{\"name\":\"web\",\"config\":{\"url\":\"http://x\"},\"events\":[\"push\"],\"active\":true}";

    @Test
    void createsListsReadsUpdatesPingsAndDeletesARepoHook() {
        WebhooksClient w = client.webhooks();
        // Id 1 is the first value of the stub's id counter, so this relies on no earlier POST
        // having reached the same stub.
        assertEquals(1, w.createForRepo("o", "r", WEB).body().getId());
        assertEquals("POST /repos/o/r/hooks " + BODY + " 201", last());
        assertEquals("web", w.listForRepo("o", "r", null).items().get(0).getName());
        assertFalse(w.updateForRepo("o", "r", 1, UpdateWebhookRequest.builder().active(false).build()).body().isActive());
        // Only active appears in the logged body, so fields left unset in the update builder are
        // omitted.
        assertEquals("PATCH /repos/o/r/hooks/1 {\"active\":false} 200", last());
        assertEquals(List.of("push"), w.getForRepo("o", "r", 1).body().getEvents());
        // The ping carries no body, so it is logged with a dash; the stub answers by creating a
        // pings array under the hook.
        w.pingForRepo("o", "r", 1);
        assertEquals("POST /repos/o/r/hooks/1/pings - 201", last());
        w.deleteForRepo("o", "r", 1);
        assertEquals("DELETE /repos/o/r/hooks/1 - 204", last());
    }

    @Test
    void listsReadsAndRedeliversRepoHookDeliveries() {
        String d = "/repos/o/r/hooks/1/deliveries";
        // 3000000000 is above Integer.MAX_VALUE, so the lookups below reach this delivery only if
        // the id travels as a long.
        stub.seed(d, "[{\"id\":3000000000,\"guid\":\"g\",\"status_code\":200}]");
        WebhooksClient w = client.webhooks();
        assertEquals("g", w.listDeliveriesForRepo("o", "r", 1, PageOptions.builder().perPage(1).build()).items().get(0).getGuid());
        assertEquals("GET " + d + "?per_page=1 - 200", last());
        assertEquals(200, w.getDeliveryForRepo("o", "r", 1, 3000000000L).body().getStatusCode());
        w.redeliverForRepo("o", "r", 1, 3000000000L);
        assertEquals("POST " + d + "/3000000000/attempts - 201", last());
    }

    @Test
    void createsListsReadsUpdatesPingsAndDeletesAnOrgHook() {
        WebhooksClient w = client.webhooks();
        assertEquals(1, w.createForOrg("g", WEB).body().getId());
        assertEquals("POST /orgs/g/hooks " + BODY + " 201", last());
        assertEquals("web", w.listForOrg("g", null).items().get(0).getName());
        w.updateForOrg("g", 1, UpdateWebhookRequest.builder().events(List.of("fork")).build());
        assertEquals("PATCH /orgs/g/hooks/1 {\"events\":[\"fork\"]} 200", last());
        assertEquals(List.of("fork"), w.getForOrg("g", 1).body().getEvents());
        w.pingForOrg("g", 1);
        assertEquals("POST /orgs/g/hooks/1/pings - 201", last());
        w.deleteForOrg("g", 1);
        assertEquals("DELETE /orgs/g/hooks/1 - 204", last());
    }
}
