/*
 * Read-only view of a gist; files stays untyped, keyed as under the JSON files object, with each
 * inner map holding that file's fields as generic values.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** Gist 代码片段。 */
public class Gist {

    @JsonProperty("id")
    private String id;
    @JsonProperty("description")
    private String description;
    @JsonProperty("public")
    private boolean isPublic;
    @JsonProperty("files")
    private Map<String, Map<String, Object>> files;

    public String getId() { return id; }
    public String getDescription() { return description; }
    public boolean isPublic() { return isPublic; }
    public Map<String, Map<String, Object>> getFiles() { return files; }
}
