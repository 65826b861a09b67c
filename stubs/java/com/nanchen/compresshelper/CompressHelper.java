// Stand-in for the unserved com.nanchen CompressHelper library, with only the members this app calls.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Scales a photo down to fit 720x960 and writes it as an 80% JPEG into the app's cache dir.
 * If the file cannot be decoded or written, the original file is returned unchanged.
 */
public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static final int QUALITY = 80;

    private static CompressHelper instance;

    private final File destinationDir;

    private CompressHelper(Context context) {
        destinationDir = context.getApplicationContext().getCacheDir();
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (instance == null) {
            instance = new CompressHelper(context);
        }
        return instance;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return file;
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= MAX_WIDTH || opts.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return file;
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(),
                (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(destinationDir, (dot > 0 ? name.substring(0, dot) : name) + "_compressed.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (Exception e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
