package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class EnglishContent {

    /**
     * success : true
     * sign : null
     * message : 成功
     * nextView : null
     */

    public String success;
    /**
     * Typed Object because the sample sends null for both sign and nextView.
     */
    public Object sign;
    public String message;
    public Object nextView;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * enTranslateId : 1
         * english : Book
         * chinese : 书
         * pinyin : shu
         * introduction : 书；书本;
         * phoneticSymbol : /bʊk/
         * type : enlish
         * languageType : en
         */

        public int enTranslateId;
        public String english;
        public String chinese;
        public String pinyin;
        public String introduction;
        public String imageUrl;
        public String phoneticSymbol;
        public String type;
        public String languageType;
    }
}
