/*
 * Birth-decade editor: shows six decade options, highlights the year passed in as "age", and saves
 * the selection with UserApi.setBirthYear. Each option's clicks go to a UserInfoAgeClickListener
 * that is given the option's index. Save refuses to send while selectedAge is 0. A successful
 * LogoutRequest reply returns result 1 with an empty Intent, which UserInfoActivity reads as a
 * save; back returns result 1 without data.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.LogoutRequest;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description:生日设置activity
 */
public class UserInfoAgeActivity extends BaseActivity {

    /**
     * ageViews and ageValues are parallel by index: the view at index i stands for the year at
     * index i, so both lists must be filled in the same order.
     */
    List<TextView> ageViews = new ArrayList<TextView>();
    List<Integer> ageValues = new ArrayList<Integer>();
    /**
     * 0 means nothing chosen; both the highlight and the save guard test for it.
     */
    int selectedAge;

    /**
     * 配置生日年份数据列表
     */
    private void initAgeValues() {
        ageValues.add(1950);
        ageValues.add(1960);
        ageValues.add(1970);
        ageValues.add(1980);
        ageValues.add(1990);
        ageValues.add(2000);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_title_other_age));
        viewHolder.setCountText("保存");

        TextView ageView1 = (TextView) findViewById(R.id.id_age_50);
        TextView ageView2 = (TextView) findViewById(R.id.id_age_60);
        TextView ageView3 = (TextView) findViewById(R.id.id_age_70);
        TextView ageView4 = (TextView) findViewById(R.id.id_age_80);
        TextView ageView5 = (TextView) findViewById(R.id.id_age_90);
        TextView ageView6 = (TextView) findViewById(R.id.id_age_00);

        ageViews.add(ageView1);
        ageViews.add(ageView2);
        ageViews.add(ageView3);
        ageViews.add(ageView4);
        ageViews.add(ageView5);
        ageViews.add(ageView6);

        for(int i = 0; i < ageViews.size(); ++i){
            // Each listener gets its index i, the position shared by both lists.
            ageViews.get(i).setOnClickListener(new UserInfoAgeClickListener(UserInfoAgeActivity.this,i));
        }

        highlightSelectedAge();
    }

    private void highlightSelectedAge() {
        // Only an exact match is coloured. For example, 1980 matches index 3 and colours
        // id_age_80, while a year such as 1985 or the default 0 colours nothing.
        if(selectedAge != 0) {
            for (int i = 0; i < ageValues.size(); i++) {
                if (selectedAge == ageValues.get(i)) {
                    ageViews.get(i).setTextColor(getResources().getColor(R.color.blue_color_5362f9));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_age);
        // Read before initAgeValues and initViews so the highlight pass sees both the year and the
        // filled value list.
        selectedAge = getIntent().getIntExtra("age",0);
        initAgeValues();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishWithCleanup() {
        setResult(1);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.mqz_item_right_layout:
                // Blocks saving with no year chosen and shows a prompt instead of sending 0.
                if(selectedAge == 0){
                    ToastUtil.showToast(this,"请选择一个年份");
                    return;
                }
                UserApi.getInstance().setBirthYear(selectedAge);
                break;

        }
    }

    public void onEventMainThread(LogoutRequest event) {
        if (event.code == 0) {
            // The empty Intent signals a completed save to the caller, unlike the data-less result
            // from back.
            setResult(1,new Intent());
            finish();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
        }
    }
}
