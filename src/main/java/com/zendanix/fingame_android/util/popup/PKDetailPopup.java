/*
 * Shows the detail of a PK round in a compact or expanded popup dropped from a parent view:
 * status, bonus pool, right and wrong counts, and a grid of users. Every view lives in a static
 * field set by show, so updateUsers, isShowing and hide all work on the most recent popup, and
 * updateUsers must not run before show. With liveMode set, it uses the voice layout, a six-column
 * user grid and no progress bars. Otherwise it uses the standard layout with three columns and two
 * progress bars. Taps on the two icons, the action text and the status bar go to the caller's
 * listener, and the close text hides the popup.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter.live.PKUserInfoAdapter;
import com.zendanix.fingame_android.model.live.PKDetailModel;
import com.zendanix.fingame_android.model.live.PKInfoModel;
import com.zendanix.fingame_android.model.live.PKUserInfoModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.jtech.view.JRecyclerView;

import java.util.List;

public class PKDetailPopup {
    /**
     * Null until the first show; isShowing checks for this.
     */
    public static PopupWindow popupWindow;

    private static LinearLayout rootLayout;
    private static LinearLayout expandLayout;
    private static LinearLayout statusLayout;
    private static LinearLayout headerLayout;
    private static TextView statusText;
    private static TextView bonusPoolText;
    private static TextView correctCountText;
    private static TextView wrongCountText;
    private static TextView userCountText;
    private static TextView actionText;
    private static TextView closeText;
    private static TextView titleText;

    private static ImageView winIcon;
    private static ImageView leftIcon;
    private static ImageView rightIcon;

    /**
     * These are looked up only in the non-live layout. In live mode they keep whatever an earlier
     * show assigned and are not touched.
     */
    private static ProgressBar leftProgress;
    private static ProgressBar rightProgress;

    private static JRecyclerView userList;
    private static PKUserInfoAdapter userAdapter;

    /**
     * Refreshes the user grid and title of the open popup without rebuilding it. userAdapter and
     * titleText come from the last show, so show must have run first; showPrize is passed to
     * setHideFooter.
     */
    public static void updateUsers(List<PKUserInfoModel> users, String title, boolean showPrize) {
        userAdapter.setHideFooter(showPrize);
        userAdapter.a(users);
        titleText.setText(title);
    }

    /**
     * The four-argument showAsDropDown used below exists from API 19.
     */
    @TargetApi(19)
    public static void show(boolean liveMode, View parent, Activity activity, View.OnClickListener clickListener,
                            boolean expand, PKInfoModel pkInfo, PKDetailModel pkInfoDetail, List<PKUserInfoModel> lead, String title, boolean showPrize) {
        View content;
        if (liveMode) {
            content = LinearLayout.inflate(activity, R.layout.pk_detail_voice_layout, null);
        } else {
            content = LinearLayout.inflate(activity, R.layout.pk_detail_layout, null);
        }
        // In expanded mode the window fills the screen; otherwise it is only as tall as its
        // content.
        if (expand) {
            popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        } else {
            popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        }
        // Unlike the other popups in this package, outside taps do not dismiss this one; it closes
        // only through the close text or hide().
        popupWindow.setOutsideTouchable(false);
        rootLayout = (LinearLayout) content.findViewById(R.id.root_layout);
        expandLayout = (LinearLayout) content.findViewById(R.id.expand_layout);
        statusLayout = (LinearLayout) content.findViewById(R.id.status_layout);
        headerLayout = (LinearLayout) content.findViewById(R.id.header_container);
        statusText = (TextView) content.findViewById(R.id.status_text);
        bonusPoolText = (TextView) content.findViewById(R.id.bonus_pool_text);
        correctCountText = (TextView) content.findViewById(R.id.correct_count_text);
        wrongCountText = (TextView) content.findViewById(R.id.wrong_count_text);
        userCountText = (TextView) content.findViewById(R.id.user_count_text);
        actionText = (TextView) content.findViewById(R.id.action_text);
        closeText = (TextView) content.findViewById(R.id.close_text);
        titleText = (TextView) content.findViewById(R.id.title);
        rightIcon = (ImageView) content.findViewById(R.id.right_icon);
        leftIcon = (ImageView) content.findViewById(R.id.left_icon);
        winIcon = (ImageView) content.findViewById(R.id.win_icon);
        // The voice layout is not searched for progress bars, which matches the live-mode guard
        // further down.
        if (!liveMode) {
            leftProgress = (ProgressBar) content.findViewById(R.id.left_progress);
            rightProgress = (ProgressBar) content.findViewById(R.id.right_progress);
        }
        userList = (JRecyclerView) content.findViewById(R.id.user_list);
        // The grid has six columns in live mode and three otherwise.
        if (liveMode) {
            userList.setLayoutManager(new GridLayoutManager(activity, 6));
        } else {
            userList.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        userAdapter = new PKUserInfoAdapter(activity);
        userList.setAdapter(userAdapter);
        popupWindow.showAsDropDown(parent, 0, 0, Gravity.TOP);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(rootLayout);
        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        actionText.setOnClickListener(clickListener);
        statusLayout.setOnClickListener(clickListener);
        closeText.setOnClickListener(new PKDetailCloseClickListener());
        // Expanded mode shows the extra section and the close text on the dark_black_3 background.
        // Compact mode removes the extra section with GONE, but keeps the close text's space with
        // INVISIBLE.
        if (expand) {
            expandLayout.setVisibility(View.VISIBLE);
            closeText.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_black_3));
        } else {
            expandLayout.setVisibility(View.GONE);
            closeText.setVisibility(View.INVISIBLE);
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_black_40));
        }
        // pkInfoDetail is read unconditionally from here on, so unlike pkInfo it must not be null.
        userCountText.setText("本轮PK人数：" + pkInfoDetail.userCnt);
        // Status 1 (not finished, per the note below) together with userQuizStatus 0 gives a
        // clickable gold start button showing the formatted bet. Every other combination shows the
        // total correct rate in white and turns off the tap.
        if (pkInfoDetail.status == 1) {
            if (pkInfoDetail.userQuizStatus == 0) {
                actionText.setText("开始游戏(" + NumberUtil.formatInteger(pkInfoDetail.betMoney) + ")元");
                actionText.setTextColor(activity.getResources().getColor(R.color.gold_1));
                actionText.setClickable(true);
            } else {
                // If pkInfo is null, the action text keeps its layout text but still turns white
                // and unclickable.
                if (pkInfo != null) actionText.setText("总正确率：" + NumberUtil.percentString(pkInfo.correctCnt, pkInfo.totalCnt));
                actionText.setTextColor(activity.getResources().getColor(android.R.color.white));
                actionText.setClickable(false);
            }
        } else {
            if (pkInfo != null) actionText.setText("总正确率：" + NumberUtil.percentString(pkInfo.correctCnt, pkInfo.totalCnt));
            actionText.setTextColor(activity.getResources().getColor(android.R.color.white));
            actionText.setClickable(false);
        }
        // Everything below needs pkInfo. When it is null, the pool, the counts, the progress bars,
        // the status bar and the user list stay as the layout defines them.
        if (pkInfo != null) {
            bonusPoolText.setText(NumberUtil.formatTwoDecimals(pkInfoDetail.bonusPool));
            correctCountText.setText("答对人数:" + pkInfo.correctCnt + "人");
            // Wrong answers are total minus correct; for example, 10 total and 4 correct gives 6.
            wrongCountText.setText("答错人数:" + (pkInfo.totalCnt - pkInfo.correctCnt) + "人");
            double result = NumberUtil.percent(pkInfo.totalCnt - pkInfo.correctCnt, pkInfo.totalCnt);//求出答错人数的百分比
            if (!liveMode) {
                // Both bars get the same wrong-answer percentage, truncated by the int cast, so
                // 66.7 becomes 66.
                rightProgress.setProgress((int) result);
                leftProgress.setProgress((int) result);
            }
            int status = pkInfoDetail.status; //status 1未结束 2.已结束
            int correctFlag = pkInfoDetail.correctFlg;  //correctFlg 1.玩家正确 0.玩家错误
            // correctFlg 0 gives the fail look and hides the win icon. correctFlg 1 gives the win
            // look: status 1 adds the icon and a waiting message, and status 2 shows the awarded
            // bonus. Any other flag or status leaves the text as laid out.
            if (correctFlag == 0) {
                headerLayout.setBackground(activity.getResources().getDrawable(R.drawable.pk_detail_popup_fail_bg));
                statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.bottom_button_bg_fail));
                winIcon.setVisibility(View.GONE);
                statusText.setText("游戏失败");
            } else if (correctFlag == 1) {
                headerLayout.setBackground(activity.getResources().getDrawable(R.drawable.pk_detail_popup_win_bg));
                statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.bottom_button_bg));
                if (status == 1) {
                    winIcon.setVisibility(View.VISIBLE);
                    statusText.setText("游戏胜利,等待结算");
                } else if (status == 2) {
                    statusText.setText("游戏胜利,获得奖学金" + NumberUtil.formatTwoDecimals(pkInfoDetail.bonusAmt) + "元");
                    winIcon.setVisibility(View.GONE);
                }
            }
            // These are the same steps as updateUsers, applied to the leading users passed in.
            userAdapter.setHideFooter(showPrize);
            userAdapter.a(lead);
            titleText.setText(title);
        }
    }

    /**
     * Returns false before the first show instead of reading a null window.
     */
    public static boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Animates out rootLayout, the view that show scaled in, so it needs an earlier show.
     */
    public static void hide() {
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.dismissWithDelay(popupWindow, rootLayout);
    }
}
