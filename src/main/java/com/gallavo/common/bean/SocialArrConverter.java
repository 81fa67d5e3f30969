/*
 * Converts a List<SocialArr> to a JSON array string for a greenDAO column and back, sharing one
 * static Gson instance.
 */
package com.gallavo.common.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 联系方式类型转换
 */
public class SocialArrConverter implements PropertyConverter<List<SocialArr>, String> {

    private static Gson mGson = new Gson();

    @Override
    public List<SocialArr> convertToEntityProperty(String arr) {
        // The TypeToken keeps the element type, so Gson builds SocialArr objects rather than maps.
        Type type = new TypeToken<ArrayList<SocialArr>>() {
        }.getType();
        return mGson.fromJson(arr, type);
    }

    @Override
    public String convertToDatabaseValue(List<SocialArr> arr) {
        return mGson.toJson(arr);
    }
}
