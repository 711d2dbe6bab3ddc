package ink.icoding.github4j.http;

import ink.icoding.github4j.HttpMethod;

import java.util.Map;

/** 一次 API 请求的描述：方法、路径、查询参数和请求体（可为 null）。 */
public record RequestSpec(
    HttpMethod method,
    String path,
    Map<String, String> queryParams,
    Object body
) {}
