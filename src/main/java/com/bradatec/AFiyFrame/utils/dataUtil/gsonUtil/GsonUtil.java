/*
 * Holds one lazily created Gson and runs every JSON conversion through it. That Gson applies
 * ObjectGsonAdapter to GsonObject subtypes and ListGsonAdapter to every List. getInstance creates
 * the singleton on first use. onDestory clears both the Gson and the instance, so the next
 * getInstance builds fresh ones.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gson 工具类（单例）
 * 注册 ObjectGsonAdapter / ListGsonAdapter：接口返回空数据（"" / [] / {}）时对象字段为 null、列表字段为空列表
 */
public class GsonUtil {

    protected static GsonUtil Instance;

    private Gson gson;

    protected GsonUtil() {
        // registerTypeHierarchyAdapter makes each adapter cover subclasses and implementations
        // too, such as ArrayList fields, not only the exact declared type.
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(GsonObject.class, new ObjectGsonAdapter())
                .registerTypeHierarchyAdapter(List.class, new ListGsonAdapter())
                .create();
    }

    public static GsonUtil getInstance() {
        // This first check is not synchronized. createObj checks again while holding the class
        // lock, so a caller that loses a race does not replace an instance that already exists.
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new GsonUtil();
    }

    public <T> T jsonToObj(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T jsonToObj(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * @param clazz 数组类型，如 Foo[].class（Gson 无法直接从 Class 得到 List 的元素类型）
     */
    public <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        // The array type carries the element class at runtime. Gson returns null for null or empty
        // input, and that null is passed on rather than an empty list.
        T[] arr = gson.fromJson(json, clazz);
        if (arr == null)
            return null;
        // Arrays.asList has a fixed size, so its contents are copied into an ArrayList that
        // callers can add to and remove from.
        return new ArrayList<T>(Arrays.asList(arr));
    }

    public String ObjToJson(Object obj) {
        return gson.toJson(obj);
    }

    public String ObjToJson(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

    /**
     * extras 字段转 Map
     */
    public Map<String, Object> getExtrasMapData(String json) {
        // The anonymous TypeToken subclass keeps Map<String, Object> available at runtime. In
        // these Object-typed values, Gson reads JSON numbers as Double, so 3 comes back as 3.0.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public void onDestory() {
        gson = null;
        Instance = null;
    }
}
