// Stand-in for Tencent IM's TIMFriendshipManager: the signed-in user's own profile.
package com.tencent;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                String identifier = TIMManager.getInstance().identifier;
                if (identifier == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    // The profile is built locally from the stored identifier, with no server
                    // request.
                    callback.onSuccess(new TIMUserProfile(identifier));
                }
            }
        });
    }
}
