package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 开源许可证。 */
public class License {

    @JsonProperty("key")
    private String key;
    @JsonProperty("name")
    private String name;
    @JsonProperty("spdx_id")
    private String spdxId;

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getSpdxId() { return spdxId; }
}
