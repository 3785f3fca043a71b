/*
 * Sends chat and model-listing requests to an OpenAI-style HTTP API, using an API key,
 * organization id and base URL fixed when the object is built. The public methods supply an HTTP
 * method, a path and an optional body to the typed request. That request calls the raw request,
 * which sends JSON with bearer and organization headers through WebClient and returns the body
 * text. The typed request then logs that text and parses it into the asked class, giving null when
 * the body is empty.
 */
package im.dart.boot.open.openai;

import com.google.common.collect.Lists;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.Maps;
import im.dart.boot.common.utils.Print;
import im.dart.boot.common.utils.Runner;
import im.dart.boot.common.utils.WebClient;
import im.dart.boot.open.openai.data.ChatResponse;
import im.dart.boot.open.openai.data.Message;
import im.dart.boot.open.openai.data.ModelResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * OpenAI Chat
 */
public class OpenAI {
    // https://api.openai.com/v1
    private String BASE_API = "https://api.openai.com/v1";

    private final String API_KEY;
    private final String organizationId;

    /**
     * The API key and organization id are both required. The api argument replaces the default
     * base URL only when it is not empty, so passing null keeps the default endpoint.
     */
    public OpenAI(String apiKey, String organizationId, String api) {
        if (Checker.isEmpty(apiKey)) {
            throw DartCode.PARAMETER_IS_EMPTY.exception("API Key can not be empty");
        }

        if (Checker.isEmpty(organizationId)) {
            throw DartCode.PARAMETER_IS_EMPTY.exception("OrganizationId can not be empty (https://platform.openai.com/account/org-settings)");
        }

        if (Checker.isNotEmpty(api)) {
            this.BASE_API = api;
        }

        this.API_KEY = apiKey;
        this.organizationId = organizationId;
    }

    private String request(final String method, final String action, final Object data) {
        // Returns null before any HTTP call when the method or action is empty.
        if (Checker.hasEmpty(method, action))
            return null;

        return Runner.safeRun(() -> {
            String url = String.format("%s%s", BASE_API, action);
            Map<String, String> headers = Maps.of(
                    "Authorization", "Bearer " + API_KEY,
                    "OpenAI-Organization", organizationId,
                    "Content-Type", "application/json"
            );
            // Empty data sends no body, which is what the GET to "/models" relies on, while a
            // non-empty object is serialized to JSON.
            WebClient.HttpResponse res = WebClient.request(
                    url, method,
                    headers,
                    null,
                    Checker.isEmpty(data) ? null : JsonUtil.safeToJson(data)
            );
            return res.getBodyString();
        });
    }

    private <T> T request(final String method, final String action, final Object data, Class<T> clazz) {
        String json = request(method, action, data);
        if (Checker.isEmpty(json))
            return null;

        Print.log("Res:  ", json);
        return JsonUtil.safeToObj(json, clazz);
    }

    public ModelResponse models() throws Exception {
        return request(
                "GET",
                "/models",
                null,
                ModelResponse.class
        );
    }

    /**
     * Sends one user message with no earlier turns, and the model defaults when empty. For
     * example, chat("hi", "u1", null) posts model "gpt-3.5-turbo", user "u1" and a single user
     * message "hi".
     */
    public ChatResponse chat(String message, String userId, String model) {
        if (Checker.hasEmpty(message, userId))
            return null;
        if (Checker.isEmpty(model))
            model = "gpt-3.5-turbo";

        // An ArrayList is used because the map values are typed as Serializable, which the List
        // interface is not.
        ArrayList<Message> chats = Lists.newArrayList(
                Message.ofUser(message));

        Map<String, Serializable> body = Maps.of(
                "model", model,
                "user", userId,
                "messages", chats
        );

        return request(
                "POST",
                "/chat/completions",
                body,
                ChatResponse.class
        );
    }

    public ChatResponse chat(String message, String userId) {
        return chat(message, userId, null);
    }

}
