/*
 * Deserializes JSON objects for GsonObject types by handing the object's text to a fresh Gson.
 * Arrays, primitives and other non-object input yield null.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.Type;

/**
 * --JSON类--
 * -----用于数据无数据的情况-----
 */
public class ObjectGsonAdapter implements JsonDeserializer<GsonObject> {
    @Override
    public GsonObject deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {

        if (json.isJsonObject()) {
            MLog.e("registerTypeAdapter", "type=" + typeOfT);
            JsonObject jsonObj = json.getAsJsonObject();
            // A new Gson has none of the outer adapters registered, so this nested parse does not
            // call back into this adapter, and nested fields use only Gson's defaults.
            Gson gson = new Gson();
            // The object is written back to a string and parsed again as the requested type.
            return gson.fromJson(jsonObj.toString(), typeOfT);
        } else {
            return null;
        }
    }
}
