/*
 * Holds a reply whose object list describes stages, each with display fields, a list of animation
 * items and a list of reactions. Every value is a string, even where the samples show a boolean or
 * a number, such as auto_play true or scene 11. The nested types only hold data, so values such as
 * stage "0-1" or frame "0000-100" must be parsed by the code that reads them.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class EnglishBean {

    public String message;
    public String success;
    public List<ObjectBean> object;

    public static class ObjectBean {

        /**
         * auto_play : true
         * picture : opening.jpg
         * input :
         * stage : 0-1
         * default_action : opening
         * bgm : content.mp3
         * default_actor : jieyi
         * scene : 11
         * default_next_stage : 2
         */

        public String sound;
        public String auto_play;
        public String picture;
        public String input;
        public String stage;
        public String default_action;
        public String bgm;
        public String default_actor;
        public String scene;
        public String default_next_stage;

        /**
         * Frames to show for this stage. Each entry pairs an image with a frame string and a
         * repeat string.
         */
        public List<ItemList> itemList;
        public String event;

        public static class ItemList {

            /**
             * frame : 0000-100
             * repeat : 1
             */

            public String image;
            public String frame;
            public String repeat;

        }

        public List<ReactionListBean> reactionList;

        public static class ReactionListBean {

            /**
             * sub_action : opening
             * sub_actor : miyou
             * sub_expected_sensor : touch
             * sub_expected_perception :
             * sub_next_stage : 2
             */

            public String sub_action;
            public String sub_actor;
            public String sub_expected_sensor;
            public String sub_expected_perception;
            public String sub_next_stage;
        }
    }
}
