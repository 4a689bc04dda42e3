/*
 * Sets the given view to GONE when the animation ends, so the view no longer takes any layout
 * space afterwards.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final CRFACourseListActivity activity;
    final View view;

    HideOnAnimationEndListener(CRFACourseListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
