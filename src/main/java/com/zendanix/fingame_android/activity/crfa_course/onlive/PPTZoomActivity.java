/*
 * Second slide pager for the same "ppts" list, with back and close buttons whose behaviour depends
 * on the "isLandScape" extra. In portrait the back button broadcasts "ppt_go_back" before
 * finishing, which reaches the receiver that PPTNormalActivity registers; close, and back in
 * landscape, only finish this screen. Pages and the indicator are built the same way as in
 * PPTNormalActivity.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment2.ImagePreviewFragment;
import com.zendanix.fingame_android.model.live.PPTModel;

import java.util.ArrayList;

public class PPTZoomActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TextView pageIndicator;
    private ImageView backButton, closeButton;
    private FragmentAdapter pagerAdapter;
    private ArrayList<PPTModel> ppts;
    /**
     * Taken from the "isLandScape" extra and false when it is absent; it must be read before
     * initViews, which sets the close button's visibility from it.
     */
    private boolean isLandScape;
    private ArrayList<BaseFragment> pageFragments = new ArrayList<>();

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.ppt_zoom_pager);
        backButton = (ImageView) findViewById(R.id.ppt_zoom_back_button);
        closeButton = (ImageView) findViewById(R.id.ppt_zoom_close_button);
        pageIndicator = (TextView) findViewById(R.id.ppt_zoom_index_indicator);

        // Landscape hides the close button, so back is the only exit there.
        if (isLandScape) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
    }

    private void initPages() {
        // One ImagePreviewFragment per slide, in list order; ppts must be non-null.
        for (int i = 0; i < ppts.size(); i++) {
            ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(ppts.get(i).attUrl);
            pageFragments.add(fragment);
        }

        pagerAdapter.setFragments(pageFragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pageIndicator.setText("1" + "/" + ppts.size());

        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shows the 0-based position as a 1-based count, so position 0 of 3 slides reads "1/3".
        pageIndicator.setText((position + 1) + "/" + ppts.size());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ppt_zoom_back_button:
                // Landscape back only finishes; portrait back broadcasts first, so the screen that
                // opened this one can react to it too.
                if (isLandScape) {
                    finish();
                } else {
                    intent = new Intent("ppt_go_back");
                    sendBroadcast(intent);
                    finish();
                }
                break;

            case R.id.ppt_zoom_close_button:
                // Close finishes only this screen and sends no broadcast.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // Both extras are read before setContentView and initViews, which depend on them.
        isLandScape = intent.getBooleanExtra("isLandScape", false);
        ppts = (ArrayList<PPTModel>) intent.getSerializableExtra("ppts");
        setContentView(R.layout.begin_course_ppt_zoom_layout);
        initViews();
        initPages();
    }
}
