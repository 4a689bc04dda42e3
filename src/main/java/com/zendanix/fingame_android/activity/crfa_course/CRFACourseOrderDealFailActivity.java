/*
 * Shows the order-failure screen: a fixed toolbar title, a message whose long press is handled by
 * EmailLongClickListener, and a text whose links respond to taps. Tapping the left toolbar item
 * finishes the screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class CRFACourseOrderDealFailActivity extends BaseActivity {

    TextView copyText;
    private TextView linkText;

    private void initViews() {
        ViewHolder toolbar = new ViewHolder(this, this);

        toolbar.setTitle("金融分析师");

        copyText = (TextView) findViewById(R.id.orderDealFailMsg);

        linkText = (TextView) findViewById(R.id.link);
        // LinkMovementMethod makes the links inside this text clickable.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        copyText.setOnLongClickListener(new EmailLongClickListener(this));
    }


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
        // The layout is set before initViews so that its findViewById lookups can find the views.
        setContentView(R.layout.activity_order_deal_fail);

        initViews();
    }

}
