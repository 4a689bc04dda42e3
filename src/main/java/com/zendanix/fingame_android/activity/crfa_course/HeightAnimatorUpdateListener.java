/*
 * On each ValueAnimator frame, sets the given view's layout height to the animated value.
 * Reapplying the params is what makes the view lay out again at that height.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CRFACourseListActivity activity;
    final View view;

    HeightAnimatorUpdateListener(CRFACourseListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values, as ValueAnimator.ofInt does;
        // Float values would throw ClassCastException.
        final int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }
}
