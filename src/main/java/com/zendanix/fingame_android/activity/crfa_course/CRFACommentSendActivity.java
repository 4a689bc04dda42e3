/*
 * Lets the user write a comment for the course whose "uuid" extra started the screen, and submits
 * it through CourseApi.commentCourse when the right title button is pressed. The result arrives as
 * a CourseEnrollResponse on EventBus, with the activity registered from onCreate to onDestroy.
 * Code 0 closes the screen, which brings the list activity back and starts its reload. Any other
 * code shows a toast and keeps the typed text.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseEnrollResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.BasicPopup;

import de.greenrobot.event.EventBus;

/**
 * 发表评论
 */
public class CRFACommentSendActivity extends BaseActivity {

    private EditText commentInput;

    private String uuid;

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.crfa_course_send_comment));
        viewHolder.showRightIconImage(R.drawable.global_low_done);
        viewHolder.showLeftIcon(R.drawable.global_low_return);

        commentInput = (EditText) findViewById(R.id.crfa_comment_send_et);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");
        setContentView(R.layout.activity_crfa_comment_send);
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
        BasicPopup.hide();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout://返回
                finishWithCleanup();
                break;

            case R.id.mqz_item_right_layout://评论
                // Checks run in order: empty text shows the popup, more than 1000 characters shows
                // a toast (1000 passes, 1001 is rejected), otherwise the comment is sent. Text of
                // only spaces is not empty and goes through.
                String comment = commentInput.getText().toString();
                if (TextUtils.isEmpty(comment)){
                    BasicPopup.show(CRFACommentSendActivity.this, commentInput);
                    // 显示提示后收起软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                }else if (comment.length() > 1000) {
                    ToastUtil.showToast(this, "评论内容过长，不能超过一千个字符");
                }else {
                    // The field is not cleared here, so after a failed submit the text is still
                    // there to send again.
                    CourseApi.getInstance().commentCourse(uuid, comment);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles every CourseEnrollResponse posted while this activity is registered, on the main
     * thread.
     */
    public void onEventMainThread(CourseEnrollResponse response) {

        if (response.code == 0) {
            finishWithCleanup();
        }else {
            ToastUtil.showToast(CRFACommentSendActivity.this, StringFallbacks.firstNonEmpty(response.message, "提交评论失败，请稍后再试"));
        }
    }


}
