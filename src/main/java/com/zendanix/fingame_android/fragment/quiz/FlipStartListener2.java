/*
 * Makes FlipCardFragment's flipCard unclickable when the front-to-back animator set starts, until
 * FlipEndListener2 re-enables it at the end of the back-to-front set.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipStartListener2 extends AnimatorListenerAdapter {

    final FlipCardFragment outer;

    FlipStartListener2(FlipCardFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        outer.flipCard.setClickable(false);
    }
}
