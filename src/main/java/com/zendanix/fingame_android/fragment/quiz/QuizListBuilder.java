/*
 * Builds the quiz pager's pages when the data changes. Each QuizModel becomes a FlipCardFragment
 * when hideFlg is 1, or otherwise a QuizDetailFragment with a theme index, each with the host as
 * click listener. A QuizFlipFragment for a blank model is appended as the last page. The list goes
 * to host.quizPagerAdapter and is also put, serialized in a Bundle under "fragment", into a what=1
 * message sent to host.delayHandler after 100 ms. That message starts the backward paging which
 * reads that key.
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
class QuizListBuilder implements OnDataChangedListener {

    final QuizListFragment host;

    final List quizModels;

    QuizListBuilder(QuizListFragment host, List quizModels) {
        this.host = host;
        this.quizModels = quizModels;

    }

    @Override
    public void onDataChanged() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        int index = 0;
        HashSet<Integer> ranges = new HashSet<>();
        // themeIndexes is read with get(i) for every detail page, so it needs at least quizModels.size()
        // entries.
        List<Integer> themeIndexes = DrawableUtil.pickIndexes(index, 7, quizModels.size(), quizModels.size(), ranges);

        for (int i = 0; i < quizModels.size(); i++) {
            final QuizModel quizModel = (QuizModel) quizModels.get(i);
            // Each model, including the trailing blank one, records host.isFetching as it stands
            // when the pages are built.
            quizModel.isSwitchCategory = host.isFetching;

            if (quizModel.hideFlg == 1) {
                FlipCardFragment flipFragmentF = FlipCardFragment.newInstance(quizModel, host.currentCategory);
                flipFragmentF.setClickListener(host);
                list.add(flipFragmentF);
            } else {
                QuizDetailFragment detailFragment = QuizDetailFragment.newInstance(quizModel, host.currentCategory);
                // Only detail pages take a theme index; flip cards leave their slot in themeIndexes
                // unused.
                detailFragment.setThemeIndex(themeIndexes.get(i));
                detailFragment.setClickListener(host);
                list.add(detailFragment);
            }
        }

        // The trailing page makes the list one longer than quizModels: 3 models give 4 pages at
        // positions 0 to 3, with this page at 3.
        QuizModel emptyModel = new QuizModel();
        emptyModel.isSwitchCategory = host.isFetching;
        list.add(QuizFlipFragment.newInstance(emptyModel, host.currentCategory));

        host.quizPagerAdapter.setFragments(list);

        Message msg = host.delayHandler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment", list);
        msg.setData(bundle);

        // The same list object goes both to the adapter and into the message, so the paging steps
        // address the pages the adapter holds.
        host.delayHandler.sendMessageDelayed(msg, 100);
    }

}
