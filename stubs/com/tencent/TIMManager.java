// Stand-in for Tencent IM's TIMManager. The IM server is not here: this process is the only
// client, a sign-in is accepted for any non-empty identifier and signature (they cannot be
// checked without the server's key), and a group message is delivered to the message listeners
// added in this process. Results come on the main thread, after the call returns.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();

    private boolean initialized;
    String identifier;
    final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        initialized = true;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        final int code = !initialized ? ERR_NOT_INITIALIZED
                : TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig) ? ERR_INVALID_PARAMETERS : 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, code == ERR_NOT_INITIALIZED ? "sdk not initialized" : "invalid identifier or sig");
                } else {
                    TIMManager.this.identifier = identifier;
                    callback.onSuccess();
                }
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
