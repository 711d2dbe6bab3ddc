/*
 * Read-only view of a notification subscription; subscribed and ignored are independent primitive
 * flags, each false when absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 通知订阅状态。 */
public class Subscription {

    @JsonProperty("subscribed")
    private boolean subscribed;
    @JsonProperty("ignored")
    private boolean ignored;
    @JsonProperty("reason")
    private String reason;

    public boolean isSubscribed() { return subscribed; }
    public boolean isIgnored() { return ignored; }
    public String getReason() { return reason; }
}
