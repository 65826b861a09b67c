/*
 * Turns a string into its MD5 digest written as lowercase hexadecimal.
 */
package com.dalsanor.tongmanwu.http;

import java.security.MessageDigest;

public class HttpManager {

    /**
     * Returns 32 hex characters, or the empty string if anything throws, including a null
     * argument, whose NullPointerException the catch absorbs.
     */
    public static  String md5(String string) {
        byte[] hash;
        String key="";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes("UTF-8"));
            hash = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives "ff", not
                // "ffffffff".
                String hex = Integer.toHexString(0xFF & hash[i]);
                // pad single-digit bytes to two hex characters
                if (hex.length() == 1) builder.append("0");
                builder.append(hex);
            }
            key=builder.toString();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return key;
    }

}
