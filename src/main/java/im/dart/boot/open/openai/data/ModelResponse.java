/*
 * The model list answer; under snake_case naming, ownedBy reads the owned_by key.
 */
package im.dart.boot.open.openai.data;

import lombok.Data;

import java.util.List;

/**
 * Answer of GET /models
 */
@Data
public class ModelResponse {
    private String object;
    private List<Model> data;

    @Data
    public static class Model {
        private String id;
        private String object;
        private Long created;
        private String ownedBy;
    }
}
