/*
 * Holds a reply for a newly created user, with an int userId and three int balances: coupon 100,
 * gold 280 and coin 200 in the sample. createDate stays a string.
 */
package com.dalsanor.tongmanwu.Bean;

public class VisitorCreateBean {


    /**
     * success : true
     * object : {"userId":1000029,"coupon":100,"gold":280,"coin":200,"createDate":"2018-06-20 15:30"}
     * message : SUCCESS
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * userId : 1000029
         * coupon : 100
         * gold : 280
         * coin : 200
         * createDate : 2018-06-20 15:30
         */

        public int userId;
        public int coupon;
        public int gold;
        public int coin;
        public String createDate;
    }
}
