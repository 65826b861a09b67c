/*
 * Collects a stream's bytes in 4096-byte chunks, decodes them as UTF-8 and closes the stream even
 * when reading fails.
 */
package com.dalsanor.tongmanwu.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a lesson file as UTF-8 text.
 */
public class CarUtils {

    public static String carToStr(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after everything is buffered keeps intact a multibyte character that
            // is split across two chunks.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
