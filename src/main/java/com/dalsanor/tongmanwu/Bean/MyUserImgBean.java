package com.dalsanor.tongmanwu.Bean;

public class MyUserImgBean {


    /**
     * success : true
     * message : 上传成功
     */

    public String success;
    /**
     * Returned as one string; success is text, not a boolean.
     */
    public String object;
    public String message;
}
