package com.gallavo.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * json 序列化与反序列化的工具类
 *
 */
public class JsonUtils {

    /**
     * A single instance is shared by the whole app. Gson instances can be used from several
     * threads at once.
     */
    private static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls writes null fields as explicit JSON nulls instead of leaving them out.
        // setLenient lets parsing accept relaxed syntax, such as unquoted names.
        gsonBuilder.serializeNulls().setLenient();
        gson = gsonBuilder.create();
    }

    /**
     * 把对象序列化为 json格式 的字符串
     *
     * @param obj " 要序列化的对象 "
     * @return json格式 的字符串
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 把json序列化 json格式 的字符串反序列化为对象
     *
     * @param json    要反序列化成对象的json字符串类型对象源
     * @param toClass 反序列化对象
     * @param <T>     反序列化对象的类型
     * @return 反序列化的对象
     * @throws JsonSyntaxException 转换Json 可能发生的异常
     */
    public static <T> T fromJson(String json, Class<T> toClass) throws JsonSyntaxException {

        return gson.fromJson(json, toClass);
    }

    /**
     * 返回实例化了的gson对象
     *
     * @return gson对象
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * 使用Java泛型Reflect Type 反序列化，可保留泛型的类型信息
     *
     * @param json    要反序列化成对象的json字符串类型对象源
     * @param toClass 反序列化对象
     * @param <T>     反序列化对象的类型
     * @return 反序列化的对象
     * @throws JsonSyntaxException 转换Json 可能发生的异常
     */
    public static <T> T fromJson(String json, Type toClass) throws JsonSyntaxException {
        return gson.fromJson(json, toClass);
    }
}
