/*
 * Shows one message fetched by id. onCreate reads the "id" extra (-1 when absent), builds the
 * views, asks MessageApi for the detail and registers on the default EventBus. The reply arrives
 * as a MessageResponse on the main thread, where a success fills the title, content and time
 * views. onDestroy undoes the registration so a closed screen gets no more events.
 */
package com.zendanix.fingame_android.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.MessageApi;
import com.zendanix.fingame_android.event.message.MessageResponse;
import com.zendanix.fingame_android.model.message.MessageModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * Message Detail Activity
 */
public class MessageDetailActivity extends BaseActivity {

    private MessageModel message;

    private TextView titleView, contentView, timeView;

    private int messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // MessageListActivity opens this screen for message types 0 and 5 and puts the message id
        // under this key.
        messageId = getIntent().getIntExtra("id", -1);
        initViews();
        MessageApi.getInstance().getMessageDetail(messageId);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.mqz_item_left_layout:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        ViewHolder titleBar = new ViewHolder(this, this);
        titleBar.setTitle(getResources().getString(R.string.title_message_detail));
        titleView = (TextView) findViewById(R.id.message_detail_title);
        contentView = (TextView) findViewById(R.id.message_detail_content);
        timeView = (TextView) findViewById(R.id.message_detail_time);
    }

    private void showMessage() {
        titleView.setText(message.messTitle);
        contentView.setText(message.messContent);
        // createTime is shown as hour and minute only, in the HH:mm pattern.
        timeView.setText(TimeFormatter.formatTimestamp(message.createTime, "HH:mm"));
    }

    /**
     * Code 0 fills the views from message2. Code -131 is dropped without any toast. Any other code
     * shows a toast built from the server text, with a fixed fallback string.
     */
    public void onEventMainThread(MessageResponse response) {
        if (response.code == 0) {
            // message is set only here, so showMessage runs only after a successful reply.
            message = response.message2;
            showMessage();
        } else if (response.code != -131) {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取消息详情失败"));
        }
    }
}
