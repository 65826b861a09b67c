/*
 * Holds the reply for one vote: its title, text, class, creator and two option lists. Entries in
 * options return ITEM_CREATE and entries in otherOptions return ITEM_JOIN through MultiItemEntity.
 * This lets a multi-item adapter from the same library show both kinds in one list with different
 * layouts. Each option entry also carries its own list of users.
 */
package com.dalsanor.tongmanwu.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VoteBean {
    /**
     * The two tags must differ, because they are the only thing that separates the two option
     * kinds in a mixed list.
     */
    public static final int ITEM_CREATE = 1;
    public static final int ITEM_JOIN = 2;


    /**
     * success : true
     * message : 投票成功
     * nextView : null
     */

    public String success;
    public ObjectBean object;
    public String message;
    public String nextView;

    public static class ObjectBean {
        /**
         * voteId : 21
         * classId : 1032
         * voteTitle : 周五联欢
         * voteText : 周五联欢活动
         * createDate : 2018-07-28 19:32:34
         * deadline :
         * timestamp : 1532977783517
         */

        public int voteId;
        public int classId;
        public String userId;
        public String userImg;
        public String userName;
        public String voteTitle;
        public String voteText;
        public String createDate;
        public String deadline;
        /**
         * timestamp and deadline are strings. The sample holds digits in timestamp and leaves
         * deadline empty, so both need parsing and a check for empty.
         */
        public String timestamp;
        public List<OptionsBean> options;
        public List<OtherOptionsBean> otherOptions;

        public static class OptionsBean implements MultiItemEntity {
            /**
             * optionType : A
             * optionValue : 麻辣香锅
             * count : 43
             */

            public String optionType;
            public String optionValue;
            /**
             * count is a string, 43 for option A in the sample, so tallies need parsing.
             */
            public String count;
            public List<UserListBean> userList;
            public String index;

            @Override
            public int getItemType() {
                return ITEM_CREATE;
            }

            public static class UserListBean {

                public String userImg;
                public String userName;
            }

        }

        public static class OtherOptionsBean implements MultiItemEntity {
            /**
             * optionType : B
             * count : 15
             */
            public String optionType;
            public String count;
            public String index;
            public List<UserListBeanX> userList;

            @Override
            public int getItemType() {
                return ITEM_JOIN;
            }


            /**
             * The users behind an other option. In the sample, userImg is null while userText
             * holds free text.
             */
            public static class UserListBeanX {
                /**
                 * userImg : null
                 * userText : 自制特色酒水
                 */

                public String userImg;
                public String userName;
                public String userText;
            }
        }
    }
}
