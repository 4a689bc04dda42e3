/*
 * Edits the user's nickname with the same save flow as the other profile field screens: the
 * intent's "nickname" extra pre-fills the input, the title bar's right item sends non-empty text
 * to UserApi.setNickName, and a SettingsRequest event with code 0 finishes the screen with result
 * code 1. A separate button asks UserApi for a random nickname; a StringHolder event with code 0
 * and non-empty text replaces the input's contents without saving, so the user still has to tap
 * save.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.SettingsRequest;
import com.zendanix.fingame_android.event.user.StringHolder;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class UserInfoNicknameActivity extends BaseActivity {

    private EditText nicknameInput;
    private TextView randomNickButton;
    private String   nickname;

    //-----initializers

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_nickname));
        viewHolder.setCountText("保存");

        nicknameInput = (EditText)findViewById(R.id.userinfo_nick_input);
        randomNickButton = (TextView) findViewById(R.id.random_nick);
        if(!TextUtils.isEmpty(nickname)) {
            nicknameInput.setText(nickname);
        }
        // The random button shares this activity's onClick with the title bar items; initViews
        // must run after setContentView so both findViewById lookups find their views.
        randomNickButton.setOnClickListener(this);
    }

    //-----BaseActivity overridden methods

    @Override
    public void finishWithCleanup() {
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
                nickname = nicknameInput.getText().toString();
                if(TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast(this, "昵称不能为空");
                    break;
                }
                // Only the empty check is made here; the outcome is handled in the SettingsRequest
                // subscriber.
                UserApi.getInstance().setNickName(nickname);
                break;
            case R.id.random_nick:
                UserApi.getInstance().randomNickname();
                break;
        }
    }

    //-----super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_nickname);

        nickname = getIntent().getStringExtra("nickname");

        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //-----EventBus subscriber

    public void onEventMainThread(SettingsRequest event){
        if (event.code == 0) {
            setResult(1, new Intent());
            finish();
            return;
        }
        ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
    }

    public void onEventMainThread(StringHolder holder){
        // A non-zero code or empty text leaves the input unchanged and shows nothing.
        if (holder.code == 0) {
            String str = holder.text;
            if(!TextUtils.isEmpty(str)) {
                nicknameInput.setText(str);
            }
            return;
        }
    }
}
