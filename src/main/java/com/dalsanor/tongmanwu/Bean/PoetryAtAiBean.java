package com.dalsanor.tongmanwu.Bean;

/**
 * Describe:诗词
 */

public class PoetryAtAiBean {
    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * period : 唐代
         * pinyin : juE jù xiàn jù mèi lín lì guī
         * note :
         * author : 王之涣
         * poemName : 登鹳雀楼
         * text : 白日依州尽，黄河入海流。
         * <p>
         * 欲穷千里目，更上一层楼。
         *
         * periodPinyin : tánɡ dài
         * readText : null
         * namePinyin : bÁi rì yī zhōu jìn，huánɡ hÉ rù hǎi liú。
         * <p>
         *  yù qiónɡ qiÁn lǐ mù，ɡènɡ shànɡ yī cénɡ lóu。
         *
         * authorPinyin : wánɡ zhī huàn
         * readName : null
         */

        public String period;
        public String pinyin;
        public String note;
        public String author;
        public String poemName;
        /**
         * The text may span lines; the sample has a line break between its two couplets.
         */
        public String text;
        public String periodPinyin;
        /**
         * Typed Object because the sample sends null for both readText and readName.
         */
        public Object readText;
        public String namePinyin;
        public String authorPinyin;
        public Object readName;
    }
}
