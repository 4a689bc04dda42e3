/*
 * When the event's code is 0, refreshes the locally stored user info and home model from a
 * HomeResponse; in every case it then posts a HomeHolder event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.HomeHolder;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.HomeResponse;
import de.greenrobot.event.EventBus;

class HomeCallback extends DefaultApiCallback<HomeResponse, HomeHolder> {
    final UserApi session;

    HomeCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(HomeResponse t, String tag) {
        HomeHolder h = new HomeHolder(t.status, t.message);
        if (h.code == 0) {
            UserInfoModel refUserInfoModel = t.object.userInfo;
            UserInfoModel cacheUserInfoModel = UserApi.getUserInfo();
            // A cached user keeps all its other fields, and only nickName, headImg and realName
            // are overwritten from the server copy; with no cache, the server's user info is saved
            // whole.
            if (cacheUserInfoModel != null) {
                cacheUserInfoModel.nickName = refUserInfoModel.nickName;
                cacheUserInfoModel.headImg = refUserInfoModel.headImg;
                cacheUserInfoModel.realName = refUserInfoModel.realName;
                UserApi.saveUserInfo(cacheUserInfoModel);
            } else {
                UserApi.saveUserInfo(refUserInfoModel);
            }
            // home is set only for code 0, so a failure posts a HomeHolder without it and leaves
            // both stores untouched.
            h.home = t;
            UserApi.saveHomeModel(t.object);
        }
        EventBus.getDefault().post(h);
    }
}
