package com.dalsanor.tongmanwu.Bean;

/**
 * Describe: 注册Bean
 */

public class CreateAccountBean {

    /**
     * success : true
     * message : 创建账户成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * userId : 1000029
         * createDate : 2018-06-20 15:18
         * yqCode : null
         * userAge : 8
         * userSex : F
         */

        public String userId;
        public String createDate;
        public String yqCode;
        public String userName;
        public String userAge;
        public String userSex;
    }
}
