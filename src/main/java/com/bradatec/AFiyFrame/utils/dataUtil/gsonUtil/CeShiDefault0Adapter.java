/*
 * Registered as a Gson serializer for any object, it returns null for every value and ignores the
 * source, its type and the context.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CeShiDefault0Adapter implements JsonSerializer<Object> {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
