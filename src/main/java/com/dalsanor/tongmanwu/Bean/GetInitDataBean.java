/*
 * Holds a reply whose object splits into a head and a body. The head has a chinese label and an
 * english label. The body is a list of word entries, each with the word, its pinyin, its phonetic
 * symbol, its Chinese form and an image URL.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class GetInitDataBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public String message;
    public ObjectBean object;

    public static class ObjectBean {
        /**
         * head : {"chinese":"语文","english":"en"}
         */

        public HeadBean head;
        public List<BodyBean> body;

        public static class HeadBean {
            /**
             * chinese : 语文
             * english : en
             */

            public String chinese;
            public String english;
        }

        public static class BodyBean {
            /**
             * enTranslateId : 28
             * english : Water
             * pinyin : sHu
             * introduction : sHu
             * phoneticSymbol : /ksv:t/
             * chinese : 水
             */

            public String imageUrl;
            public int enTranslateId;
            public String english;
            public String pinyin;
            public String introduction;
            public String phoneticSymbol;
            public String chinese;
            /**
             * englishs and languageType, like imageUrl, appear in no sample entry. Every field
             * here is a string except enTranslateId, which is an int, such as 28 in the sample
             * entry for Water.
             */
            public String englishs;
            public String languageType;


        }
    }
}
