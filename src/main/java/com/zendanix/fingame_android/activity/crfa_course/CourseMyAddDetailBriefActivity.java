package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * Edits a course brief. The starting text comes from the "brief" extra, and saving returns the
 * edited text to the caller.
 */
public class CourseMyAddDetailBriefActivity extends BaseActivity {
    private EditText briefInput;
    private String initialBrief;

    private void initViews(){
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("添加文字介绍");
        viewHolder.setCountText("保存");
        briefInput = (EditText)findViewById(R.id.et_course_brief_content);

        fillBrief();
    }

    private void fillBrief(){
        // Null or empty input leaves the field blank, so the layout's hint stays visible.
        if (!TextUtils.isEmpty(initialBrief)){
            briefInput.setText(initialBrief);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.mqz_item_right_layout:
                // An empty field is still returned, as "", so the caller can clear the brief.
                String brief = briefInput.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("brief",brief);
                // Result code 102 with the "brief" extra. Back finishes without setting a result.
                setResult(102,intent);
                finish();
                break;
        }
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it
     *                           is null.</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_text_brief);
        // Read before initViews, because fillBrief needs it.
        initialBrief = getIntent().getStringExtra("brief");
        initViews();
    }
}
