/*
 * Reacts to one answered quiz page of the exercise activity. It enables the next button, or on the
 * last page sets confirmExit instead. It records the answered position and raises either the
 * correct or the failed counter. It also rewrites the done/total label, reading the current counts
 * back from the text views.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import java.util.ArrayList;

class AnswerResultListener implements AnswerCallback {
    final ExercisePagerAdapter adapter;
    final int position;
    final ArrayList list;

    AnswerResultListener(ExercisePagerAdapter adapter, int position, ArrayList list) {
        this.adapter = adapter;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onAnswered(boolean correct) {
        // The last page has no next page, so only exit confirmation is flagged there.
        if (position == list.size() - 1) {
            adapter.activity.confirmExit = true;
        } else {
            adapter.activity.updateNextButton(true);
        }
        adapter.activity.currentQuizSeq = position;
        String correctStr = adapter.activity.correctCountView.getText().toString();
        String failStr = adapter.activity.failCountView.getText().toString();
        // The counts live only in the views' text, so that text must stay a plain integer or
        // parseInt throws.
        int correctCount = Integer.parseInt(correctStr);
        int failCount = Integer.parseInt(failStr);
        if (correct) {
            adapter.activity.correctCountView.setText((correctCount + 1) + "");
            // With 3 correct and 1 failed out of 10, a correct answer shows 4 and 5/10; the failed
            // branch builds the same done label.
            adapter.activity.doneCountView.setText((correctCount + failCount + 1) + "/" + adapter.activity.sequenceExercise.totalCnt);
        } else {
            adapter.activity.failCountView.setText((failCount + 1) + "");
            adapter.activity.doneCountView.setText((correctCount + failCount + 1) + "/" + adapter.activity.sequenceExercise.totalCnt);
        }
    }
}
