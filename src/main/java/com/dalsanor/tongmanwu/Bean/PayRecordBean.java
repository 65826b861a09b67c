/*
 * Holds a reply that lists payment records. price is a string, such as "0.01" in the sample, and
 * so are time, autoId and outTradeNo.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class PayRecordBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * price : 0.01
         * time : 2018-08-03 11:39:35
         * autoId : 06
         */

        public String outTradeNo;
        public String price;
        public String time;
        public String autoId;
    }
}
