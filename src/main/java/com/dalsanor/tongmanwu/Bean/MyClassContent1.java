/*
 * Holds a class list reply split into two lists, create and join, whose entries have the same
 * fields. Both entry types implement MultiItemEntity, so getItemType tags each entry with
 * ITEM_CREATE or ITEM_JOIN. A multi-item adapter from the same library can use that tag to pick a
 * layout when entries from both lists are shown together. The tag constants sit on the outer
 * class, and both entry types read them from there.
 */
package com.dalsanor.tongmanwu.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyClassContent1 {
    /**
     * These are the type tags for the two entry kinds. They must stay distinct, or a mixed list
     * could not tell created classes from joined ones.
     */
    public static final int ITEM_CREATE = 1;
    public static final int ITEM_JOIN = 2;


    /**
     * success : true
     * message : 查询成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {

        public List<CreateBean> create;
        public List<JoinBean> join;

        public static class CreateBean implements MultiItemEntity {
            /**
             * founderId : 1000029
             * classId : 1032
             * anyoneJoinPer : 1
             * founderAffirmPer : 2
             * userInvitePer : 2
             * className : 三年级青青草
             * vipClassCode : 10031
             * studyStage : 三年级
             * createDate : 2018-07-26 10:20:52
             * state : 0
             */

            public int founderId;
            public int classId;
            /**
             * classCode is a long, while classId and vipClassCode are ints; classCode has no
             * sample value.
             */
            public long classCode;
            /**
             * The three permission fields are strings. In the sample, a created class holds "1"
             * and "2" values in them, while a joined class has null in all three, so readers must
             * handle null.
             */
            public String anyoneJoinPer;
            public String founderAffirmPer;
            public String userInvitePer;
            public String className;
            public int vipClassCode;
            public String schoolName;
            public String schoolAddress;
            public String classMotto;
            public String imageUrl;
            public String studyStage;
            public String createDate;
            public String state;

            @Override
            public int getItemType() {
                return ITEM_CREATE;
            }
        }

        public static class JoinBean implements MultiItemEntity {
            /**
             * founderId : 1000031
             * classId : 1001
             * anyoneJoinPer : null
             * founderAffirmPer : null
             * userInvitePer : null
             * className : 三年级一班
             * vipClassCode : 1
             * classMotto : Impossible is nothing
             * studyStage : 小学
             * createDate : 2017-06-08 06:02:31
             * state : 0
             */

            public int founderId;
            public int classId;
            public long classCode;
            public String anyoneJoinPer;
            public String founderAffirmPer;
            public String userInvitePer;
            public String className;
            public int vipClassCode;
            public String schoolName;
            public String schoolAddress;
            public String classMotto;
            public String imageUrl;
            public String studyStage;
            public String createDate;
            public String state;

            @Override
            public int getItemType() {
                return ITEM_JOIN;
            }
        }
    }
}
