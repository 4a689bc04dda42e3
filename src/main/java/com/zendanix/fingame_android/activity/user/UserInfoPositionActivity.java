/*
 * Edits the user's position text. The intent's "position" extra pre-fills the input; the title
 * bar's right item rejects empty text with a toast and otherwise passes it to
 * UserApi.setAuthorTitle. The screen then waits for a ProfileRequest event: code 0 finishes with
 * result code 1 and an empty Intent, while any other code shows the event's message, with a fixed
 * failure text as the other choice, and leaves the screen open for another try.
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
import com.zendanix.fingame_android.event.user.ProfileRequest;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class UserInfoPositionActivity extends BaseActivity {

    private EditText positionInput;
    private String   position;

    //-----initializers

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_position));
        viewHolder.setCountText("保存");

        positionInput = (EditText)findViewById(R.id.userinfo_position_input);
        if(!TextUtils.isEmpty(position)) {
            positionInput.setText(position);
        }
    }

    //-----BaseActivity overridden methods

    @Override
    public void finishWithCleanup() {
        // The back path uses the same result code 1 as a successful save but without a data
        // Intent.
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
                // The typed text overwrites position before the check, so position no longer holds
                // the intent value after the first tap.
                position = positionInput.getText().toString();
                if(TextUtils.isEmpty(position)) {
                    ToastUtil.showToast(this, "职位不能为空");
                    break;
                }
                UserApi.getInstance().setAuthorTitle(position);
                break;
        }
    }

    //-----super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_position);

        position = getIntent().getStringExtra("position");

        initViews();
        // The registration lasts until onDestroy removes it, so a reply arriving after that is not
        // delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //-----EventBus subscribers

    public void onEventMainThread(ProfileRequest event) {
        if (event.code == 0) {
            setResult(1, new Intent());
            finish();
            return;
        }
        ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
    }
}
