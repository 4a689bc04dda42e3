// Stand-in for ShareSDK's Platform. No platform app is here: signing in or sharing is reported to
// the listener on the main thread, completed when a test's own call gave the platform an account
// (ShareSDK.setIdentity), else cancelled, as when the user backs out of the platform's app.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        report(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        return db;
    }

    private void report(final int action) {
        final String data;
        synchronized (ShareSDK.class) {
            data = ShareSDK.identities.get(name);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (data == null) {
                    listener.onCancel(Platform.this, action);
                } else {
                    db.data = data;
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What to share: a web page (title, text, image url, url) or a picture file. */
    public static class ShareParams {
        int shareType;
        String title;
        String text;
        String imageUrl;
        String imagePath;
        String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
