/*
 * One shared Gson instance turns JSON text into an object of a class, or into a list when given a
 * generic list type.
 */
package com.cn.lanronix.myhome.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson readers for the gateway's data.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static List<?> parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
