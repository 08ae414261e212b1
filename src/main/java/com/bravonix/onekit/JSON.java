/*
 * Static helpers that build a fresh JSONArray from the input arrays, so the inputs are never
 * modified. Elements are copied by reference with opt, so the same JSONObject instances are shared
 * between the input and the result.
 */
package com.bravonix.onekit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONArray 工具，均返回新数组
 */
public class JSON {

    //拼接
    public static JSONArray add(JSONArray a, JSONArray b) {
        // A null a or b counts as empty, so add(null, b) yields a copy of b.
        JSONArray result = new JSONArray();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                result.put(a.opt(i));
            }
        }
        if (b != null) {
            for (int i = 0; i < b.length(); i++) {
                result.put(b.opt(i));
            }
        }
        return result;
    }

    //去掉下标 index 的元素，-1 时原样返回
    public static JSONArray remove(int index, JSONArray array) {
        // An index outside 0..length-1, such as -1, matches no element and gives a full copy;
        // array must be non-null here.
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    //去掉该元素
    public static JSONArray remove(JSONArray array, JSONObject item) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            // Matches by reference rather than by content, so an equal-looking but distinct
            // JSONObject is kept.
            if (array.opt(i) != item) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    //第一个 key 的值等于 value 的对象，没有则 null
    public static JSONObject find(JSONArray array, String value, String key) {
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object elements are skipped; a null value never matches because equals(null) is
            // false.
            if (item != null && item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }
}
