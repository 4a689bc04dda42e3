/*
 * Turns a list of QuizModel into pager pages once data changes. A model with hideFlg 1 becomes a
 * FlipCardFragment; any other model becomes a QuizDetailFragment with the host as click listener
 * and a theme index from DrawableUtil.pickIndexes at its position. A QuizFlipFragment built from a
 * blank QuizModel always closes the list. The pages go to host.quizPagerAdapter, and after 100 ms
 * a what=1 message carrying them in a Bundle under "fragment" reaches host.delayHandler to start
 * paging.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.os.Bundle;
import android.os.Message;

import com.zendanix.fingame_android.adapter.OnDataChangedListener;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.DrawableUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 根据题目数据构建答题页面，并开始翻页
 */
class QuizListBuilderAlt implements OnDataChangedListener {

    final QuizListFragment host;

    final List quizModels;

    QuizListBuilderAlt(QuizListFragment host, List quizModels) {
        this.host = host;
        this.quizModels = quizModels;

    }

    @Override
    public void onDataChanged() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        int index = 0;
        HashSet<Integer> ranges = new HashSet<>();
        // Every detail page reads its own position from this list, so it needs at least
        // quizModels.size() entries.
        List<Integer> themeIndexes = DrawableUtil.pickIndexes(index, 7, quizModels.size(), quizModels.size(), ranges);

        for (int i = 0; i < quizModels.size(); i++) {
            final QuizModel quizModel = (QuizModel) quizModels.get(i);
            // host.isFetching is copied into every model at build time, and later changes to the
            // flag do not reach pages already built.
            quizModel.isSwitchCategory = host.isFetching;

            if (quizModel.hideFlg == 1) {
                FlipCardFragment flipFragment = FlipCardFragment.newInstance(quizModel, host.currentCategory);
                flipFragment.setClickListener(host);
                list.add(flipFragment);
            } else {
                QuizDetailFragment detailFragment = QuizDetailFragment.newInstance(quizModel, host.currentCategory);
                detailFragment.setClickListener(host);
                // Theme indexes go to detail pages only; a flip card's slot in themeIndexes stays unused.
                detailFragment.setThemeIndex(themeIndexes.get(i));
                list.add(detailFragment);
            }
        }

        // The blank trailing page adds one to the page count, so the last index is
        // quizModels.size().
        QuizModel emptyModel = new QuizModel();
        emptyModel.isSwitchCategory = host.isFetching;
        list.add(QuizFlipFragment.newInstance(emptyModel, host.currentCategory));

        host.quizPagerAdapter.setFragments(list);

        Message msg = host.delayHandler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment", list);
        msg.setData(bundle);

        // The list is serialized into the Bundle under "fragment", the key the paging handler
        // reads back on each step.
        host.delayHandler.sendMessageDelayed(msg, 100);
    }

}
