/*
 * Read-only view of a self-hosted runner: os and status stay as received strings, and busy is a
 * primitive flag that reads false when absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 自托管运行器。 */
public class Runner {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("os")
    private String os;
    @JsonProperty("status")
    private String status;
    @JsonProperty("busy")
    private boolean busy;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getOs() { return os; }
    public String getStatus() { return status; }
    public boolean isBusy() { return busy; }
}
