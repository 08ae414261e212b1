/*
 * Stores JSON objects and arrays as UTF-8 text files, one per key, in an "ACache" folder under the
 * app's cache directory. get builds a new instance on each call, so instances share state only
 * through the files. put overwrites a key's file completely, and the getters read it back and
 * parse it.
 */
package com.bravonix.onekit;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 磁盘缓存：应用缓存目录下的 ACache 文件夹，每个 key 一个文件
 */
public class ACache {

    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored; if the folder is missing, write only prints the
        // IOException and read returns null.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, JSONObject value) {
        write(key, value.toString());
    }

    public void put(String key, JSONArray value) {
        write(key, value.toString());
    }

    //没有时返回 null
    public JSONObject getAsJSONObject(String key) {
        String text = read(key);
        if (text == null) {
            return null;
        }
        // Text that does not parse also gives null, so callers cannot tell a missing key from a
        // damaged file.
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    //没有时返回 null
    public JSONArray getAsJSONArray(String key) {
        String text = read(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private void write(String key, String text) {
        try {
            // The key is used directly as the file name, so it must be valid as one; opening the
            // stream replaces any earlier contents.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Reads 1024-byte chunks until read returns -1 and decodes the whole buffer only at
            // the end, so a multibyte UTF-8 character split across chunks still decodes correctly.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
