package com.zendanix.fingame_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.zendanix.fingame_android.fragment.BaseFragment;

import java.util.List;

public class RefreshablePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<BaseFragment> items = null;

    private OnDataChangedListener listener;

    /**
     * items must be non-null, because setFragments and getCount() read it without a check.
     */
    public RefreshablePagerAdapter(FragmentManager fm, List<BaseFragment> items) {
        super(fm);
        this.items = items;
        fragmentManager = fm;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt whenever the data changes
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("YiPageAdapter", "ITEM CREATED...");
        return items.get(position);
    }

    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored. The old list is walked before the field is reassigned, because
     * the loop reads this.items; each old fragment is removed at once, before the pager's own
     * transaction looks its page up again by tag.
     */
    public void setFragments(List<BaseFragment> items) {
        if (items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                fragmentManager.beginTransaction().remove(this.items.get(i)).commitNowAllowingStateLoss();
            }
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The listener runs first, so any data it changes is in place before notifyDataSetChanged() is called.
     */
    public void refresh() {
        if (listener != null) {
            listener.onDataChanged();
        }
        // notifies the pager that its data changed
        notifyDataSetChanged();
    }
}
