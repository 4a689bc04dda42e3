package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Both tap callbacks close the hosting activity; PhotoView 1.2.4 calls only onPhotoTap.
 */
class ExitOnTapListener implements PhotoViewAttacher.OnPhotoTapListener {
  private final PhotoViewFragment f;

  ExitOnTapListener(PhotoViewFragment f) {
    this.f = f;
  }

  public void a() {
    f.getActivity().finish();
  }

  @Override
  public void onPhotoTap(View view, float x, float y) {
    f.getActivity().finish();
  }
}
