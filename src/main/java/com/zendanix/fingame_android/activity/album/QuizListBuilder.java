/*
 * Turns the activity's quiz models into pager fragments when the data changes. A hideFlg of 1
 * gives a FlipCardFragment, and any other value gives a themed QuizDetailFragment. A
 * QuizFlipFragment report card is always appended, so the pager gets one page more than there are
 * quizzes. The list is then given to pagerAdapter and posted 100 ms later under "fragment" as
 * message 1, which FragmentSwitchHandler reads.
 */
package com.zendanix.fingame_android.activity.album;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zendanix.fingame_android.adapter.OnDataChangedListener;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.quiz.FlipCardFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizDetailFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizFlipFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.DrawableUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class QuizListBuilder implements OnDataChangedListener {
    final AlbumGameActivity activity;
    final List quizList;

    QuizListBuilder(AlbumGameActivity activity, List list) {
        this.activity = activity;
        quizList = list;
    }

    @Override
    public void onDataChanged() {
        ArrayList<BaseFragment> fList = new ArrayList<>();
        HashSet<Integer> idSet = new HashSet<>();
        // styleIndex is read at each quiz position i, so it must have at least one entry per quiz;
        // flip-card quizzes leave their entry unused.
        List<Integer> styleIndex = DrawableUtil.pickIndexes(0, 7, quizList.size(), quizList.size(), idSet);
        for (int i = 0; i < quizList.size(); i++) {
            QuizModel quiz = (QuizModel) quizList.get(i);
            // These assignments change the model objects held in quizList itself.
            quiz.comeFrom = activity.comeFrom;
            quiz.extraInfo = "" + activity.albumId;
            if (quiz.hideFlg == 1) {
                FlipCardFragment fragment = FlipCardFragment.newInstance(quiz, null);
                // The cast requires the activity to implement View.OnClickListener, or a
                // ClassCastException is thrown here.
                fragment.setClickListener((View.OnClickListener) activity);
                fList.add(fragment);
            } else {
                QuizDetailFragment fragment = QuizDetailFragment.newInstance(quiz, null);
                fragment.setClickListener((View.OnClickListener) activity);
                fragment.setThemeIndex(styleIndex.get(i));
                fList.add(fragment);
            }
        }

        //add quiz report card
        QuizModel quiz = new QuizModel();
        // The report card uses a new, empty QuizModel that carries only comeFrom and the album id,
        // set the same way as on each quiz.
        quiz.comeFrom = activity.comeFrom;
        quiz.extraInfo = "" + activity.albumId;
        BaseFragment reportFragment = QuizFlipFragment.newInstance(quiz, null);
        fList.add(reportFragment);

        activity.pagerAdapter.setFragments(fList);

        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment", fList);
        msg.setData(bundle);
        activity.handler.sendMessageDelayed(msg, 100);
    }
}
