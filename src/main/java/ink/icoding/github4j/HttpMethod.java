package ink.icoding.github4j;

/** HTTP request methods supported by GitHub REST API. */
public enum HttpMethod {
    /**
     * RequestSpec carries one of these, and the client helpers use all five.
     */
    GET, POST, PATCH, PUT, DELETE
}
