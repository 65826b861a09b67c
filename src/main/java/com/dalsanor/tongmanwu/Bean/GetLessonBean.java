package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class GetLessonBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * autoId : 4
         * chapter : 01
         * subject : 002
         * title : Who am i
         * described : 1111
         * scene : 020403
         * price : 111
         * zipVersion : 1.0
         * payStatus : 0
         * starNum : 5
         * vipPrice : 2
         * showPrice : 111
         */

        public String autoId;
        public String chapter;
        public String subject;
        public String title;
        public String described;
        public String scene;
        public int price;
        public String bgImg;
        public String zipVersion;
        public String download;
        /**
         * A text flag, "0" in the sample, so compare it as a String.
         */
        public String payStatus;
        public int starNum;
        public int vipPrice;
        /**
         * In the sample, showPrice equals price (111) while vipPrice is 2.
         */
        public int showPrice;
    }
}
