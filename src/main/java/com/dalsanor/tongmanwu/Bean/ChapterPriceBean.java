package com.dalsanor.tongmanwu.Bean;

import java.util.List;

/**
 * Describe: 获取章节的价格
 */
public class ChapterPriceBean {


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public String message;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * chapterId : 02
         * chapter : 课文朗读
         * bgColor : #ffd000
         * select : 01
         * price : 250
         * vipPrice : 100
         * titleImg :
         * lessonCount : 5
         */

        public String chapterId;
        public String chapter;
        public String bgColor;
        public String select;
        /**
         * Whole-number prices; the sample gives price 250 against vipPrice 100.
         */
        public int price;
        public int vipPrice;
        public String titleImg;
        public int lessonCount;
        /**
         * Not among the sample keys, so it stays null when the reply leaves it out.
         */
        public String described;
    }
}
