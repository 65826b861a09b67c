// Stand-in for the unserved cn.sharesdk ShareSDK library, with only the members this app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share target that cannot reach its service here: share() always reports onError to the
 * listener, posted to the main thread.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What to share; nothing can be shared here, so the content is not kept. */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setTitle(String title) {
        }
    }

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE,
                        new IllegalStateException("sharing to " + name + " is not available"));
            }
        });
    }
}
