package com.zendanix.fingame_android.fragment.quiz;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen zoomable view of one image. Call setImageUrl before initViews runs, because the
 * image is loaded only once, from the imageUrl value read at that point.
 */
public class PhotoViewFragment extends BaseFragment {
    private String imageUrl;
    private PhotoView photoView;
    
    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_photo_view);
        photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        Glide.with(getActivity()).load(imageUrl).dontAnimate().into(photoView);
        photoView.setOnPhotoTapListener(new ExitOnTapListener(this));
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Uses the same page name string as onPageEnd in onPause, so that analytics can pair the start
    	// and end of this page.
    	MobclickAgent.onPageStart("步步为营，放大图片页面");
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("步步为营，放大图片页面");
    }
}
