/*
 * Holds the app's version tag, an app id, base addresses and the server endpoints as string
 * constants. Most endpoints are HOST followed by a path, so changing HOST moves them together;
 * because each value is a constant expression, code that reads them gets the value at build time
 * and must be rebuilt after a change.
 */
package com.dalsanor.tongmanwu.http;

public class Constant {


    //版本
    public static final String version="1";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


        //接口地址

        //接口主地址
        public static final String HOST="http://www.api-service.example/ATServer2/";

        //图片地址
        public static final String IMGHOSTBILING="http://assets.storage.example/server/";

    /**
     * SERVER and SERVER1 sit under the same storage path as IMGHOSTBILING but are written out in
     * full rather than derived from it, so moving storage means editing all three.
     */
    public static final String SERVER="http://assets.storage.example/server/lessonZip/";
    public static final String  SERVER1="http://assets.storage.example/server/toyZip/";




    //获取验证码
        public static final  String GETYZCODE=HOST+"getYzCode";

        //用户注册
        public static final  String USERREGISTER=HOST+"userRegister";
        //游客登录
        public static final  String VISITORCREATE=HOST+"visitorCreate";

        //增加我喜欢
        public static final  String ADDMYLIKE=HOST+"/addMyLike";


        //该方法获取购买信息

        public static final  String GETPAYVARIETY=HOST+"getPayVariety";
        //购买课程
        public static final  String BUYLESSON=HOST+"buyLesson";
        //支付宝支付
        public static final  String ALIPAYCREATEORDER=HOST+"aliPayCreateOrder";
        //微信支付
        public static final  String WXPAYCREATEORDER="http://192.168.50.194/ATServer2/WxPayCreateOrder";

        /**
         * Like the WeChat order endpoint above it, this is a full literal address rather than HOST
         * plus a path, so changing HOST does not move it.
         */
        public static final  String QUERYORDERSTATUS="http://192.168.50.194/ATServer2/queryOrderStatus";

        //支付宝查询
        public static final  String ALIPAYORDERQUERY=HOST+"aliPayOrderQuery";

        //修改个人信息
        public static final  String AMENDMYINFO=HOST+"amendMyInfo";

        //获取参听加密音频地址
        public static final  String ENAUDIO=HOST+"enAudio";


        //分享APP
    public static final  String SHAREAPP=HOST+"shareApp";


    public static final String CLICKTHUMBUP=HOST+"/clickThumbUp";

    public static final String DISCUSSREPLY=HOST+"/discussReply";

    public static final String DELETEDISCUSSORREPLY=HOST+"/deleteDiscussOrReply";

    public static final String MYATTENTION=HOST+"/myAttention";

    //添加作品
    public  static final String SENDSCORE=HOST+"sendScore";

    /**
     * HOST already ends with a slash, so a bare name such as getLesson is appended directly after
     * it.
     */
    public static final  String GETLESSON=HOST+"getLesson";

    public static final String GETCHAPTER=HOST+"getChapter";
    public static final String GETCHAPTERPRICE=HOST+"getChapterPrice";
    public static final String GETDOWNLOADURL=HOST+"getDownloadUrl";

    public static final String DELETEMYDYNAMIC=HOST+"/deleteMyDynamic";

    public static final String GETENTRANSLATEINFO=HOST+"/getEnTranslateInfo";
    public static final String GETINITDATA=HOST+"getInitData";
    public static final String GETUPDATEDATA=HOST+"getUpdateData";

    /**
     * The last two endpoints follow the same HOST plus bare name pattern.
     */
    public static final String PAYRECORD=HOST+"payRecord";
    public static final String UPICON=HOST+"upIcon";
}
