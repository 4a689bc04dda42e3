/*
 * Runs a three-page swipe guide. A ViewPager shows three GuideFragment pages, and onPageSelected
 * calls showPage to update a separate banner ImageView and three indicator ImageViews. The
 * fragment list, the background list and the indicator list are all indexed by the same page
 * position, so they must keep the same length and order. The skip and start buttons both lead to
 * enterApp. enterApp picks the login or main screen depending on whether UserApi holds a user
 * ticket, then finishes this activity.
 */
package com.zendanix.fingame_android.activity.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.user.LoginActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.GuideFragment;
import com.zendanix.fingame_android.util.AppUtil;

import java.util.ArrayList;

/**
 * Welcome screen
 * From Viewpager
 *
 */
public class LoadingViewpagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private FragmentAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView bannerImage;
	//skip btn
	private ImageView skipButton, startButton;
	//page indicator images
	private ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
	/**
	 * Pages for the adapter; index i pairs with bannerResIds index i and indicatorViews index i.
	 */
	private ArrayList<BaseFragment> bannerItems = new ArrayList<BaseFragment>();
	/**
	 * Background drawable for each page, read by showPage with the selected position.
	 */
	private ArrayList<Integer> bannerResIds = new ArrayList<Integer>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_viewpager);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        initViews();
    }

    private void initViews() {
    	viewPager = (ViewPager)findViewById(R.id.loading_viewpager);
    	bannerImage = (ImageView)findViewById(R.id.loading_viewpager_banner);
    	skipButton = (ImageView)findViewById(R.id.loading_viewpager_skip);
    	startButton = (ImageView)findViewById(R.id.loading_viewpager_start);
    	//SKIP
    	skipButton.setOnClickListener(this);
    	//START
    	startButton.setOnClickListener(this);
    	ImageView indicator1 = (ImageView)findViewById(R.id.loading_viewpager_indicator_1);
    	ImageView indicator2 = (ImageView)findViewById(R.id.loading_viewpager_indicator_2);
    	ImageView indicator3 = (ImageView)findViewById(R.id.loading_viewpager_indicator_3);
    	indicatorViews.add(indicator1);
    	indicatorViews.add(indicator2);
    	indicatorViews.add(indicator3);
    	
    	AppUtil.getVersionCode(this);
    	
    	GuideFragment fragment1 = new GuideFragment();
    	fragment1.setImageResId(R.drawable.banner_loading_1);
    	GuideFragment fragment2 = new GuideFragment();
    	fragment2.setImageResId(R.drawable.banner_loading_2);
    	GuideFragment fragment3 = new GuideFragment();
    	fragment3.setImageResId(R.drawable.banner_loading_3);
    	bannerItems.add(fragment1);
    	bannerItems.add(fragment2);
    	bannerItems.add(fragment3);
    	
    	bannerResIds.add(R.drawable.loading_background_1);
    	bannerResIds.add(R.drawable.loading_background_2);
    	bannerResIds.add(R.drawable.loading_background_3);
		
    	pagerAdapter.setFragments(bannerItems);
    	viewPager.setAdapter(pagerAdapter);
    	viewPager.setCurrentItem(0);
    	// The listener is added after setCurrentItem(0), so that call never reaches showPage. The
    	// first page shows whatever the layout sets until the user swipes.
    	viewPager.addOnPageChangeListener(this);
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		showPage(position);
	}
	
	public void showPage(int position) {
		bannerImage.setImageDrawable(getResources().getDrawable(bannerResIds.get(position)));
		// Exactly one indicator gets the bai drawable and the rest get hei; for example, position
		// 1 gives hei, bai, hei.
		for (int i = 0; i < indicatorViews.size(); i++) {
			if (position == i) {
				indicatorViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.bai));
			} else {
				indicatorViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.hei));
			}
		}
		//Hide skip button and display the start button
		if (position == indicatorViews.size() - 1) {
			skipButton.setVisibility(View.INVISIBLE);
			startButton.setVisibility(View.VISIBLE);
		} else {
			skipButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Direct entrance to the APP
	 */
	public void enterApp() {
		// A null ticket sends the user to login; any ticket goes straight to MainActivity_.
		if (UserApi.getInstance().getUserTicket() == null) {
    		this.startActivity(new Intent(this, LoginActivity.class));
			// overridePendingTransition is called right after startActivity so the fade applies to
			// this switch, and finish removes the guide from the back stack.
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity_.class);
			this.startActivity(intent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Skip and start end the guide the same way; they differ only in which page shows them.
		switch (v.getId()) {
		case R.id.loading_viewpager_skip:
			this.enterApp();
			break;
		case R.id.loading_viewpager_start:
			this.enterApp();
			break;
		}
	}
}
