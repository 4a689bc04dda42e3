/*
 * Shows one image that Glide loads from the URL given to newInstance. The URL travels through the
 * fragment arguments under "param1" and is read back in initViews; refreshData loads the same URL
 * into the same view again. onResume and onPause mark the page start and end for MobclickAgent
 * under one fixed page name.
 */
package com.zendanix.fingame_android.fragment2;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片预览
 */
public class ImagePreviewFragment extends BaseFragment {
    private String imageUrl;

    public static ImagePreviewFragment newInstance(String imageUrl) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so that it is restored with the fragment; initViews reads
        // it back under the same key.
        args.putSerializable("param1", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }
    private ImageView imageView;

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_image_preview);
        imageView = (ImageView) rootView.findViewById(R.id.image_preview);
        imageUrl = (String) getArguments().getSerializable("param1");
        // dontAnimate makes Glide show the image without its default transition.
        Glide.with(getActivity()).load(imageUrl).dontAnimate().into(imageView);
    }

    @Override
    public void refreshData() {
        // Needs initViews to have run first, because imageView and imageUrl are assigned there.
        Glide.with(getActivity()).load(imageUrl).dontAnimate().into(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageEnd below must use the same page name, or the start and the end will not pair up.
        MobclickAgent.onPageStart("步步为营，放大图片页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("步步为营，放大图片页面");
    }
}
