package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;

import uk.co.senab.photoview.j;

/**
 * Both tap callbacks close the hosting activity.
 */
class ExitOnTapListener implements j {
  private final PhotoViewFragment f;

  ExitOnTapListener(PhotoViewFragment f) {
    this.f = f;
  }

  @Override
  public void a() {
    f.c().finish();
  }

  @Override
  public void a(View view, float x, float y) {
    f.c().finish();
  }
}
