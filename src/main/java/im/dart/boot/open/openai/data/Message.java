/*
 * A chat message made of a role and its text; ofUser builds one with the role "user".
 */
package im.dart.boot.open.openai.data;

import lombok.Data;

/**
 * A chat message
 */
@Data
public class Message {
    private String role;
    private String content;

    public static Message ofUser(String content) {
        Message message = new Message();
        message.setRole("user");
        message.setContent(content);
        return message;
    }
}
