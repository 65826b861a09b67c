package com.dalsanor.tongmanwu.utils;

/**
 * Tells an English answer (letters only, alternatives separated by "|") from a Chinese one.
 */
public class IsZiMuUtil {

    public static boolean check(String text) {
        String letters = text.replaceAll("[|\\s'.,!?-]", "");
        return !letters.isEmpty() && letters.matches("[A-Za-z]+");
    }
}
