/*
 * Runs the OpenAI client and OpenAIUtil against OpenAIStub, one local server shared by all tests:
 * started on a free port before them and stopped after, with its /v1 base URL kept in api. The
 * tests expect failed or refused calls to give null, while an empty key or organization makes the
 * constructor throw.
 */
package im.dart.boot.open.openai;

import com.sun.net.httpserver.HttpServer;
import im.dart.boot.open.openai.data.ChatResponse;
import im.dart.boot.open.openai.data.ModelResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.OpenAIStub;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class OpenAITest {
    static HttpServer server;
    static String api;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; the stub serves these two model ids in this
        // order, which modelsListsServedIds expects.
        server = OpenAIStub.start(0, "gpt-3.5-turbo", "gpt-4");
        api = "http://localhost:" + server.getAddress().getPort() + "/v1";
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    OpenAI client() {
        return new OpenAI("sk-test", "org-test", api);
    }

    @Test
    void constructorRefusesEmptyKeyOrOrganization() {
        assertThrows(RuntimeException.class, () -> new OpenAI("", "org-test", api));
        assertThrows(RuntimeException.class, () -> new OpenAI("sk-test", null, api));
    }

    @Test
    void modelsListsServedIds() throws Exception {
        ModelResponse res = client().models();
        assertEquals(List.of("gpt-3.5-turbo", "gpt-4"), res.getData().stream().map(ModelResponse.Model::getId).toList());
        assertEquals("stub", res.getData().get(0).getOwnedBy());
    }

    @Test
    void chatRepliesToMessage() {
        ChatResponse res = client().chat("Hello there", "u1");
        // The stub echoes the requested model, so this checks which model the client asks for by
        // default.
        assertEquals("gpt-3.5-turbo", res.getModel());
        assertEquals("Echo: Hello there", res.getChoices().get(0).getMessage().getContent());
        assertEquals("stop", res.getChoices().get(0).getFinishReason());
        // The stub counts whitespace-separated words, so "Hello there" gives 2 prompt tokens.
        assertEquals(2, res.getUsage().getPromptTokens());
        assertEquals("gpt-4", client().chat("Hi", "u1", "gpt-4").getModel());
        // An empty message is expected to give null rather than throw.
        assertNull(client().chat("", "u1"));
    }

    @Test
    void utilChatsWithoutOrganization() {
        ChatResponse res = OpenAIUtil.chat("Hi", "u1", null, api, "sk-test", null);
        assertEquals("Echo: Hi", res.getChoices().get(0).getMessage().getContent());
        // A null organization still chats, while an empty key is expected to give null.
        assertNull(OpenAIUtil.chat("Hi", "u1", null, api, "", null));
    }

    @Test
    void unreachableServerGivesNull() throws Exception {
        // A connection to port 1 on localhost is expected to fail, and models should then return
        // null instead of throwing.
        assertNull(new OpenAI("sk-test", "org-test", "http://localhost:1/v1").models());
    }
}
