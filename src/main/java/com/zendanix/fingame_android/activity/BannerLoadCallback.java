/*
 * Turns a list of banner models into banner pages when the adapter reports a data change. Each
 * call builds one BannerFragment per model in list order, gives that list to the activity's
 * bannerAdapter, and then passes the same models to onBannersLoaded. The model list is captured at
 * construction and read again on every call.
 */
package com.zendanix.fingame_android.activity;

import com.zendanix.fingame_android.adapter.OnDataChangedListener;
import com.zendanix.fingame_android.fragment.BannerFragment;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

class BannerLoadCallback implements OnDataChangedListener {
    final MainActivity_ mainActivity;
    final List<BannerModel> bannerModels;

    BannerLoadCallback(MainActivity_ mainactivity, List<BannerModel> models) {
        super();
        mainActivity = mainactivity;
        bannerModels = models;
    }

    @Override
    public void onDataChanged() {
        // A new list is built on every call. An empty model list yields an empty fragment list,
        // which still goes to the adapter and to onBannersLoaded.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        int i = 0;

        while (i < bannerModels.size()) {
            BannerModel info = bannerModels.get(i);
            fragmentList.add(BannerFragment.newInstance(info));
            ++i;
        }
        // The adapter receives the fragments before the activity is notified, so onBannersLoaded
        // runs after the pages are in place.
        mainActivity.bannerAdapter.setFragments(fragmentList);
        mainActivity.onBannersLoaded(bannerModels);
    }
}
