/*
 * Shows a full-screen task bonus popup that lists the referral count and one reward line per rule,
 * using the live or H5 layout chosen by liveMode. Its views sit in static fields, so hide and
 * isShowing act on the most recent popup. The close button and the action button both pass clicks
 * to the caller's listener, so the popup closes only when the caller calls hide.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModel;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;

import java.util.List;

public class TaskBonusPopup {
    public static PopupWindow popupWindow;

    private static LinearLayout container;

    private static ImageView closeButton;

    private static TextView recommendText;

    private static TextView rulesText;
    private static TextView actionButton;

    private static Activity activity;

    /**
     * task and task.rules must not be null. An empty rules list leaves the rules text blank.
     */
    public static void show(boolean liveMode, Activity activity, View parent, View.OnClickListener clickListener, TaskBonusRuleModels task) {
        TaskBonusPopup.activity = activity;
        View content;
        if (liveMode) {
            content = LinearLayout.inflate(activity, R.layout.task_bonus_layout, null);
        } else {
            content = LinearLayout.inflate(activity, R.layout.task_bonus_h5_layout, null);
        }
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        container = (LinearLayout) content.findViewById(R.id.container);
        closeButton = (ImageView) content.findViewById(R.id.close_button);
        recommendText = (TextView) content.findViewById(R.id.recommend_text);
        rulesText = (TextView) content.findViewById(R.id.rules_text);
        actionButton = (TextView) content.findViewById(R.id.action_button);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(container);
        closeButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        recommendText.setText("成功推荐:" + task.recommendCnt + "人");
        List<TaskBonusRuleModel> rules = task.rules;
        String seatStr = "";
        // Each rule becomes one HTML line with the bonus inside a colored font tag. Every line
        // except the last ends with a br tag, so there is no trailing break. For example, rules
        // (3, 5) and (5, 10) give "邀请第3位好友进入观看直播，<font …>奖励5元</font> <br>邀请第5位好友进入观看直播，<font
        // …>奖励10元</font>".
        for (int i = 0; i < rules.size(); i++) {
            //拼接内容
            String seat = rules.get(i).rule;
            int amount = rules.get(i).bonus;
            if (i != rules.size() - 1) {
                seatStr += "邀请第" + seat + "位好友进入观看直播，<font color = \"#fee444\">奖励" + amount + "元</font> " + "<br>";
            } else {
                seatStr += "邀请第" + seat + "位好友进入观看直播，<font color = \"#fee444\">奖励" + amount + "元</font>";
            }
        }
        // Html.fromHtml turns the font and br tags into styled spans and line breaks for the
        // TextView.
        Spanned rank1 = Html.fromHtml(seatStr);
        rulesText.setText(rank1);
    }

    public static boolean isShowing() {
        // Returns false before the first show.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public static void hide() {
        // Needs an earlier show, because it animates the container from the last show.
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.dismissWithDelay(popupWindow, container);
    }
}
