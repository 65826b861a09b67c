package com.dalsanor.tongmanwu.Bean;

/**
 * Describe: 获取音频的bean
 */

public class EnAduioBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    /**
     * The result is a single string, not a nested object.
     */
    public String object;
    public String message;
}
