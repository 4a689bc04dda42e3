/*
 * Shows a drop-down counter panel under an anchor view, with two options and a submit action whose
 * enabled state follows the finished flag. The views, the context and the chosen option sit in
 * static fields that the two option listeners read and change, so only the latest popup is
 * controlled. show picks the left or right layout and animation and resets the choice to option
 * one. It then wires the close area, the options and the caller's listener before applying
 * enableSubmit or disableSubmit.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class CounterPopup {

    public static PopupWindow popupWindow;
    private static LinearLayout closeLayout;
    private static TextView countText;
    private static TextView confirmText;
    static TextView submitText;
    static LinearLayout optionTwoLayout;
    static LinearLayout optionOneLayout;
    private static TextView labelText;
    static ImageView iconImage;
    private static Context context;
    /**
     * The option picked, 1 or 2; show resets it to 1 and each option tap overwrites it.
     */
    public static int selectedOption = 1;

    /**
     * Greys out submit and the icon and swaps in the disabled icon and gray label; the icon's
     * enabled flag is what OptionOneClickListener later checks before re-enabling submit.
     */
    public static void disableSubmit() {
        submitText.setEnabled(false);
        iconImage.setEnabled(false);
        iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_fire_count_disable));
        labelText.setTextColor(context.getResources().getColor(R.color.gray));
    }

    public static void enableSubmit() {
        submitText.setEnabled(true);
        iconImage.setEnabled(true);
        iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_fire_count));
        labelText.setTextColor(context.getResources().getColor(R.color.gpt_text_color));
    }

    public static void setCount(int count) {
        // Does nothing until show has assigned countText; the count appears as its decimal text,
        // e.g. 7 becomes "7".
        if(countText != null) {
            countText.setText(count + "");
        }
    }

    /**
     * counter popup; isRightElement picks the right-hand layout and animation
     */
    public static void show(boolean isRightElement, View parent, Context context, View.OnClickListener listener, boolean finished, int count) {
        View content = null;
        if(isRightElement) {
            content = LinearLayout.inflate(context, R.layout.popup_counter_sec, null);
        } else {
            content = LinearLayout.inflate(context, R.layout.popup_counter, null);
        }
        popupWindow = new PopupWindow(content, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        CounterPopup.context = context;
        iconImage = (ImageView)content.findViewById(R.id.icon_img);
        closeLayout = (LinearLayout) content.findViewById(R.id.close_layout);
        countText = (TextView) content.findViewById(R.id.count);
        confirmText = (TextView) content.findViewById(R.id.confirm);
        submitText = (TextView) content.findViewById(R.id.submit);
        labelText = (TextView) content.findViewById(R.id.label);
        optionTwoLayout = (LinearLayout)content.findViewById(R.id.option_two_layout);
        optionOneLayout = (LinearLayout)content.findViewById(R.id.option_one_layout);
        selectedOption = 1;
        countText.setText(count + "");
        closeLayout.setOnClickListener(new PopupDismissListener());
        optionTwoLayout.setOnClickListener(new OptionTwoClickListener(context));
        optionOneLayout.setOnClickListener(new OptionOneClickListener(context));
        if(isRightElement) {
            popupWindow.setAnimationStyle(R.style.AnimationDirectionTopRight);
        } else {
            popupWindow.setAnimationStyle(R.style.AnimationDirectionTopLeft);
        }
        popupWindow.showAsDropDown(parent, 0, 0, Gravity.TOP);
        confirmText.setOnClickListener(listener);
        submitText.setOnClickListener(listener);
        // Runs last, after the listeners are attached, so submit and the icon flag start in
        // matching states before any option is tapped.
        if(finished) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    /**
     * popup is showing
     */
    public static boolean isShowing() {
        return popupWindow != null? popupWindow.isShowing(): false;
    }

    /**
     * Requires show to have run, since optionOneLayout is null until then.
     */
    public static boolean isOptionOneEnabled() {
        return optionOneLayout.isEnabled();
    }

    /**
     * dismiss popup
     */
    public static void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
