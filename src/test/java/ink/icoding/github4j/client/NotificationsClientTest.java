/*
 * Tests NotificationsClient: listing, reading and marking notification threads, and managing the
 * subscription of a single thread. One JSON array is seeded under three paths so the user, thread
 * and repo reads all find the same notification. Marking calls are checked only through the
 * recorded request.
 */
package ink.icoding.github4j.client;

import ink.icoding.github4j.StubTestBase;
import ink.icoding.github4j.option.ListNotificationsOptions;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class NotificationsClientTest extends StubTestBase {

    @Test
    void listsReadsAndMarksNotifications() {
        String t = "[{\"id\":\"1\",\"unread\":true,\"subject\":{\"title\":\"Bug\"}}]";
        stub.seed("/notifications", t);
        // getThread(1) below reads from this collection seed.
        stub.seed("/notifications/threads", t);
        stub.seed("/repos/o/r/notifications", t);
        Map<String, String> at = Map.of("last_read_at", "2024-01-01T00:00:00Z");
        NotificationsClient n = client.notifications();
        assertEquals("Bug", n.list(ListNotificationsOptions.builder().all(true).build()).items().get(0).getSubject().get("title"));
        assertEquals("GET /notifications?all=true - 200", last());
        // The id arrives as the JSON string "1" but is compared with the int 1, so the model is
        // expected to expose it as a number.
        assertEquals(1, n.listForRepo("o", "r", null).items().get(0).getId());
        assertTrue(n.getThread(1).body().isUnread());
        // markAsRead sends a PATCH with no body and expects 200, not 204.
        n.markAsRead(1);
        assertEquals("PATCH /notifications/threads/1 - 200", last());
        n.markAllAsRead(at);
        // The map of last_read_at is sent unchanged as the PUT body. The same body is used for the
        // repo-scoped mark below.
        assertEquals("PUT /notifications {\"last_read_at\":\"2024-01-01T00:00:00Z\"} 200", last());
        n.markRepoNotificationsAsRead("o", "r", at);
        assertEquals("PUT /repos/o/r/notifications {\"last_read_at\":\"2024-01-01T00:00:00Z\"} 200", last());
        n.markThreadAsDone(1);
        assertEquals("DELETE /notifications/threads/1 - 204", last());
    }

    @Test
    void readsSetsAndDeletesAThreadSubscription() {
        String p = "/notifications/threads/1/subscription";
        stub.seed(p, "{\"subscribed\":true}");
        NotificationsClient n = client.notifications();
        // The seed has no "ignored" field, so isIgnored() reads false until setThreadSubscription
        // returns the merged value.
        assertFalse(n.getThreadSubscription(1).body().isIgnored());
        assertTrue(n.setThreadSubscription(1, Map.of("ignored", true)).body().isIgnored());
        assertEquals("PUT " + p + " {\"ignored\":true} 200", last());
        n.deleteThreadSubscription(1);
        assertEquals("DELETE " + p + " - 204", last());
    }
}
