/*
 * Builds the side menu: it shows the avatar, nickname and coupon count from the HomeModel returned
 * by UserApi.getHomeModel and opens a screen for each menu row. initViews, run from
 * BaseFragment.onCreate, finds the views, registers this fragment as click listener and EventBus
 * subscriber, and calls refreshData to fill them. Logging out goes through a ChoiceDialog whose
 * buttons are handled in onClick; the confirm button calls UserApi.logout, and RegisterRequest
 * events delivered to onEventMainThread either open the login screen or show an error toast.
 */
package com.zendanix.fingame_android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.coupon.CouponListActivity;
import com.zendanix.fingame_android.activity.user.AboutUsActivity;
import com.zendanix.fingame_android.activity.user.AccountSecurityActivity;
import com.zendanix.fingame_android.activity.user.LoginActivity;
import com.zendanix.fingame_android.activity.user.MyReferenceActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceContainActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.RegisterRequest;
import com.zendanix.fingame_android.model.user.HomeModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class SideMenuFragment extends BaseFragment {

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView couponCountView;
    private LinearLayout securityLayout;
    private LinearLayout referenceLayout;
    private LinearLayout balanceLayout;
    private LinearLayout couponLayout;
    private LinearLayout logoutLayout;
    private LinearLayout profileLayout;
    private LinearLayout aboutLayout;

    /**
     * Last value read by refreshData; bindUserInfo and the coupon case of onClick both read it.
     */
    private HomeModel homeModel;

    private void bindUserInfo() {
        // Called only after refreshData has checked homeModel for null; it expects
        // homeModel.userInfo to be present as well.
        UserInfoModel userInfoModel = homeModel.userInfo;
        Glide.with(getActivity())
                .load(userInfoModel.headImg)
                .into(avatarView);

        nicknameView.setText(userInfoModel.nickName);
        // Appending an empty string makes a String, so setText shows the value as text rather than
        // resolving a numeric resource id.
        couponCountView.setText(homeModel.couponCnt+"");
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_side_menu);
        avatarView = (CircleImageView)rootView.findViewById(R.id.side_menu_avatar);
        nicknameView = (TextView)rootView.findViewById(R.id.side_menu_name);
        couponCountView = (TextView)rootView.findViewById(R.id.side_menu_coupon_count);
        securityLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_security);
        referenceLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_reference);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_balance);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_coupon);
        logoutLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_logout);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_profile);
        aboutLayout = (LinearLayout) rootView.findViewById(R.id.side_menu_about_us);

        // The avatar and every row route their taps to this fragment's onClick.
        avatarView.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        referenceLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        // Registers for onEventMainThread. The matching unregister is in onDestroy below.
        EventBus.getDefault().register(this);

        // Fills the views at once if home data is already available; refreshData can be called
        // again later to update them.
        refreshData();
    }

    @Override
    public void refreshData() {
        homeModel = UserApi.getInstance().getHomeModel();
        // A null model leaves the views as they were. homeModel also becomes null, so a later
        // coupon tap opens the list without a count.
        if (homeModel == null) {
            return;
        }
        bindUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("侧滑菜单栏");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("侧滑菜单栏");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.side_menu_profile:
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserInfoActivity.class);
                // Screens started through this fragment, such as this one with code 10111, return
                // their results to its onActivityResult, which BaseFragment only passes to super.
                startActivityForResult(intent, 10111);
                break;
            case R.id.side_menu_reference:
                Intent myReferenceIntent = new Intent();
                myReferenceIntent.setClass(getActivity(), MyReferenceActivity.class);
                // Started through the hosting activity, so the result for 10112 goes to the
                // activity's onActivityResult rather than this fragment's; the about screen below,
                // code 999, does the same.
                getActivity().startActivityForResult(myReferenceIntent, 10112);
                break;
            case R.id.side_menu_balance:
                Intent balanceIntent = new Intent();
                balanceIntent.setClass(getActivity(), UserBalanceContainActivity.class);
                startActivityForResult(balanceIntent, 10113);
                break;
            case R.id.side_menu_coupon:
                Intent couponIntent = new Intent();
                // Passes the count currently shown; before home data has loaded the list opens
                // without one.
                if (homeModel != null) {
                    couponIntent.putExtra("cnt", homeModel.couponCnt);
                }
                couponIntent.setClass(getActivity(), CouponListActivity.class);
                startActivityForResult(couponIntent, 10114);
                break;
            case R.id.side_menu_security:
                Intent securityIntent = new Intent();
                securityIntent.setClass(getActivity(), AccountSecurityActivity.class);
                startActivityForResult(securityIntent, 10115);
                break;
            case R.id.side_menu_about_us:
                Intent aboutIntent = new Intent();
                aboutIntent.setClass(getActivity(), AboutUsActivity.class);
                getActivity().startActivityForResult(aboutIntent, 999);
                break;
            case R.id.side_menu_logout:
                // Passes this fragment to the dialog; the choice_dialog_negative and
                // choice_dialog_positive cases below handle its two buttons.
                ChoiceDialog.show(getActivity(), this, "您确定要退出登录吗", "取消", "确定");
                break;
            case R.id.choice_dialog_negative:
                ChoiceDialog.dismiss();
                break;
            case R.id.choice_dialog_positive:
                // Logout is requested before the dialog closes, and nothing in this method waits
                // on its outcome.
                UserApi.getInstance().logout();
                ChoiceDialog.dismiss();
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for each RegisterRequest posted while this fragment is
     * registered, that is between initViews and onDestroy. Code 0 counts as success; any other
     * code shows the response message, or the fixed fallback text when firstNonEmpty rejects that
     * message.
     */
    public void onEventMainThread(RegisterRequest response) {
        if (response.code == 0) {
            // 跳转至登录页面
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LoginActivity in the
            // task instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);

            // 注销
            MobclickAgent.onProfileSignOff();
        } else {
            String message = StringFallbacks.firstNonEmpty(
                    response.message, "退出登录失败"
            );
            ToastUtil.showToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the default EventBus would keep holding the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
