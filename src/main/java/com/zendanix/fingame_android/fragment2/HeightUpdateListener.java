/*
 * Drives the dropdown animation for CrfaHomeFragment.createHeightAnimator: on each frame it copies
 * the animator's current integer into the target view's layout height.
 */
package com.zendanix.fingame_android.fragment2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CrfaHomeFragment owner;
    final View targetView;

    HeightUpdateListener(CrfaHomeFragment owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animator is built with ValueAnimator.ofInt.
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.height = value;
        targetView.setLayoutParams(layoutParams);
    }
}
