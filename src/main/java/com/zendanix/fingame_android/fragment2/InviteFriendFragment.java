/*
 * Starts an invite share. Tapping the share button asks ShareApi for a share URL. When a
 * NoticeText event with code 0 arrives through EventBus, that URL is opened in
 * WebViewShareActivity. The fragment registers in initViews and unregisters in onDestroy, and
 * while registered the handler acts on every NoticeText it receives.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.user.WebViewShareActivity;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.NoticeText;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 邀请好友
 */
public class InviteFriendFragment extends BaseFragment {
    private ImageView shareButton;



    private void findViews() {
        shareButton = (ImageView)rootView.findViewById(R.id.share);
        // The fragment is the click listener, and onClick reacts only to the share id.
        shareButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_invite_friend);
        findViews();
        EventBus.getDefault().register(this);


    }

    private UserInfoModel userInfo;
    private String shareUrl;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // This only sends the request; the result comes back as a NoticeText event in
                // onEventMainThread.
                ShareApi.getInstance().getShareStatsReferUrl();
                break;
            default:
                break;
        }
    }
    public void onEventMainThread(NoticeText event) {
        if (event.code == 0) {
            userInfo = UserApi.getInstance().getUserInfo();
            // event.text is the URL passed to WebViewShareActivity under the "url" extra.
            shareUrl = event.text;
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewShareActivity.class);
            intent.putExtra("url", shareUrl);
            startActivity(intent);
        } else {
            // On any non-zero code the user gets a toast from the event message or a fixed text,
            // and no screen is opened.
            String msg = StringFallbacks.firstNonEmpty(event.message, "邀请好友失败");
            ToastUtil.showToast(getActivity(), msg);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
