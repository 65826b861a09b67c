/*
 * Holds a reply whose object gives a version string, "1.1" in the sample, and a toyView list whose
 * entries each hold only a toyName.
 */
package com.dalsanor.tongmanwu.Bean;

import java.util.List;

public class GetMainInfoBean {


    /**
     * success : true
     * object : {"version":"1.1","toyView":[{"toyName":"小鬼精灵"},{"toyName":"西方魔女家族"},{"toyName":"黑人班德菲特"},{"toyName":"婷婷"},{"toyName":"无所不能"},{"toyName":"任性十一班"}]}
     * message : 查询成功
     */

    public String success;
    public ObjectBean object;
    public String message;

    public static class ObjectBean {
        /**
         * version : 1.1
         * toyView : [{"toyName":"小鬼精灵"},{"toyName":"西方魔女家族"},{"toyName":"黑人班德菲特"},{"toyName":"婷婷"},{"toyName":"无所不能"},{"toyName":"任性十一班"}]
         */

        public String version;
        /**
         * Each element of the toyView array becomes one ToyViewBean; the sample array has six.
         */
        public List<ToyViewBean> toyView;

        public static class ToyViewBean {
            /**
             * toyName : 小鬼精灵
             */

            public String toyName;
        }
    }
}
