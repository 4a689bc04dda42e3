/*
 * Edits a list of tag names and returns it to the caller as LabelModel objects with result code
 * 101. Tags arrive in the "labels" extra and are shown as TextViews in a FlowLayout, followed by
 * an EditText for new names. Tapping the flow area adds the typed name, or deselects all tags when
 * the input is empty. tagViews and selectedFlags are parallel lists: every add or remove touches
 * both at the same index, so they always stay the same length. A selected tag's text carries a "
 * ×" suffix, which deselectAll and the save step strip.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 作品标签Activity
 */
public class CourseMyAddTagActivity extends BaseActivity {
    EditText input;
    private TextView deleteButton;
    private TextView saveButton;
    private Button clearButton;
    private FlowLayout flowLayout;
    /**
     * The view at index i pairs with the flag at the same index in selectedFlags.
     */
    final List<TextView> tagViews = new ArrayList<TextView>();
    final List<Boolean> selectedFlags = new ArrayList<Boolean>();
    final Set<Integer> selectedIndexes = new HashSet<Integer>();
    private LinearLayout.LayoutParams layoutParams;
    private ArrayList<LabelModel> labels = new ArrayList<>();
    private List<String> initialNames = new ArrayList<>();
    private List<String> pendingNames = new ArrayList<>();

    /**
     * Uses the shared layoutParams, so initViews must run before any tag is created.
     */
    private TextView createTagView(final String name) {
        TextView tagView = new TextView(this.getApplicationContext());
        tagView.setTextSize(16f);
        tagView.setBackgroundResource(R.drawable.video_tag_single);
        tagView.setTextColor(Color.parseColor("#f4501d"));
        tagView.setText(name);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    /**
     * 添加标签
     */
    boolean addTag(final EditText inputView) {
        // Empty text adds nothing. Text equal to an existing tag's name (its displayed text without
        // the " ×" selection marker) only clears the
        // input, so no duplicate is added. Every path returns true.
        final String newName = inputView.getText().toString();
        if (!newName.equals("")) {
            for (TextView existingView : tagViews) {
                if (existingView.getText().toString().replace(" ×", "").equals(newName)) {
                    // 重置 input
                    inputView.setText("");
                    inputView.requestFocus();
                    // 存在相同标签不往下走添加流程
                    return true;
                }
            }
            // A new tag starts unselected. Adding false here keeps selectedFlags aligned with
            // tagViews.
            final TextView tagView = createTagView(inputView.getText().toString());
            tagViews.add(tagView);
            selectedFlags.add(false);
            tagView.setOnClickListener(new CourseMyAddTagToggleListener(this, tagView));
            flowLayout.addView(tagView);
            // Moves the input to the end of its parent's children so it stays after the newest
            // tag. The throwaway inputs used by loadLabels have no parent, so for them this call
            // does nothing.
            inputView.bringToFront();
            inputView.setText("");
            inputView.requestFocus();
            return true;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_tag);
        // The caller must supply this extra: loadLabels iterates it without a null check.
        labels = (ArrayList<LabelModel>) getIntent().getSerializableExtra("labels");
        // Order matters here: initViews sets flowLayout and layoutParams, which addTag needs.
        // initInputView runs last so the real input lands after the loaded tags.
        initViews();
        loadLabels();
        initInputView();
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("添加作品标签");
        deleteButton = (TextView) findViewById(R.id.tvDeteteTag);
        saveButton = (TextView) findViewById(R.id.tvOK);
        clearButton = (Button) findViewById(R.id.btn_clear);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // All tags and the input share this one params object with 20px margins.
        layoutParams.setMargins(20, 20, 20, 20);
        flowLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void initInputView() {
        input = new EditText(this.getApplicationContext());
        input.setHint("添加标签");
        input.setMinEms(4);
        input.setTextSize(16f);
        input.setBackgroundResource(R.drawable.video_tag_edittext);
        input.setHintTextColor(Color.parseColor("#b4b4b4"));
        input.setTextColor(Color.parseColor("#000000"));
        input.setLayoutParams(layoutParams);
        flowLayout.addView(input);
        input.addTextChangedListener(new CourseMyAddTagWatcher(this));
    }

    /**
     * Each label goes through addTag via a temporary EditText stored in the input field, so
     * duplicate names are dropped. The ten-tag limit is not applied here. initInputView later
     * replaces input with the visible EditText.
     */
    private void loadLabels() {
        for (int i = 0; i < labels.size(); i++) {
            input = new EditText(this.getApplicationContext());
            input.setText(labels.get(i).labelName);
            addTag(input);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout: {
                finish();
                break;
            }
            case R.id.btn_clear: {
                deselectAll();
                break;
            }
            case R.id.flowLayout: {
                if (TextUtils.isEmpty(input.getText().toString())) {
                    // input为空
                    deselectAll();
                } else {
                    // The ten-tag limit is only enforced on this tap path. Once the list holds
                    // exactly 10 tags, further adds show a toast.
                    if (tagViews.size() == 10){
                        ToastUtil.showToast(CourseMyAddTagActivity.this,"最多添加10个标签");
                        break;
                    }
                    addTag(input);
                }
                break;
            }
            case R.id.tvDeteteTag: {
                // Snapshot copies let the loop remove views from the layout while reading stable
                // indexes.
                final List<Boolean> flags = new ArrayList<Boolean>();
                for (int i = 0; i < selectedFlags.size(); i++) {
                    flags.add(selectedFlags.get(i));
                }
                final List<TextView> views = new ArrayList<TextView>();
                for (int i = 0; i < tagViews.size(); i++) {
                    views.add(tagViews.get(i));
                }
                final List<Integer> indexes = new ArrayList<Integer>();
                for (int i = 0; i < flags.size(); i++) {
                    if (flags.get(i)) {
                        TextView view = views.get(i);
                        flowLayout.removeView(view);
                        indexes.add(i);
                    }
                }
                for (int i = 0; i < indexes.size(); i++) {
                    // Each earlier removal shifts later items left by one. For example, with
                    // selected indexes 1 and 3, the first pass removes index 1 and the second
                    // removes 3-1=2, which is the original index 3.
                    int index = indexes.get(i) - i;
                    tagViews.remove(index);
                    selectedFlags.remove(index);
                }
                break;
            }
            case R.id.tvOK: {
                ArrayList<LabelModel> checkedLabel = new ArrayList<>();
                // Saving requires one to ten tags; otherwise a toast is shown and the screen stays
                // open.
                if (tagViews.size() == 0){
                    ToastUtil.showToast(this, "至少添加一个标签");
                    break;
                } else if (tagViews.size() > 10) {
                    ToastUtil.showToast(this,"最多添加10个标签");
                    break;
                } else {
                    for (int i = 0; i < tagViews.size(); i++) {
                        String labelName;
                        // Selected tags carry the " ×" marker, so it is stripped before the name
                        // is returned. Unselected text is used as is.
                        if (selectedFlags.get(i)) {
                            labelName = tagViews.get(i).getText().toString().replace(" ×", "");
                        } else {
                            labelName = tagViews.get(i).getText().toString();
                        }
                        LabelModel labelModel = new LabelModel();
                        labelModel.labelName = labelName;
                        checkedLabel.add(labelModel);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("labels", checkedLabel);
                    // The caller reads the list from the "labels" extra, with result code 101.
                    setResult(101, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 取消所有选中标签
     */
    final void deselectAll() {
        // Restores the same look createTagView gives an unselected tag, and clears the flag at the
        // same index.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                final TextView view = tagViews.get(i);
                view.setText(view.getText().toString().replace(" ×", ""));
                selectedFlags.set(i, false);
                view.setBackgroundResource(R.drawable.video_tag_single);
                view.setTextColor(Color.parseColor("#f4501d"));
            }
        }
    }
}
