/*
 * Shows a user info card with the nickname, the position, a host or guest badge and a sound
 * toggle. Its views and the mute flag are kept in static fields shared with
 * SoundToggleClickListener. The two action texts pass clicks to the caller, and the first button
 * container closes the card. hide animates the card out, while dismiss removes it at once; both
 * set the mute flag to false and the icon to sound_open.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class UserInfoPopup {
    public static PopupWindow popupWindow;

    private static FrameLayout contentLayout;

    private static LinearLayout firstContainer;

    private static LinearLayout soundToggleContainer;

    /**
     * Package-private so that SoundToggleClickListener can swap its drawable.
     */
    static ImageView soundIcon;

    private static TextView firstActionText;

    private static TextView secondActionText;

    private static TextView nicknameText;

    private static TextView positionText;

    /**
     * Kept so that hide and dismiss can load the sound_open drawable after show has returned.
     */
    private static Context context;

    /**
     * Flipped by SoundToggleClickListener. show does not reset it; only hide and dismiss do.
     */
    public static boolean soundMuted = false;

    public static void show(View parent, Context context, View.OnClickListener clickListener, String nickName, String positionStr, int userType) {
        View content = LinearLayout.inflate(context, R.layout.user_info_layout, null);
        UserInfoPopup.context = context;
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        soundToggleContainer = (LinearLayout) content.findViewById(R.id.sound_toggle_container);
        soundIcon = (ImageView) content.findViewById(R.id.sound_icon);
        ImageView typeIcon = (ImageView) content.findViewById(R.id.type_icon);
        // userType 1 shows the host badge and 2 shows the guest badge; any other value keeps the
        // layout's image.
        if (userType == 1) {
            typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.host_icon));
        } else if (userType == 2) {
            typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.guest_icon));
        }
        firstContainer = (LinearLayout) content.findViewById(R.id.first_button_container);
        firstActionText = (TextView) content.findViewById(R.id.first_button_text);
        secondActionText = (TextView) content.findViewById(R.id.second_button_text);
        nicknameText = (TextView) content.findViewById(R.id.nick_name);
        positionText = (TextView) content.findViewById(R.id.position_text);
        contentLayout = (FrameLayout) content.findViewById(R.id.container);
        firstActionText.setOnClickListener(clickListener);
        secondActionText.setOnClickListener(clickListener);
        firstContainer.setOnClickListener(new UserInfoCloseClickListener());
        soundToggleContainer.setOnClickListener(new SoundToggleClickListener(context));
        nicknameText.setText("您的昵称是:" + nickName);
        // A null or empty position shows "未设置" instead.
        if (TextUtils.isEmpty(positionStr)) {
            positionText.setText("您的职位是:" + "未设置");
        } else {
            positionText.setText("您的职位是:" + positionStr);
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(contentLayout);
    }

    public static boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public static void hide() {
        // Does nothing before the first show. Otherwise the window and contentLayout go to
        // PopupAnimator, and the mute state resets right away.
        if (popupWindow != null) {
            PopupAnimator popupAnimator = new PopupAnimator();
            popupAnimator.dismissWithDelay(popupWindow, contentLayout);
            soundMuted = false;
            soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_open));
        }
    }

    /**
     * The same reset as hide, except that the window is dismissed immediately without animation.
     */
    public static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            soundMuted = false;
            soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_open));
        }
    }
}
