/*
 * Holds the reply to a user-info update, whose object lists the user's profile fields, every one a
 * string. A value such as vip "01" therefore keeps its leading zero. userId is text here, although
 * other replies carry it as an int.
 */
package com.dalsanor.tongmanwu.Bean;

/**
 * Describe: 提交用户数据Bean
 */

public class SubmitBean {

    /**
     * success : true
     * message : 更新用户信息成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * yqCode : 55AACC
         * userSex : F
         * createDate : 2018-05-24 10:02
         * updateDate : 2018-05-24 10:02
         * vip : 01
         */

        public String userId;
        public String yqCode;
        public String userName;
        public String userAge;
        public String userSex;
        public String userImg;
        public String userAdress;
        public String userPhone;
        public String introduction;
        public String createDate;
        public String updateDate;
        public String vip;
        public String birthDay;
    }
}
