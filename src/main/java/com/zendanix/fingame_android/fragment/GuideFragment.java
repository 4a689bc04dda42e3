/*
 * Shows one guide image whose drawable id is handed in through setImageResId and kept across
 * recreation in the saved state under "imageResId". The drawable is set in initViews, which
 * BaseFragment.onCreate runs, and onResume and onPause report the page to MobclickAgent.
 */
package com.zendanix.fingame_android.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.umeng.analytics.MobclickAgent;

public class GuideFragment extends BaseFragment {

    private ImageView imageView;
    private int imageResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, because BaseFragment.onCreate runs initViews.
        if (savedInstanceState != null) {
            imageResId = savedInstanceState.getInt("imageResId", imageResId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the restore in onCreate can rebuild the same image after the fragment is
        // recreated.
        outState.putInt("imageResId", imageResId);
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_guide);
        imageView = (ImageView)rootView.findViewById(R.id.guideImage);
        // imageResId must be set through setImageResId before this runs, or restored from saved state.
        imageView.setImageDrawable(getResources().getDrawable(imageResId));
    }

    /**
     * Must be called before the fragment's onCreate; a later call changes the field but not the
     * image already set.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the two strings must stay
        // identical.
        MobclickAgent.onPageStart("首页引导");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页引导");
    }
}
