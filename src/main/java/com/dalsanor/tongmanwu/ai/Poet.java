/*
 * Scores, as a percentage with one decimal, how many of str2's tokens are matched in order by
 * str1's tokens. Both strings first pass through PinyinHandler.toHanyuPinyin and are split on
 * spaces.
 */
package com.dalsanor.tongmanwu.ai;

import java.text.DecimalFormat;

public class Poet {

    public static String compareString(String str1, String str2) {
        if (str1 == null || str1.isEmpty() || str2 == null) return "0";
        PinyinHandler ph = new PinyinHandler();
        String str1Pinyin = ph.toHanyuPinyin(str1, false);
        String str2Pinyin = ph.toHanyuPinyin(str2, false);
        String[] str1s = str1Pinyin.split(" ");
        String[] str2s = str2Pinyin.split(" ");
        double score = 0;
        int mark = 0;
        // Matching is greedy and in order: mark moves past each match, so no str2 token is reused.
        // For example, str1 tokens a b c against str2 b c d e gives 2 matches, and assess gives
        // 2*100/4, formatted as "50.0".
        for (int i = 0; i < str1s.length; i++) {
            for (int j = mark; j < str2s.length; j++) {
                if (str1s[i].equals(str2s[j])) {
                    score++;
                    mark = j + 1;
                    break;
                }
            }
        }
        score = assess(score, str2s.length);
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(score);//格式化
    }

    public static double assess(double num, int len) {
        return num * 100 / len;
    }
}
