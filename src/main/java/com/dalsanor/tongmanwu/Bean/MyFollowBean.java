/*
 * Holds a reply whose object has a head of three int counts and a body list of user entries. In
 * the sample, the head reads likeCount 300, fansCount 6 and friendCount 2.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class MyFollowBean {

    /**
     * success : true
     * message : SUCCESS
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * head : {"likeCount":300,"fansCount":6,"friendCount":2}
         */

        public HeadBean head;
        public List<BodyBean> body;


        public static class HeadBean {
            /**
             * likeCount : 300
             * fansCount : 6
             * friendCount : 2
             */

            public int likeCount;
            public int fansCount;
            public int friendCount;
        }

        public static class BodyBean {
            /**
             * introduction : 介绍
             * userAge : 15岁
             * userSex : M
             * relation : 家庭成员
             */

            public int userId;
            public String userName;
            public String userImg;
            public String introduction;
            public String userAge;
            public String userSex;
            public String userAdress;
            public String userEmail;
            public String relation;
            public String birthDay;
        }
    }
}
