/*
 * Turns clicks on the owning QuizDetailFragment's flipLayout back on when an attached animation
 * ends, undoing ClickableOffStartListener. A cancelled animator also reaches onAnimationEnd.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClickableOnEndListener extends AnimatorListenerAdapter {

    final QuizDetailFragment outer;

    ClickableOnEndListener(QuizDetailFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        outer.flipLayout.setClickable(true);
    }
}
