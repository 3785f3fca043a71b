/*
 * Holds the parsed answer of a chat completion; when read through JsonUtil, camelCase fields such
 * as finishReason and promptTokens fill from finish_reason and prompt_tokens.
 */
package im.dart.boot.open.openai.data;

import lombok.Data;

import java.util.List;

/**
 * Answer of POST /chat/completions
 */
@Data
public class ChatResponse {
    private String id;
    private String object;
    private Long created;
    private String model;
    private List<Choice> choices;
    private Usage usage;

    @Data
    public static class Choice {
        private Integer index;
        private Message message;
        private String finishReason;
    }

    @Data
    public static class Usage {
        private Integer promptTokens;
        private Integer completionTokens;
        private Integer totalTokens;
    }
}
