/*
 * Keeps the exercise activity in step with pager swipes. It slides an image along with the scroll
 * offset. When a page is selected, it makes that page the current quiz and decides whether the
 * next button is enabled.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.support.v4.view.ViewPager;

class ExercisePageChangeListener implements ViewPager.OnPageChangeListener {
    final CRFAExerciseByOrderActivity activity;

    ExercisePageChangeListener(CRFAExerciseByOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int width = activity.viewPager.getWidth();
        activity.imageView.setTranslationX(width - positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentQuiz = activity.quizList.get(position);
        // Next is enabled only on a page other than the last whose index is at or below
        // currentQuizSeq, the last answered position; with seq 2, pages 0 to 2 enable it.
        if (position == activity.quizList.size() - 1) {
            activity.updateNextButton(false);
        } else if (activity.currentQuizSeq >= position) {
            activity.updateNextButton(true);
        } else {
            activity.updateNextButton(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
