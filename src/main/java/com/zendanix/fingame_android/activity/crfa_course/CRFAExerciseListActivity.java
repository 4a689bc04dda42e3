/*
 * Loads the quizzes of one chapter for the id in the Intent, lists them in a recycler, and
 * launches the sequential session. onCreate sends the request through CourseApi and registers on
 * EventBus. The reply arrives as a CrfaQuizzesResponse in onEventMainThread, which stores the
 * list, the sequence progress and the chapter and hands the list to the adapter. Tapping ll_start
 * packs these into the extras that CRFAExerciseByOrderActivity reads. Returning from that activity
 * refetches, so the progress counters are refreshed.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter2.QuizAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event.quiz.CrfaQuizzesResponse;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.SequenceExerciseModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * CRFA 题目列表页面
 */
public class CRFAExerciseListActivity extends BaseActivity {

    private JRecyclerView recyclerView;
    private QuizAdapter adapter;
    private String title;
    /**
     * Defaults to -1 when the Intent has no "id" extra, and that value is still sent in the
     * request.
     */
    private long quizId;
    /**
     * quizList, sequenceExercise and chapter stay null until a response with code 0 arrives; the
     * ll_start handler dereferences sequenceExercise and chapter, so starting depends on a
     * successful load.
     */
    private ArrayList<CRFAQuizModel> quizList;
    private ToggleLayout loader;

    private SequenceExerciseModel sequenceExercise;

    private ChapterModel chapter;

    private void initViews() {
        ViewHolder holder = new ViewHolder(this, this);
        holder.setTitle(title);
        loader = new ToggleLayout(this, this);
        recyclerView = (JRecyclerView) findViewById(R.id.rv);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new QuizAdapter(this);
        // Clicks on views the adapter binds to this listener land in onClick below.
        adapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.e(0);
        adapter.d(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtError:
                // Retrying from the error view reissues the same request; the reply again comes
                // through onEventMainThread.
                CourseApi.getInstance().getCrfaQuizzes(quizId);
                break;
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.ll_start:
                Intent intent2 = new Intent();
                // The keys "title", "list" (inside a Bundle) and "sequenceExercise" match what
                // CRFAExerciseByOrderActivity reads in onCreate; the target takes the resume
                // position from sequenceExercise.lastQuizSeq, not from the separate "lastQuizSeq"
                // extra.
                intent2.putExtra("title", chapter.name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", quizList);
                intent2.putExtra("list", bundle);
                intent2.putExtra("sequenceExercise", sequenceExercise);
                intent2.putExtra("lastQuizSeq", sequenceExercise.lastQuizSeq);
                intent2.setClass(this, CRFAExerciseByOrderActivity.class);
                startActivityForResult(intent2, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored: any return reloads the list so that done and
        // last-position counts reflect the session just left.
        CourseApi.getInstance().getCrfaQuizzes(quizId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        quizId = intent.getLongExtra("id", -1);
        setContentView(R.layout.activity_crfa_exercise_list);
        CourseApi.getInstance().getCrfaQuizzes(quizId);
        initViews();
        // Paired with the unregister in onDestroy; without it onEventMainThread would receive
        // nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 题目列表响应事件
     *
     * @param event 请求返回对象
     */
    public void onEventMainThread(CrfaQuizzesResponse event) {
        // Code 0 shows the list, 1001 hides the list and shows the ToggleLayout with its retry
        // view, and any other code only shows a toast, leaving the views as they were.
        if (event.code == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            loader.hide();
            quizList = event.crfaQuizzes.quizList;
            sequenceExercise = event.crfaQuizzes.sequenceExercise;
            chapter = event.crfaQuizzes.chapter;
            adapter.setTitle(chapter.name);
            // Only the first element carries the chapter-wide progress summary and chapter name;
            // the size check keeps get(0) from throwing on an empty chapter.
            if (quizList.size() > 0) {
                quizList.get(0).doneCntSeq = sequenceExercise.doneCnt;
                quizList.get(0).totalCntSeq = sequenceExercise.totalCnt;
                quizList.get(0).lastQuizSeqSeq = sequenceExercise.lastQuizSeq;
                quizList.get(0).chapterName = chapter.name;
            }
            adapter.a(quizList);
        } else if (event.code == 1001) {
            recyclerView.setVisibility(View.GONE);
            loader.show();
        } else {
            ToastUtil.showToast(this, "获取数据失败");
        }
    }
}
