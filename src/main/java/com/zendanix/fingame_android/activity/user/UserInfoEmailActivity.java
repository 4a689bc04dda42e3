/*
 * Edits the user's email address. onCreate takes the current value from the launching intent's
 * "email" extra, initViews puts it in the input, and a tap on the title bar's right item checks
 * the text and passes it to UserApi.setEmail. The screen stays open after that call; it closes
 * with result code 1 only when a RefreshRequest event with code 0 arrives on the main thread, and
 * otherwise shows the event's message.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.RefreshRequest;
import com.zendanix.fingame_android.util.EmailValidator;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class UserInfoEmailActivity extends BaseActivity {

    private EditText        emailInput;
    private String          email;

    //-----initializers

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_email));
        viewHolder.setCountText("保存");

        emailInput = (EditText)findViewById(R.id.userinfo_email_input);
        // getStringExtra gives null when the extra is missing; TextUtils.isEmpty covers both null
        // and empty, leaving the input as the layout built it.
        if(!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
        }
    }

    //-----BaseActivity overridden methods

    @Override
    public void finishWithCleanup() {
        // Back sets result code 1 with no data Intent; a successful save also uses code 1 but
        // attaches an empty Intent.
        setResult(1);
        finish();
    }

    //-----OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;

            case R.id.mqz_item_right_layout:
                // Read on every tap and stored in email even if the checks below then reject it.
                email = emailInput.getText().toString();
                if(TextUtils.isEmpty(email)) {
                    ToastUtil.showToast(this, "邮箱不能为空");
                    break;
                }
                // Reached only with non-empty text, so an empty field always gets the empty-field
                // toast rather than the format toast.
                if (!EmailValidator.isValid(email)) {
                    ToastUtil.showToast(this, "请输入正确的邮箱格式");
                    break;
                }
                UserApi.getInstance().setEmail(email);
                break;
        }
    }

    //-----super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_email);

        email = getIntent().getStringExtra("email");

        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //-----EventBus subscribers

    public void onEventMainThread(RefreshRequest event) {
        if (event.code == 0) {
            setResult(1, new Intent());
            finish();
            return;
        }
        ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
    }
}
