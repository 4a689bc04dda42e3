/*
 * Two kinds of animation are handled: tween animations run through View.startAnimation, while
 * property animators are inflated, bound to the view with setTarget and started.
 */
package com.zendanix.fingame_android.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads view animations (res/anim) and property animators (res/animator) and plays them on a view.
 */
public class AnimationHelper {

    public static Animation loadAnimation(Context context, int animId) {
        return AnimationUtils.loadAnimation(context, animId);
    }

    /**
     * Each call loads a new Animation, which replaces any animation the view is already running.
     */
    public static void startAnimation(Context context, int animId, View view) {
        view.startAnimation(loadAnimation(context, animId));
    }

    /**
     * A fresh animator is inflated on every call, so repeated calls on one view start independent
     * animators.
     */
    public static void playAnimation(Context context, int animatorId, View view) {
        Animator animator = AnimatorInflater.loadAnimator(context, animatorId);
        animator.setTarget(view);
        animator.start();
    }
}
