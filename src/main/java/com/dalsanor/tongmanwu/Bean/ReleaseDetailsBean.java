/*
 * Holds a reply about one record. The head holds the record's counts, images and flags. Each body
 * entry pairs one discussion with its list of replies. The classes only hold data: a reply refers
 * to its discussion by discussId, and it carries ids and names for both the user who replied and
 * the user replied to.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDetailsBean {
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
             * homePageRecordId : 1
             * thumbUpNum : 5566
             * forwardNum : 5566
             * lookedNum : 5566
             * discussNum : 5566
             * imgUrl : ["flash.png","start_bg.png"]
             * userImg : flash.png
             * noteName : 笔记名称
             * relation : 1
             * isLike : 0
             * isRead : 1
             * text : 2018-05-22
             * time : 22:22
             * tag : #自然#我们,
             * theme : 主题
             */

            public int homePageRecordId;
            /**
             * The four counts are strings, although the sample gives numbers such as 5566.
             * relation and isLike are ints, while isRead is a string, so any comparison must match
             * each field's type.
             */
            public String thumbUpNum;
            public String forwardNum;
            public String lookedNum;
            public String discussNum;
            public String userImg;
            public String noteName;
            public int userId;
            public int relation;
            public int isLike;
            public String isRead;
            public String text;
            public String time;
            public String tag;
            public String theme;
            /**
             * A list of image names; the sample lists two.
             */
            public ArrayList<String> imgUrl;
        }

        public static class BodyBean {

            public DiscussDetailBean discussDetail;
            /**
             * The replies to this discussion. Each DiscussReplyListBean repeats the discussId of
             * its parent discussion, which is 1 in the sample.
             */
            public List<DiscussReplyListBean> discussReplyList;

            public static class DiscussDetailBean {
                /**
                 * discussId : 1
                 * text : 讨论内容
                 * whoIsId : 2
                 * homePageRecordId : 1
                 * time : 22:22
                 */

                public int discussId;
                public String text;
                public int whoIsId;
                public String userName;
                public int homePageRecordId;
                public String userImg;
                public String time;
            }

            public static class DiscussReplyListBean {
                /**
                 * discussReplyId : 1
                 * discussId : 1
                 * replyText : 回复内容
                 * replyPeopleId : 1
                 * toReplyPeopleId : 1
                 * time : 22:22
                 */

                public int discussReplyId;
                public int discussId;
                /**
                 * The two ids are ints, and each is paired with a name string further down; both
                 * ids are 1 in the sample.
                 */
                public int replyPeopleId;
                public int toReplyPeopleId;
                public String replyText;
                public String replyPeopleName;
                public String toReplyPeopleName;
                public String time;
            }
        }
    }
}
