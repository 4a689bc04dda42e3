/*
 * Added by CrfaHomeFragment.collapseView to its height animator. When the animation ends it sets
 * the view GONE, which onClick then reads as the collapsed state.
 */
package com.zendanix.fingame_android.fragment2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final CrfaHomeFragment owner;
    final View targetView;

    HideOnAnimationEndListener(CrfaHomeFragment owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setVisibility(View.GONE);
    }
}
