/*
 * Holds a feed reply. The head holds counts plus the user's image and name, and the body is a list
 * of records. Body entries implement MultiItemEntity and always return ITEM_CREATE, so a
 * multi-item adapter from the same library sees one view type for all of them.
 */
package com.dalsanor.tongmanwu.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:精选数据
 */
public class SelectedFragmentBean {
    /**
     * This is the only tag defined here, and every BodyBean returns it.
     */
    public static final int ITEM_CREATE = 1;

    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {

        public HeadBean head;
        public List<BodyBean> body;

        public static class HeadBean {
            /**
             * messageCount : 5
             * thumbUpNum : 533
             * forwardNum : 5566
             * discussNum : 133
             * msgImg : yidu.png
             */

            public int messageCount;
            public String userImg;
            public String userName;
            public int userId;
            public int thumbUpNum;
            public int forwardNum;
            public int discussNum;
            public String msgImg;
        }

        public static class BodyBean implements MultiItemEntity {
            /**
             * homePageRecordId : 1
             * thumbUpNum : 5566
             * forwardNum : 5566
             * discussNum : 5566
             * imgUrl : ["flash.png","start_bg.png"]
             * userImg : flash.png
             * noteName : 笔记名称
             * relation : 1
             * isLike : 0
             * text : 2018-05-22
             * time : 22:22
             * tag : #自然#我们,
             * theme : 主题
             */

            public int homePageRecordId;
            public String thumbUpNum;
            public String forwardNum;
            /**
             * lookedNum has no sample value. Like the other counts in this entry it is a string,
             * so body counts need different handling from head counts.
             */
            public String lookedNum;
            public String discussNum;
            public String userImg;
            public String noteName;
            public int userId;
            public int relation;
            public int isLike;
            public String text;
            public String time;
            public String tag;
            public String theme;
            public ArrayList<String> imgUrl;

            @Override
            public int getItemType() {
                return ITEM_CREATE;
            }
        }
    }
}
