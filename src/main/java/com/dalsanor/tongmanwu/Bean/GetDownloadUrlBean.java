/*
 * Holds a reply whose object pairs a zipPackageToken with a loadUrl, both strings.
 */
package com.dalsanor.tongmanwu.Bean;

/**
 * Describe: 获取下载课程的地址Bean
 */

public class GetDownloadUrlBean {

    /**
     * success : true
     * message : SUCCESS
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        public String zipPackageToken;
        public String loadUrl;
    }
}
