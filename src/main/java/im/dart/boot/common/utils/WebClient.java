/*
 * Sends one HTTP request through a single shared java.net.http client and returns the whole body
 * as text, with no status check. Query parameters are URL-encoded onto the URL before the request
 * is built, and a null body sends no body.
 */
package im.dart.boot.common.utils;

import lombok.Value;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Map;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP client
 */
public class WebClient {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    public static HttpResponse request(String url, String method, Map<String, String> headers, Map<String, Object> params, String body) throws Exception {
        // Joins with & when the URL already has a query, so "a?x=1" plus {y: 2} gives "a?x=1&y=2";
        // values go through String.valueOf, so a null value is sent as "null".
        if (Checker.isNotEmpty(params))
            url += (url.contains("?") ? "&" : "?") + params.entrySet().stream()
                    .map(e -> URLEncoder.encode(e.getKey(), UTF_8) + "=" + URLEncoder.encode(String.valueOf(e.getValue()), UTF_8))
                    .collect(Collectors.joining("&"));
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(url)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // headers must not be null; a null map throws NullPointerException here.
        headers.forEach(req::header);
        return new HttpResponse(CLIENT.send(req.build(), BodyHandlers.ofString()).body());
    }

    /** The response body as text, for any status */
    @Value
    public static class HttpResponse {
        String bodyString;
    }
}
