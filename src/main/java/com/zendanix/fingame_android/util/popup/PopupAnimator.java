/*
 * Runs the 200 ms scale animations that open and close the countdown, quiz and tip popups.
 * showScaleIn grows a view from zero to full size on both axes. dismissWithDelay shrinks the view
 * back to zero and, 200 ms later, posts a PopupDismissRunnable with the window, so the window is
 * handed over only after the shrink has run. Instances keep no state.
 */
package com.zendanix.fingame_android.util.popup;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

public class PopupAnimator {

    /**
     * animation - scale in
     */
    public void showScaleIn(View target) {
        PropertyValuesHolder pHScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pHScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pHScaleY, pHScaleX).setDuration(200);
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * dismiss the popup with animation
     */
    public void dismissWithDelay(final PopupWindow popupWindow, View target) {
        if(popupWindow != null) {
            hideScaleOut(target);
            // The 200 ms delay matches the animator's duration; a null window skips both the
            // shrink and the delayed hand-over.
            new Handler().postDelayed(new PopupDismissRunnable(this, popupWindow), 200);
        }
    }

    /**
     * animation - scale out
     */
    public void hideScaleOut(View target) {
        PropertyValuesHolder pHScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(1f, 0f));

        PropertyValuesHolder pHScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(1f, 0f));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pHScaleY, pHScaleX).setDuration(200);
        animator.setRepeatCount(0);
        animator.start();
    }
}
