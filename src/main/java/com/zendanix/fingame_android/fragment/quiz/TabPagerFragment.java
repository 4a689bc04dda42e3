/*
 * Hosts three child pages in a view pager switched by three tab labels, each with an underline
 * indicator. findViews fills parallel lists of labels, indicators and pages, all keyed by the same
 * index. showTab moves the pager, highlights the chosen label and refreshes the records page when
 * index 2 is chosen. Page-change callbacks are empty, so the highlight changes only through
 * showTab.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.widget.MyViewPager;

import java.util.ArrayList;

public class TabPagerFragment extends BaseFragment implements OnPageChangeListener{
	private MyViewPager viewPager;
	private ViewHolder titleBar;
	/**
	 * Index i in tabLabels, tabIndicators and pages refers to the same tab, so all three lists
	 * must keep the same order and length.
	 */
	private ArrayList<TextView> tabLabels = new ArrayList<TextView>();
	private ArrayList<View> tabIndicators = new ArrayList<View>();
	private FragmentAdapter pagerAdapter;
	private ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();
	private void findViews() 
	{
		titleBar = new ViewHolder(getActivity(), rootView, this);
		titleBar.setTitle(getResources().getString(R.string.title_performance_account));
		TextView guessRecordTab = (TextView)rootView.findViewById(R.id.guess_record_tv);
		TextView performanceTab = (TextView)rootView.findViewById(R.id.performance_tv);
		TextView statisticTab = (TextView)rootView.findViewById(R.id.statistic_tv);
		tabLabels.add(guessRecordTab);
		tabLabels.add(performanceTab);
		tabLabels.add(statisticTab);
		View guessRecordIndicator = rootView.findViewById(R.id.guess_record_indicator_v);
		View performanceIndicator = rootView.findViewById(R.id.performance_indicator_v);
		View statisticIndicator = rootView.findViewById(R.id.statistic_indicator_v);
		tabIndicators.add(guessRecordIndicator);
		tabIndicators.add(performanceIndicator);
		tabIndicators.add(statisticIndicator);
		viewPager = (MyViewPager)rootView.findViewById(R.id.root_vp);
		// setNoScroll(true) is set on the pager, and tabs are switched through TabClickListener.
		viewPager.setNoScroll(true);
		pagerAdapter = new FragmentAdapter(getChildFragmentManager());
		for(int i = 0; i < tabLabels.size();i++)
		{
			tabLabels.get(i).setOnClickListener(new TabClickListener(this, i));
		}
		// This runs before pages is filled, which works only because showTab reads pages at index
		// 2 alone. Calling showTab(2) here would fail on the empty list.
		showTab(0);
		PerformanceListFragment listFragment = new PerformanceListFragment();
		UserPerformanceFragment userPerformanceFragment = new UserPerformanceFragment();
		GuessRecordsFragment guessRecordsFragment = new GuessRecordsFragment();
		// Page order: 0 is PerformanceListFragment, 1 is UserPerformanceFragment and 2 is
		// GuessRecordsFragment, which showTab and refreshData cast to by index.
		pages.add(listFragment);
		pages.add(userPerformanceFragment);
		pages.add(guessRecordsFragment);
		pagerAdapter.setFragments(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * For example, position 1 turns label 1 red with its indicator visible, and labels 0 and 2
	 * turn dark with their indicators invisible.
	 */
	void showTab(int position) {
		viewPager.setCurrentItem(position);
		for(int i = 0; i < tabLabels.size(); i++)
		{
			if(position == i)
			{
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.font_red));
				tabIndicators.get(i).setVisibility(View.VISIBLE);
				if(position==2)
				{
					((GuessRecordsFragment)pages.get(2)).refreshData();
				}
			}
			else
			{
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.second_font_dark));
				tabIndicators.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void initViews() {
		inflateLayout(R.layout.fragment_tab_pager);
		findViews();
	}

	/**
	 * Forwards the refresh to the page at index 2 only.
	 */
	@Override
	public void refreshData() 
	{
		((GuessRecordsFragment)pages.get(2)).refreshData();
	}

	/**
	 * These callbacks are empty, so tab highlights do not follow page changes.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0){}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageSelected(int position) {}

	/**
	 * The title bar passes this fragment as its click listener, and its left button closes the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			getActivity().finish();
			break;
		}
	}

}
