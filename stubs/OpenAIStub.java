// A stand-in for the OpenAI HTTP API that runs on this machine, for the tests and the example.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in OpenAI API: GET /v1/models, POST /v1/chat/completions (echoes the last message)
 */
public class OpenAIStub {
    private static final Gson GSON = new Gson();

    public static HttpServer start(int port, String... models) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v1/models", auth(ex -> reply(ex, 200, Map.of("object", "list",
                "data", Arrays.stream(models).map(id -> Map.of("id", id, "object", "model", "created", now(), "owned_by", "stub")).toList()))));
        server.createContext("/v1/chat/completions", auth(ex -> {
            JsonObject req = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class);
            JsonArray messages = req.getAsJsonArray("messages");
            // Replies with the last message's content after "Echo: ", where the real API has a
            // model write the answer.
            String asked = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
            // Counts whitespace-separated words as tokens, unlike the real API's model tokens.
            int prompt = asked.split("\\s+").length, completion = prompt + 1;
            reply(ex, 200, Map.of("id", "chatcmpl-" + System.nanoTime(), "object", "chat.completion", "created", now(),
                    "model", req.get("model").getAsString(),
                    "choices", List.of(Map.of("index", 0, "finish_reason", "stop",
                            "message", Map.of("role", "assistant", "content", "Echo: " + asked))),
                    "usage", Map.of("prompt_tokens", prompt, "completion_tokens", completion, "total_tokens", prompt + completion)));
        }));
        server.start();
        return server;
    }

    private static HttpHandler auth(HttpHandler handler) {
        return ex -> {
            // Accepts any non-blank Bearer value, unlike the real API, which checks the key.
            if (String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).matches("Bearer \\S+"))
                handler.handle(ex);
            else
                reply(ex, 401, Map.of("error", Map.of("message", "No API key provided")));
        };
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("http://localhost:" + server.getAddress().getPort() + "/v1");
    }
}
