/*
 * Read-only view of a user's public key: its id and the key text as received.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 用户 SSH 公钥。 */
public class PublicKey {

    @JsonProperty("id")
    private long id;
    @JsonProperty("key")
    private String key;

    public long getId() { return id; }
    public String getKey() { return key; }
}
