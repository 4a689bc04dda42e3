/*
 * Serves a ViewPager its pages from a list of BaseFragment instances. getItem returns the fragment
 * at the requested position, getCount returns the list size, and setFragments swaps in a new list.
 */
package com.zendanix.fingame_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zendanix.fingame_android.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	/**
	 * Starts as an empty list, so getCount() returns 0 and no page is requested until setFragments
	 * is called.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Keeps the passed list itself, not a copy. A null list makes getCount() throw when it reads the
	 * size.
	 */
	public void setFragments(ArrayList<BaseFragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
