/*
 * Converts between objects and JSON through one shared Gson that maps camelCase fields to
 * snake_case keys, so promptTokens reads prompt_tokens; any failure is logged by Runner and gives
 * null.
 */
package im.dart.boot.common.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON with snake_case field names; null instead of an exception
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static String safeToJson(Object obj) {
        return Runner.safeRun(() -> GSON.toJson(obj));
    }

    public static <T> T safeToObj(String json, Class<T> clazz) {
        return Runner.safeRun(() -> GSON.fromJson(json, clazz));
    }
}
