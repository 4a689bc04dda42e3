/*
 * Certificate image screen for CRFA level one. Tapping the caption asks for read access to
 * external storage and leaves the outcome to a CertificateImageGrantCallback built with this
 * activity. Tapping the update text opens the address submit screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class CRFACertificateLevel1ImageActivity extends BaseActivity {

    private TextView captionText;
    private TextView updateText;

    private ImageView certImage;

    private void initViews(){
        new ViewHolder(this,this).setTitle("CRFA一级证书");
        captionText = (TextView) findViewById(R.id.cert_caption);
        updateText = (TextView) findViewById(R.id.cert_update);
        certImage = (ImageView) findViewById(R.id.cert_image);

        captionText.setOnClickListener(this);
        updateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.cert_caption:
                // This requestPermissions call takes a callback object instead of a request code,
                // and the grant result is delivered to that callback.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new CertificateImageGrantCallback(this));
                break;
            case R.id.cert_update:

                Intent submitIntent = new Intent();
                submitIntent.setClass(this, CRFACertificateLevel1AddressSubmitActivity.class);
                // This screen is not finished, so backing out of the submit screen returns here.
                startActivity(submitIntent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_certificate_level1_image);
        initViews();
    }
}
