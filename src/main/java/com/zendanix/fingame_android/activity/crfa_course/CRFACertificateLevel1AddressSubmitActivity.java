/*
 * Address entry screen for the CRFA level-one certificate; it looks up the name, phone and address
 * fields and makes its title view clickable. Tapping the title opens the address detail screen and
 * closes this one.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class CRFACertificateLevel1AddressSubmitActivity extends BaseActivity {

    private TextView titleText;

    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;

    private void initViews() {
        new ViewHolder(this, this).setTitle("CRFA一级证书");
        titleText = (TextView) findViewById(R.id.submit_title);

        nameEdit = (EditText) findViewById(R.id.submit_name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        addressEdit = (EditText) findViewById(R.id.address);

        // Only the title view is wired here; the header's back layout reaches onClick through the
        // ViewHolder built with this activity.
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.submit_title:

                Intent detailIntent = new Intent();
                detailIntent.setClass(this, CRFACertificateLevel1AddressDetailActivity.class);
                startActivity(detailIntent);
                // Finishing after starting the detail screen removes this screen from the back
                // stack, so backing out of the detail screen does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_certificate_level1_address_submit);
        initViews();
    }
}
