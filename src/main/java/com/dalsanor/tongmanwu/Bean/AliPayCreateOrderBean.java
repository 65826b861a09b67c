package com.dalsanor.tongmanwu.Bean;

/**
 * Order-creation reply. success is a String, so compare it as text ("true"), not as a boolean.
 */
public class AliPayCreateOrderBean {

    /**
     * success : true
     * message : 生成订单成功
     */

    public String success;
    public String object;
    public String message;
}
