/*
 * Supplies one quiz fragment per entry of the activity's quiz list. Each fragment gets an
 * AnswerResultListener for its own position, so its answers update the activity's counters and
 * buttons.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zendanix.fingame_android.fragment2.CRFAQuizFragment;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;

import java.util.ArrayList;

class ExercisePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final CRFAExerciseByOrderActivity activity;

    public ExercisePagerAdapter(CRFAExerciseByOrderActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        final ArrayList<CRFAQuizModel> list = activity.quizList;
        CRFAQuizFragment f = CRFAQuizFragment.newInstance(list.get(i));
        f.setResultListener(new AnswerResultListener(this, i, list));
        // Only the final page has finishing enabled; for a 5-item list that is index 4.
        if (i == list.size() - 1) {
            f.setFinishEnabled(true);
        } else {
            f.setFinishEnabled(false);
        }
        return f;
    }

    @Override
    public int getCount() {
        // The count is read from the same list getItem indexes, so the two stay consistent.
        return activity.quizList.size();
    }
}
