/*
 * Read-only view of one webhook delivery attempt, with its guid, event, action and outcome as
 * received.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Webhook 投递记录。 */
public class WebhookDelivery {

    @JsonProperty("id")
    private long id;
    @JsonProperty("guid")
    private String guid;
    @JsonProperty("event")
    private String event;
    @JsonProperty("action")
    private String action;
    /**
     * status is a String and statusCode a separate int; neither is derived from the other here.
     */
    @JsonProperty("status")
    private String status;
    @JsonProperty("status_code")
    private int statusCode;
    /**
     * Primitive, so an absent key reads as false.
     */
    @JsonProperty("redelivery")
    private boolean redelivery;

    public long getId() { return id; }
    public String getGuid() { return guid; }
    public String getEvent() { return event; }
    public String getAction() { return action; }
    public String getStatus() { return status; }
    public int getStatusCode() { return statusCode; }
    public boolean isRedelivery() { return redelivery; }
}
