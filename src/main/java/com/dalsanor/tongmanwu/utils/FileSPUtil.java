/*
 * Writes a bitmap as a PNG at quality 100 to a fixed path under external storage, creating the
 * folder first, and reads a bitmap back from any path if that file exists.
 */
package com.dalsanor.tongmanwu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The avatar file: <external storage>/com.dalsanor.tongmanwu/icon_bitmap/myicon.png
 */
public class FileSPUtil {

    public static void saveFile(Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/icon_bitmap");
        // Goes on if the folder already exists and throws only when it is absent and cannot be
        // made, so the write below does not target a missing folder.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "myicon.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Bitmap getDiskBitmap(String path) {
        // Gives null for a missing file; decodeFile can also return null when the file is not a
        // decodable image.
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }
}
