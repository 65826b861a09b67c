package com.dalsanor.tongmanwu.ai;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin so that what was heard can be compared with the expected text.
 */
public class PinyinHandler {

    /**
     * Each Chinese character becomes one lowercase syllable (the first reading of a polyphone, ü
     * written as v), separated from its neighbours by a single space: "床前明月光" gives
     * "chuang qian ming yue guang". Everything else is kept as it is, so "an apple" stays
     * "an apple". withTone adds the tone number to each syllable ("chuang2"); callers pass false.
     */
    public String toHanyuPinyin(String text, boolean withTone) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(withTone ? HanyuPinyinToneType.WITH_TONE_NUMBER
                : HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder ret = new StringBuilder();
        boolean lastWasPinyin = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            boolean isPinyin = pinyins != null && pinyins.length > 0;
            String piece = isPinyin ? pinyins[0] : String.valueOf(c);
            // A space goes between a syllable and whatever touches it, unless one is there already.
            boolean needSpace = (isPinyin || lastWasPinyin) && ret.length() > 0
                    && !Character.isWhitespace(c)
                    && !Character.isWhitespace(ret.charAt(ret.length() - 1));
            if (needSpace) {
                ret.append(' ');
            }
            ret.append(piece);
            lastWasPinyin = isPinyin;
        }
        return ret.toString();
    }
}
