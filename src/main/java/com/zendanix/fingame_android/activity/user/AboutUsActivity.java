/*
 * Shows the about screen with a title and a call icon. Tapping the icon asks for the CALL_PHONE
 * permission and hands the outcome to an AboutUsCallPermission bound to this activity. A tap on
 * the mqz_item_left_layout view closes the screen.
 */
package com.zendanix.fingame_android.activity.user;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class AboutUsActivity extends BaseActivity {

    private ImageView callButton;//联系客服

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initViews();
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("关于我们");

        callButton = (ImageView) findViewById(R.id.call_icon);
        callButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.mqz_item_left_layout:
                finish();
                break;

            case R.id.call_icon:
                // No call is placed here; whatever happens after the permission request is decided
                // by the AboutUsCallPermission callback.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        new AboutUsCallPermission(AboutUsActivity.this)
                );
                break;

            default:
                break;
        }
    }
}
