/*
 * Holds a reply with an int balance, 30 in the sample, and a list of purchase options.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class GetPayVapietyBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * balance : 30
         */

        public int balance;
        public List<MoneyTypeListBean> MoneyTypeList;

        public static class MoneyTypeListBean {
            /**
             * name : 六元购买
             * rmb : 6
             */

            public String productID;
            public String name;
            /**
             * rmb is kept as a string, such as "6" in the sample, so it must be parsed before any
             * arithmetic. productID has no sample value.
             */
            public String rmb;
        }
    }
}
