/*
 * Reply to a WeChat Pay order request: success and message, plus the order fields a payment
 * request is built from.
 */
package com.dalsanor.tongmanwu.Bean;

/**
 * WeChat Pay order-creation reply.
 */
public class WXPayBean {

    public String success;
    public String message;
    public ObjectBean object;

    public static class ObjectBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
