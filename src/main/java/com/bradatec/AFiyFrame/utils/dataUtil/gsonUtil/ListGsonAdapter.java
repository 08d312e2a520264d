/*
 * Turns a JSON array into a new ArrayList by deserializing each element through the Gson context,
 * using the list's declared element type. Any other JSON shape becomes an empty list, so a list
 * field never fails to parse just because the server sent a non-array.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * --JSON类--
 * -----用于数据无数据的情况-----
 */
public class ListGsonAdapter implements JsonDeserializer<List<?>> {

    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {

        if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();
            // The element type is read from the generic argument, so typeOfT must be parameterized
            // (for example List<String>); a raw List fails this cast with a ClassCastException.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

            MLog.e("aaaaa", "typeOfT=" + typeOfT.toString() + "@itemType=" + itemType);


            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Going through the context means any adapter registered on the outer Gson also
                // applies to each element.
                Object item = context.deserialize(jsonArray.get(i), itemType);
                list.add(item);
            }
            return list;

        } else {
            // This shared list cannot be modified; callers that add to the result get an
            // UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }
    }

}
