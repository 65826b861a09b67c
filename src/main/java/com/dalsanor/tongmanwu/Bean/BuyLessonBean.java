package com.dalsanor.tongmanwu.Bean;

public class BuyLessonBean {

    /**
     * success : true
     * object : {"msg":"已购买","code":"00"}
     * message : 已购买
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * msg : 已购买
         * code : 00
         */

        public String msg;
        /**
         * Kept as a String so a code like "00" keeps its leading zero.
         */
        public String code;
    }
}
