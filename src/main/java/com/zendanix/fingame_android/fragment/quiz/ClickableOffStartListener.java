/*
 * Turns off clicks on the owning QuizDetailFragment's flipLayout as soon as an attached animation
 * starts. ClickableOnEndListener turns them back on.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClickableOffStartListener extends AnimatorListenerAdapter {

    final QuizDetailFragment outer;

    ClickableOffStartListener(QuizDetailFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        outer.flipLayout.setClickable(false);
    }
}
