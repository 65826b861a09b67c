package com.dalsanor.tongmanwu.Bean;

/**
 * Describe: 获取声音播放地址bean
 */

public class GetBean {

    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    /**
     * The result is one string in object. success is text, not a boolean.
     */
    public String object;
    public String message;
}
