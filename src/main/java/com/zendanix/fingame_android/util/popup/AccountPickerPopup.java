/*
 * Shows a full-screen, focusable popup for typing a withdraw password, and routes the popup's
 * clicks and text edits through this one object. The constructor only stores the activity, the
 * optional account field, the mode and the confirm listener. show must run first, because it
 * inflates the layout and fills the view fields that onClick, onTextChanged, getInputText and
 * getHintLayout read. The background colour and the keyboard appear through delayed tasks posted
 * from show, and those tasks reach back into the package-private fields. Closing the popup clears
 * the background first and then lets a delayed hide task run.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.user.ResetWithdrawPasswordCheckActivity;
import com.zendanix.fingame_android.activity.user.WithdrawPasswordSettingActivity;

public class AccountPickerPopup implements TextWatcher,
        OnClickListener {
    /**
     * Read only in onClick, where it chooses which screen the link text opens.
     */
    private int mode;
    /**
     * Package-private, like accountInput, backgroundLayout and popupWindow, so the helper tasks in
     * this package can read them.
     */
    Activity activity;
    EditText accountInput;
    LinearLayout backgroundLayout;
    PopupWindow popupWindow;
    /**
     * Attached to the confirm button in show; this class never handles confirm clicks itself.
     */
    private OnClickListener confirmListener;
    private ImageView closeIcon;
    private ImageView clearIcon;
    private TextView actionText;
    private EditText passwordInput;
    private Button confirmButton;
    private LinearLayout hintLayout;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the popup has to
     * be built on a thread that has a Looper, normally the UI thread.
     */
    private Handler handler = new Handler();

    public AccountPickerPopup(Activity context, EditText accountInputText, int callMode, OnClickListener clickListener) {
        activity = context;
        accountInput = accountInputText;
        mode = callMode;
        confirmListener = clickListener;
    }

    /**
     * Posts ShowKeyboardTask to run 1000 ms later on the handler's thread.
     */
    private void showKeyboardDelayed() {
        handler.postDelayed(new ShowKeyboardTask(this), 1000);
    }

    /**
     * passwordInput is only set by show; before that call it is null.
     */
    public String getInputText() {
        return passwordInput.getText().toString();
    }

    public void show(View targetView) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the PopupWindow below sizes the view to match the parent instead.
        View rootView = layoutInflater.inflate(R.layout.popup_withdraw_password_layout, null, false);

        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.popup_layout);
        clearIcon = (ImageView) rootView.findViewById(R.id.clear_withdraw_password);
        actionText = (TextView) rootView.findViewById(R.id.foget_or_set_password);
        passwordInput = (EditText) rootView.findViewById(R.id.withdraw_password_input);
        confirmButton = (Button) rootView.findViewById(R.id.withdraw_confirm);
        closeIcon = (ImageView) rootView.findViewById(R.id.close_withdraw_input);
        hintLayout = (LinearLayout) rootView.findViewById(R.id.password_hint_layout);

        closeIcon.setOnClickListener(this);

        confirmButton.setOnClickListener(confirmListener);

        actionText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
        // Starts disabled; onTextChanged enables it once at least 8 characters are typed.
        confirmButton.setEnabled(false);
        // The last argument makes the window focusable, which the password EditText needs before
        // it can take keyboard input.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.LowLayoutAnimationStyle);

        // Placed at the left edge of the target view's window with no offset; at match-parent size
        // it covers the whole window.
        popupWindow.showAtLocation(targetView, Gravity.LEFT, 0, 0);

        // 稍微延迟背景颜色的显示
        new Handler().postDelayed(new AccountPickerBackgroundTask(this), 350);

        // The listener returns false, so touches on the root view go on to normal handling.
        rootView.setOnTouchListener(new AccountPickerTouchListener(this));

        // The keyboard task is only scheduled when an account field was passed in; a null field
        // skips it.
        if (accountInput != null) {
            showKeyboardDelayed();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns the hint row, which is null until show runs; onTextChanged hides it on every edit.
     */
    public LinearLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Does nothing before show, while no window exists yet.
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭输入浮层
            case R.id.close_withdraw_input:
                // Turns the background transparent first, then runs HideInputTask 50 ms later.
                if (null != popupWindow) {
                    backgroundLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                    new Handler().postDelayed(new HideInputTask(this), 50);
                }
                break;
            // Emptying the field fires onTextChanged, which disables confirm and hides this icon.
            case R.id.clear_withdraw_password:
                passwordInput.setText("");
                break;
            case R.id.foget_or_set_password:
                // Mode 1 opens the reset-check screen; every other mode opens the setting screen
                // with setPassword set to true. Both paths then dismiss the popup.
                if (mode == 1) {
                    Intent verifyIntent = new Intent();
                    verifyIntent.setClass(activity, ResetWithdrawPasswordCheckActivity.class);
                    activity.startActivity(verifyIntent);
                    dismiss();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("setPassword", true);
                    intent.setClass(activity, WithdrawPasswordSettingActivity.class);
                    activity.startActivity(intent);
                    dismiss();
                }
                // Clearing the field also resets the confirm button and the clear icon through
                // onTextChanged.
                passwordInput.setText("");
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit hides the hint; INVISIBLE keeps its space, so the layout does not shift.
        hintLayout.setVisibility(View.INVISIBLE);
        String accountName = passwordInput.getText().toString();
        // Example: empty text disables confirm and hides the clear icon, "abc" shows only the
        // icon, and "abcdefgh" (8 characters) also enables confirm.
        if (TextUtils.isEmpty(accountName)) {
            confirmButton.setEnabled(false);
            clearIcon.setVisibility(View.INVISIBLE);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
            if (accountName.length() >= 8) {
                confirmButton.setEnabled(true);
            }
        }
    }
}
