/*
 * Makes FlipCardFragment's flipCard clickable again when the back-to-front animator set ends.
 * FlipStartListener2 disables it when the front-to-back set starts.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener2 extends AnimatorListenerAdapter {

    final FlipCardFragment outer;

    FlipEndListener2(FlipCardFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        outer.flipCard.setClickable(true);
    }
}
