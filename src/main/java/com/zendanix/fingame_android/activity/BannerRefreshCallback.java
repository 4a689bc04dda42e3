/*
 * Does the same work as BannerLoadCallback, with identical logic. On a data change it wraps each
 * captured banner model in a BannerFragment, in order, hands the fragments to the activity's
 * bannerAdapter, and then reports the models through onBannersLoaded.
 */
package com.zendanix.fingame_android.activity;

import com.zendanix.fingame_android.adapter.OnDataChangedListener;
import com.zendanix.fingame_android.fragment.BannerFragment;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

class BannerRefreshCallback implements OnDataChangedListener {
    final MainActivity_ mainActivity;
    final List<BannerModel> bannerModels;

    BannerRefreshCallback(MainActivity_ mainactivity, List<BannerModel> models) {
        super();
        mainActivity = mainactivity;
        bannerModels = models;
    }

    @Override
    public void onDataChanged() {
        // A fresh list is created on each call. When the captured model list is empty, the adapter
        // and onBannersLoaded both still receive empty input.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        int i = 0;

        while (i < bannerModels.size()) {
            BannerModel info = bannerModels.get(i);
            fragmentList.add(BannerFragment.newInstance(info));
            ++i;
        }
        // The fragments are set before the activity is notified, the same order BannerLoadCallback
        // uses.
        mainActivity.bannerAdapter.setFragments(fragmentList);
        mainActivity.onBannersLoaded(bannerModels);
    }
}
