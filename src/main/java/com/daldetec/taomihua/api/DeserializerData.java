/*
 * Gson deserializer that hands back any JSON value as a string. A primitive gives its plain text,
 * so "abc" becomes abc without quotes. Objects, arrays and null give their JSON text, for example
 * {"a":1}.
 */
package com.daldetec.taomihua.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 把整个返回的json当作字符串交给调用方自己解析
 */
public class DeserializerData implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        return json.toString();
    }
}
