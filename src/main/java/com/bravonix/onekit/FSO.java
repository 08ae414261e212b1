/*
 * Writes a Bitmap as a PNG file into app storage and returns the File it aimed at.
 */
package com.bravonix.onekit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件保存
 */
public class FSO {

    //保存为 PNG（应用的外部文件目录，没有时用缓存目录），返回文件
    public static File saveImage(Bitmap bitmap, String name) {
        File dir = ACTIVITY.context.getExternalFilesDir(null);
        if (dir == null) {
            dir = ACTIVITY.context.getCacheDir();
        }
        dir.mkdirs();
        // The check is case-sensitive: "photo" becomes "photo.png", and "a.PNG" becomes
        // "a.PNG.png".
        if (!name.endsWith(".png")) {
            name = name + ".png";
        }
        File file = new File(dir, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG compression is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the File is still returned, and may point to a
            // missing or partial file.
            e.printStackTrace();
        }
        return file;
    }
}
