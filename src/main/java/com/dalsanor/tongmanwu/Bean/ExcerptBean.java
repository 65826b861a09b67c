/*
 * Maps a chapter list reply in which each entry carries a title, a colour, an age range, a lesson
 * count, a level and two prices. The classes only hold data, and their fields follow the keys of
 * the sample reply, with one extra flag.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

/**
 * Describe:课程内容表的Bean
 */
public class ExcerptBean {


    /**
     * success : true
     * message : 查询成功
     * object : [{"chapterId":"01","chapter":"规则朗读","colorChannel":"#42C9ED","clickMusic":"0","select":"01","described":"1-2岁","titleImg":"01","lessonCount":3,"level":4,"eg":"eg:你好","price":100,"vipPrice":50},{"chapterId":"02","chapter":"课文朗读","colorChannel":"#327F8C","clickMusic":"0","select":"00","described":"2-3岁","titleImg":"02","lessonCount":4,"level":3,"eg":"eg:你好","price":100,"vipPrice":50},{"chapterId":"03","chapter":"句式逐步","colorChannel":"#1F5D14","clickMusic":"0","select":"00","described":"3-4岁","titleImg":"03","lessonCount":4,"level":3,"eg":"eg:你好","price":100,"vipPrice":50},{"chapterId":"04","chapter":"对话场景","colorChannel":"#5FF2F0","clickMusic":"0","select":"00","described":"4-5岁","titleImg":"04","lessonCount":4,"level":2,"eg":"eg:你好","price":100,"vipPrice":50},{"chapterId":"05","chapter":"单词练习","colorChannel":"#FF39F4","clickMusic":"0","select":"00","described":"5-6岁","titleImg":"05","lessonCount":5,"level":1,"eg":"eg:你好","price":100,"vipPrice":50}]
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * chapterId : 01
         * chapter : 规则朗读
         * colorChannel : #42C9ED
         * clickMusic : 0
         * select : 01
         * described : 1-2岁
         * titleImg : 01
         * lessonCount : 3
         * level : 4
         * eg : eg:你好
         * price : 100
         * vipPrice : 50
         */

        public String chapterId;
        public String chapter;
        public String colorChannel;
        public String clickMusic;
        public String select;
        public String described;
        public String titleImg;
        /**
         * These four fields are ints, unlike the string fields. In the sample, chapter 01 has
         * lessonCount 3, level 4, price 100 and vipPrice 50, so its vipPrice is 50 below its
         * price.
         */
        public int lessonCount;
        public int level;
        public String eg;
        public int price;
        public int vipPrice;
        /**
         * isFree is not among the sample keys, so it keeps Java's default of false until some code
         * assigns it.
         */
        public boolean isFree;
    }
}
