/*
 * Shows the user's own submitted questions in a list with pull-to-refresh and load-more, plus a
 * share menu in the title bar. Every page request goes through QaApi.getUserQuestions with values
 * taken from the adapter, and each reply arrives as a QuestionList event on the main thread. The
 * loadingMore flag is the state shared between request and reply: it is set before each request
 * and read when the reply comes back to decide whether the list is loaded or its end has been
 * reached.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter4.QuestionAdapter;
import com.zendanix.fingame_android.api.QaApi;
import com.zendanix.fingame_android.event.user.QuestionList;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.ShareMenuPopup;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserInfoSubmitQuestionActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.g, com.jtech.view.q {

    private ViewHolder      titleBar;
    private RefreshLayout   refreshLayout;
    private JRecyclerView   recyclerView;
    private QuestionAdapter adapter;

    /**
     * pageSize and pageIndex are handed to the adapter once in initViews; later changes to these
     * fields are not passed on.
     */
    private int     pageIndex   = 0;
    private int     pageSize    = 30;
    private int     shareType   = 0;
    private boolean loadingMore = false;

    //initializers

    private void initViews() {
        titleBar = new ViewHolder(this, this);
        titleBar.setTitle("我的提问");
        titleBar.showRightIconImage(R.drawable.user_question_title_share);

        refreshLayout = (RefreshLayout)findViewById(R.id.rl_over_home);
        refreshLayout.setColorSchemeResources(R.color.main_orange);
        recyclerView = (JRecyclerView)findViewById(R.id.listview_home);
        recyclerView.setLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAdapter(this);
        adapter.e(pageSize);
        adapter.d(pageIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnItemClickListener(this);
    }

    //item click listener

    @Override
    public void a(com.jtech.view.h viewHolder, View v, int p) {

    }

    //refresh and load-more listeners

    @Override
    public void c_() {
        // Cleared before the request, so adapter.c and the later reply both treat this as a
        // fresh load.
        loadingMore = false;
        QaApi.getInstance().getUserQuestions(0, "" + adapter.c(loadingMore), "" + adapter.j());
    }

    @Override
    public void n() {
        // Set before the request so both adapter.c and the reply handler treat this as a
        // load-more.
        loadingMore = true;
        QaApi.getInstance().getUserQuestions(0, "" + adapter.c(loadingMore), "" + adapter.j());
    }

    //OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.mqz_item_right_layout:
                // A tap while the share popup is already showing is ignored instead of opening a
                // second one.
                if (ShareMenuPopup.popupWindow != null && ShareMenuPopup.isShowing()) {
                    break;
                }
                ShareMenuPopup.show(this, titleBar.rightLayout, this, shareType);
                break;
        }
    }

    //super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info_submit_question);

        initViews();
        // The first load uses loadingMore's initial false, the same path as a refresh.
        QaApi.getInstance().getUserQuestions(0, "" + adapter.c(loadingMore), "" + adapter.j());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus subscriber

    public void onEventMainThread(QuestionList event) {
        // Called before the code check, so it runs for failed replies too; a non-zero code changes
        // nothing else.
        refreshLayout.a();
        if (event.code == 0) {
            List<GetQuestionModel> questions = event.questions;
            // A fresh load always hands the list to the adapter, even when empty; a load-more with
            // items does the same, and a load-more with zero items only switches the list to its
            // finished state without touching the adapter.
            if (!loadingMore) {
                recyclerView.setLoadCompleteState();
                adapter.a(questions, loadingMore);
            } else if(questions.size() > 0) {
                recyclerView.setLoadCompleteState();
                adapter.a(questions, loadingMore);
            } else {
                recyclerView.setLoadFinishState();
            }
        }
    }
}
