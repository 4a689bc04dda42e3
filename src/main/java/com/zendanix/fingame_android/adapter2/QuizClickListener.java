/*
 * Opens CRFAExerciseSingleActivity for the quiz bound to the tapped row with request code 1,
 * starting it from the adapter's f().
 */
package com.zendanix.fingame_android.adapter2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CRFAExerciseSingleActivity;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;

class QuizClickListener implements View.OnClickListener {

    final CRFAQuizModel quiz;
    final QuizAdapter adapter;

    QuizClickListener(QuizAdapter adapter, CRFAQuizModel quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("quiz", quiz);
        // The title is read from the adapter at tap time, so it reflects the latest setTitle
        // rather than the title set when the row was bound.
        intent.putExtra("title", adapter.title);
        intent.setClass(adapter.f(), CRFAExerciseSingleActivity.class);
        adapter.f().startActivityForResult(intent, 1);
    }

}
