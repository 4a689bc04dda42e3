/*
 * Shows a full-screen popup describing a PK match: its difficulty with up to three stars, the
 * allowed time, the bet multiple and the stake on the start button. The window and its views live
 * in static fields, so isShowing and dismiss act on the popup created by the last show call. The
 * start and close buttons both report to the caller's listener; this class adds no close handling
 * of its own.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.PKInfoModel;
import com.zendanix.fingame_android.util.NumberUtil;

public class PkInfoPopup {
    /**
     * Kept for resource lookups of the star drawables.
     */
    private static Activity activity;
    public static PopupWindow popup;
    private static LinearLayout container;

    private static ImageView freeTag;
    private static TextView levelText;
    private static ImageView star1;
    private static ImageView star2;
    private static ImageView star3;
    private static TextView timeText;
    private static TextView betTimesText;
    private static TextView startButton;
    private static TextView closeButton;

    public static void show(boolean isFree, Activity activity, View parent, View.OnClickListener listener, PKInfoModel pkInfo) {
        PkInfoPopup.activity = activity;

        View layout = LinearLayout.inflate(activity, R.layout.popup_pk_info, null);
        // Not focusable, unlike LiveAnswerPopup, so this window takes no keyboard input.
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popup.setOutsideTouchable(true);

        container = (LinearLayout) layout.findViewById(R.id.pk_info_container);
        star1 = (ImageView) layout.findViewById(R.id.star1);
        star2 = (ImageView) layout.findViewById(R.id.star2);
        star3 = (ImageView) layout.findViewById(R.id.star3);

        freeTag = (ImageView) layout.findViewById(R.id.free_tag);
        levelText = (TextView) layout.findViewById(R.id.level_text);
        timeText = (TextView) layout.findViewById(R.id.time_text);
        betTimesText = (TextView) layout.findViewById(R.id.direction_times_hint);
        startButton = (TextView) layout.findViewById(R.id.start_answer);
        closeButton = (TextView) layout.findViewById(R.id.close_pk_info);

        startButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);

        if (!popup.isShowing()) {
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            new PopupAnimator().showScaleIn(container);
        }

        // Going by the code, the free tag is hidden when isFree is true and shown when it is
        // false.
        if (isFree) {
            freeTag.setVisibility(View.GONE);
        } else {
            freeTag.setVisibility(View.VISIBLE);
        }

        int level = pkInfo.difficultLevel;
        long time = pkInfo.allowedTime;

        // Numbers are shown with fixed units, e.g. allowedTime 30 gives "30秒" and betTimes 2 gives
        // "2倍".
        timeText.setText(time + "秒");
        betTimesText.setText(pkInfo.betTimes + "倍");
        // betMoney goes through NumberUtil.formatInteger before it is placed inside the start
        // button label.
        startButton.setText("开始游戏(" + NumberUtil.formatInteger(pkInfo.betMoney) + "元)");

        // Level 0 shows three gray stars, and levels 1 to 3 light that many stars yellow and
        // darken the rest; e.g. level 2 lights star1 and star2 and darkens star3. Any other level
        // leaves the text and stars as the layout defines them.
        if (level == 0) {
            levelText.setText("免费");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
        } else if (level == 1) {
            levelText.setText("初级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));
        } else if (level == 2) {
            levelText.setText("中级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));

        } else if (level == 3) {
            levelText.setText("高级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
        }
    }

    /**
     * Returns false before any show call, while popup is still null.
     */
    public static boolean isShowing() {
        if (null != popup) {
            return popup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Hands the popup and container from the last show call to PopupAnimator.dismissWithDelay.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popup, container);
    }
}
