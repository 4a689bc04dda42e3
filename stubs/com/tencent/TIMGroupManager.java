// Stand-in for Tencent IM's TIMGroupManager: keeps the groups this client has joined.
package com.tencent;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    final Set<String> joined = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().identifier == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else if (TextUtils.isEmpty(groupId)) {
                    callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "no group id");
                } else {
                    // Joins at once and without any approval step; the real SDK sends the join
                    // request to the server, where a group can require approval.
                    joined.add(groupId);
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                // Leaving needs no sign-in here, unlike applyJoinGroup above; the real SDK rejects
                // group calls made before login.
                if (joined.remove(groupId)) {
                    callback.onSuccess();
                } else {
                    callback.onError(TIMConversation.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
                }
            }
        });
    }
}
