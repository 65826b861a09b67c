package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class TheaterBean {

    /**
     * success : true
     * message : SUCCESS
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * agent : degan
         * scene : 10
         * sound : audio/degan/ derryont happy today.mp3
         * character : /picture/degan/derryon278.xml, /picture/degan/derryon9295.xml
         * traslation : 今天德里安很高兴。
         * description :
         * stage : 1-1
         * result : b:des> a:dg>
         * text :
         * picture : /picture/degan/derryon278.xml
         */

        public String agent;
        public String scene;
        /**
         * The path may contain spaces, as the sample does.
         */
        public String sound;
        /**
         * Several paths in one String, separated by ", "; split and trim before use.
         */
        public String character;
        public String traslation;
        public String description;
        public String stage;
        public String result;
        public String text;
        public String picture;
    }
}
