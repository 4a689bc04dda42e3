/*
 * Forwards a tab label click to TabPagerFragment.showTab, with an index fixed when the listener is
 * created.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  private final TabPagerFragment f;
  private final int position;

  TabClickListener(TabPagerFragment f, int position) {
    this.f = f;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    f.showTab(position);
  }
}
