/*
 * Does its work in two decodes on a background thread. A bounds-only pass reads the dimensions,
 * the sample size is doubled until the longer side fits, and the real decode then feeds a JPEG
 * write at quality 80. Success or failure is posted to a handler on the main looper, where the
 * listener runs.
 */
package com.dalsanor.tongmanwu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo to at most 800 px a side and writes it as a JPEG, off the main thread; the
 * listener hears the outcome on the main thread.
 */
public class ImageCompressHelper {

    public interface OnCompletionListener {
        void onSuccess();

        void onFail();
    }

    private static final int MAX_SIDE = 800;

    public static void compress(File source, File target, OnCompletionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean done = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight. For an
            // unreadable file the sizes do not exceed 800, so the loop ends at once, the second
            // decode yields null, and the listener gets onFail.
            BitmapFactory.decodeFile(source.getPath(), options);
            options.inSampleSize = 1;
            // Integer division with powers of two: a 3000x2000 photo tests 3000, then 1500, then
            // 750, so the sample size ends at 4 and the decode is about 750x500.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(target)) {
                    done = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    done = false;
                }
            }
            // Copied into a final local because the posted lambda can only capture effectively
            // final variables, and done is reassigned above.
            final boolean success = done;
            main.post(() -> {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }
}
