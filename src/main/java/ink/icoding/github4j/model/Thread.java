/*
 * Read-only view of a notification thread, with subject kept as a plain string map and the
 * repository parsed as a full Repository.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** 通知线程。 */
public class Thread {

    /**
     * Within this package, the simple name Thread means this class, not java.lang.Thread.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("unread")
    private boolean unread;
    @JsonProperty("reason")
    private String reason;
    @JsonProperty("subject")
    private Map<String, String> subject;
    @JsonProperty("repository")
    private Repository repository;

    public long getId() { return id; }
    public boolean isUnread() { return unread; }
    public String getReason() { return reason; }
    public Map<String, String> getSubject() { return subject; }
    public Repository getRepository() { return repository; }
}
