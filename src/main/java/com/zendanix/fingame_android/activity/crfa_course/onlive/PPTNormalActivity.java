/*
 * Pages through slide images passed in the "ppts" extra, one ImagePreviewFragment per slide, with
 * a "current/total" indicator. The zoom button opens PPTZoomActivity with the same list. A
 * receiver for the "ppt_go_back" broadcast, which PPTZoomActivity's back button sends when not in
 * landscape, is registered in onCreate and removed in onDestroy. The slide list must be read
 * before initPages, which builds the pages from it.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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

public class PPTNormalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TextView pageIndicator;
    private ImageView zoomButton, closeButton;
    private FragmentAdapter pagerAdapter;
    private ArrayList<PPTModel> ppts;
    /**
     * One fragment per slide, built once in initPages in slide order.
     */
    private ArrayList<BaseFragment> pageFragments = new ArrayList<>();
    /**
     * Built with a reference to this activity; the registration in onCreate and the unregistration
     * in onDestroy must stay paired.
     */
    private BroadcastReceiver goBackReceiver = new PPTNormalFinishReceiver(this);

    private void initViews() {
        zoomButton = (ImageView) findViewById(R.id.zoom_button);
        closeButton = (ImageView) findViewById(R.id.close_button);
        pager = (ViewPager) findViewById(R.id.ppt_normal_zoom_pager);
        pageIndicator = (TextView) findViewById(R.id.index_indicator);

        closeButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
    }

    private void initPages() {
        // ppts must be non-null here, and fragment order follows list order.
        for (int i = 0; i < ppts.size(); i++) {
            ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(ppts.get(i).attUrl);
            pageFragments.add(fragment);
        }

        pagerAdapter.setFragments(pageFragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // The indicator counts from 1: with 5 slides the first page shows "1/5"; an empty list
        // shows "1/0".
        pageIndicator.setText("1" + "/" + ppts.size());

        // The listener is added after the first page is set, so page 0's text comes from the line
        // above.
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
        // Converts the 0-based position to a 1-based count, so position 2 of 5 slides shows "3/5".
        pageIndicator.setText((position + 1) + "/" + ppts.size());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.zoom_button:
                intent = new Intent();
                // Sends the whole list and no "isLandScape" extra, so the zoom screen uses its
                // portrait behaviour and opens on its first slide.
                intent.putExtra("ppts", ppts);
                intent.setClass(this, PPTZoomActivity.class);
                startActivity(intent);
                break;

            case R.id.close_button:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before the layout is set; a missing extra leaves ppts null, and initPages then
        // fails.
        this.ppts = (ArrayList<PPTModel>) getIntent().getSerializableExtra("ppts");
        setContentView(R.layout.begin_course_ppt_normal_layout);

        IntentFilter filter = new IntentFilter("ppt_go_back");
        // Registered before the views are built, so the receiver is active for the whole life of
        // the activity.
        this.registerReceiver(goBackReceiver, filter);

        initViews();
        initPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(goBackReceiver);
    }
}
