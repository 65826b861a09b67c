// Stand-in for the unserved cn.sharesdk ShareSDK library, with only the members this app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private ShareSDK() {
    }

    /** A new platform object for the name; every platform's share() reports onError. */
    public static Platform getPlatform(String name) {
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Platform(name);
    }
}
