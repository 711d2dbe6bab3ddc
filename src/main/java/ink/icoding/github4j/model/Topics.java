/*
 * Wraps the names array of topics; getNames returns null when the key is absent.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** 仓库主题列表。 */
public class Topics {

    @JsonProperty("names")
    private List<String> names;

    public List<String> getNames() { return names; }
}
