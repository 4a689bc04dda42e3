/*
 * Shows the confirmation screen after a course is submitted, with the title-bar left area hidden.
 * Its finish button sets CourseApi's check status flag to true before closing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * 提交成功
 */
public class CourseMyAddSubmitSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crfa_activity_course_ma_submit_success);

		TextView leftBtn = (TextView)findViewById(R.id.crfa_submit_success_finish_bt);

		ViewHolder titleHolder = new ViewHolder(this, this);
		titleHolder.setTitle("提交成功");
		titleHolder.hideLeftLayout();
		leftBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.crfa_submit_success_finish_bt:
				finishWithCleanup();
				break;
			default:
				break;
		}
	}
	@Override
	public void finishWithCleanup() {
		CourseApi.getInstance().setCheckStatus(true);
		this.finish();
	}
}
