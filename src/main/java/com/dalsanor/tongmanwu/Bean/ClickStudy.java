package com.dalsanor.tongmanwu.Bean;

/**
 * Carries only the flag and the message; there is no object field to read.
 */
public class ClickStudy {


    /**
     * success : true
     * message : 记录成功
     */

    public String success;
    public String message;
}
