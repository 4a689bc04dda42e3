/*
 * Shows the static course introduction: the layout, plus a toolbar whose title comes from the
 * crfa_course_detail string resource. The only click it handles is the left toolbar item, which
 * finishes the screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * 课程简介
 */
public class CRFADetailActivity extends BaseActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_crfa_detail);
        new ViewHolder(this, this).setTitle(this.getResources().getString(R.string.crfa_course_detail));
    }
}
