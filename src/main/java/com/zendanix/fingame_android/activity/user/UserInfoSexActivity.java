/*
 * Lets the user pick one of three sex values and save it. sexViews and sexValues are parallel
 * lists: the view at index i stands for the value at index i, and each view gets a
 * UserInfoSexClickListener built with that index. The current value comes from the intent's "sex"
 * extra, with 0 meaning none; saving is refused while sex is 0, otherwise UserApi.setUserSex is
 * called and a HistoryRequest event with code 0 closes the screen with result code 1.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.HistoryRequest;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSexActivity extends BaseActivity {

    private TextView sexOneView;
    private TextView sexTwoView;
    private TextView sexThreeView;
    /**
     * Package-private, as are the two lists, so classes in this package such as the click listener
     * can reach them.
     */
    int sex;
    List<TextView> sexViews = new ArrayList<>();
    List<Integer> sexValues = new ArrayList<>();

    //-----initializers

    private void initSexValues() {
        // The order must match the order the views are added in initViews, since updateSelection
        // pairs them by index.
        sexValues.add(1);
        sexValues.add(2);
        sexValues.add(3);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_sex));
        viewHolder.setCountText("保存");

        sexOneView      = (TextView) findViewById(R.id.userinfo_sex1);
        sexTwoView      = (TextView) findViewById(R.id.userinfo_sex2);
        sexThreeView    = (TextView) findViewById(R.id.userinfo_sex3);
        sexViews.add(sexOneView);
        sexViews.add(sexTwoView);
        sexViews.add(sexThreeView);
        for (int i = 0; i < sexViews.size(); i++) {
            TextView view = sexViews.get(i);
            view.setOnClickListener(new UserInfoSexClickListener(this, i));
        }

        updateSelection();
    }

    private void updateSelection() {
        // With sex 2 the loop matches index 1 and colors sexTwoView orange; with 0 or a value
        // outside 1 to 3 no view changes.
        if(sex != 0) {
            for (int i = 0; i < sexValues.size(); i++) {
                if(sex != sexValues.get(i)) {
                    continue;
                }
                sexViews.get(i).setTextColor(getResources().getColor(R.color.flow_detail_text_orange));
            }
        }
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
                if(sex == 0) {
                    ToastUtil.showToast(this, "请选择性别");
                    break;
                }
                UserApi.getInstance().setUserSex(sex);
                break;
        }
    }

    //-----super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sex = getIntent().getIntExtra("sex", 0);
        setContentView(R.layout.activity_userinfo_sex);

        // initSexValues must come first: initViews calls updateSelection, which walks sexValues,
        // and with an empty list nothing would be highlighted.
        initSexValues();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //-----EventBus subscribers

    public void onEventMainThread(HistoryRequest event) {
        if (event.code == 0) {
            setResult(1, new Intent());
            finish();
            return;
        }
        ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
    }
}
