/*
 * Shows the CRFA level-one certificate address screen and closes it from either the header back
 * layout or the back button. initViews looks up the title, name and address views once onCreate
 * has set the layout.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * CRFA证书显示地址的详情
 */
public class CRFACertificateLevel1AddressDetailActivity extends BaseActivity {

    private TextView titleText;
    private TextView nameText;
    private TextView addressText;
    private Button backTextView;


    private void initViews(){
        new ViewHolder(this,this).setTitle("CRFA一级证书");
        titleText = (TextView) findViewById(R.id.title);
        nameText = (TextView) findViewById(R.id.name);
        addressText = (TextView) findViewById(R.id.address_detail);
        backTextView = (Button) findViewById(R.id.back);

        // Only the back button is registered here. The ViewHolder gets this activity as its second
        // argument, and onClick also handles its back layout.
        backTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids simply finish. The submit screen finishes itself when it opens this one, so
        // backing out here skips it.
        switch (v.getId()){
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_certificate_level1_address_detail);
        initViews();
    }
}
