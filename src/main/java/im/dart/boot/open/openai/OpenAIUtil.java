/*
 * Sends chat requests to an OpenAI-style API through static methods, taking the base URL, API key
 * and organization id on each call instead of keeping them in an object. The chat method fills in
 * defaults, builds the full URL and body, and passes them to the typed request. That request calls
 * the raw HTTP request and parses the returned body into the asked class.
 */
package im.dart.boot.open.openai;

import com.google.common.collect.Lists;

import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.Maps;
import im.dart.boot.common.utils.Runner;
import im.dart.boot.common.utils.WebClient;
import im.dart.boot.open.openai.data.ChatResponse;
import im.dart.boot.open.openai.data.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * OpenAI Util
 */
public class OpenAIUtil {

    /**
     * The url here is already complete. A request is made only when the method, url and key are
     * non-empty; otherwise this returns null.
     */
    private static String request(final String method, final String url, final Object data, final String key, final String organizationId) {
        if (Checker.hasEmpty(method, url, key))
            return null;

        return Runner.safeRun(() -> {
            Map<String, String> headers = Maps.of(
                    "Authorization", "Bearer " + key,
                    "Content-Type", "application/json"
            );
            // The organization header is optional here and is added only when an id is given.
            if (Checker.isNotEmpty(organizationId)) {
                headers.put("OpenAI-Organization", organizationId);
            }

            WebClient.HttpResponse res = WebClient.request(
                    url, method,
                    headers,
                    null,
                    Checker.isEmpty(data) ? null : JsonUtil.safeToJson(data)
            );
            return res.getBodyString();
        });
    }

    private static <T> T request(final String method, final String url, final Object data, Class<T> clazz, final String key, final String organizationId) {
        String json = request(method, url, data, key, organizationId);
        if (Checker.isEmpty(json))
            return null;

        return JsonUtil.safeToObj(json, clazz);
    }


    public static ChatResponse chat(final String message, final String userId, String model, String baseAPI, final String key, final String orgId) {
        if (Checker.hasEmpty(message, userId))
            return null;
        if (Checker.isEmpty(model))
            model = "gpt-3.5-turbo";
        if (Checker.isEmpty(baseAPI))
            baseAPI = "https://api.openai.com/v1";

        ArrayList<Message> chats = Lists.newArrayList(
                Message.ofUser(message));

        Map<String, Serializable> body = Maps.of(
                "model", model,
                "user", userId,
                "messages", chats
        );
        // Unlike the instance class, the parsed response is not logged.
        return request(
                "POST",
                baseAPI + "/chat/completions",
                body,
                ChatResponse.class,
                key, orgId
        );
    }

}
