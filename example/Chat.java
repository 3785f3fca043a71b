package example;

import im.dart.boot.open.openai.OpenAI;

/**
 * Example: lists the models at API, then chats once: Chat API MESSAGE
 */
public class Chat {
    public static void main(String[] args) throws Exception {
        OpenAI openAI = new OpenAI("sk-example", "org-example", args[0]);
        System.out.println(openAI.models());
        System.out.println(openAI.chat(args[1], "example-user").getChoices().get(0).getMessage().getContent());
    }
}
