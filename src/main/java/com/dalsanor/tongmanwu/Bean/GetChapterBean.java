/*
 * Holds a chapter list reply in which each entry gives only a chapterId, a chapter title and a
 * select flag, all as strings.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class GetChapterBean {


    /**
     * success : true
     * object : [{"chapterId":"02","chapter":"课文朗读","select":"0"},{"chapterId":"03","chapter":"句式逐步","select":"0"},{"chapterId":"04","chapter":"对话场景","select":"1"},{"chapterId":"05","chapter":"单词练习","select":"0"},{"chapterId":"06","chapter":"阅读理解","select":"0"},{"chapterId":"07","chapter":"语法练习","select":"0"}]
     * message : 查询成功
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * chapterId : 02
         * chapter : 课文朗读
         * select : 0
         */

        public String chapterId;
        public String chapter;
        /**
         * In the sample, select is "0" for every entry except chapterId "04", which has "1". The
         * field is a string, so it has to be compared as text.
         */
        public String select;
    }
}
