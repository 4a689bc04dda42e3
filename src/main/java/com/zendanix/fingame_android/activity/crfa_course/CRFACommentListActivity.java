/*
 * Shows the comments of one course, picked by the "uuid" intent extra, in a list that can be
 * refreshed and extended. Every load calls CourseApi.listCourseComments, and the result arrives
 * later as a CommentListResponse on EventBus. The loadingMore flag is set just before each request
 * and read when that response arrives, which is how onEventMainThread knows whether to append or
 * replace. Loads start in onStart and in the two listener callbacks. The right title button opens
 * CRFACommentSendActivity for the same uuid.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter2.CommentAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.model.crfa.ListCommentModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * 课程评论列表
 */
public class CRFACommentListActivity extends BaseActivity implements com.jtech.b.g, com.jtech.view.q {


    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;

    private CommentAdapter adapter;

    private String uuid;

    private int offset = 0;
    /**
     * Rows asked for per request. The adapter is given the same value, so requests use it through
     * j().
     */
    private int pageSize = 60;

    /**
     * Shared state between request and response: each request path sets it first, and
     * onEventMainThread reads it to choose append or replace.
     */
    private boolean loadingMore = false;

    private void initViews() {

        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.crfa_course_comment));
        viewHolder.showLeftIcon(R.drawable.global_low_return);

        refreshLayout = (RefreshLayout) findViewById(R.id.comment_srl);
        refreshLayout.setColorSchemeResources(R.color.global_main);

        recyclerView = (JRecyclerView) findViewById(R.id.comment_list_rv);

        initList();
    }

    private void initList() {
        // initList runs from initViews after both views are found, because it attaches this
        // activity as listener to each of them.
        adapter = new CommentAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.e(pageSize);
        adapter.d(offset);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);
        recyclerView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Clears loadingMore before requesting, so the response replaces the whole list instead of
     * appending.
     */
    @Override
    public void c_() {
        loadingMore = false;
        CourseApi.getInstance().listCourseComments(uuid, adapter.c(loadingMore), adapter.j());
    }

    /**
     * Sets loadingMore, so the response is appended, or the list is switched to its finished state
     * when the page is empty.
     */
    @Override
    public void n() {
        loadingMore = true;
        CourseApi.getInstance().listCourseComments(uuid, adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:

                finish();

                break;

            case R.id.mqz_item_right_layout://评论

                Intent intent = new Intent();
                intent.putExtra("uuid",uuid);
                intent.setClass(this, CRFACommentSendActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any request is made; a missing extra leaves uuid null, and every later
        // request is sent with it.
        uuid = getIntent().getStringExtra("uuid");

        this.setContentView(R.layout.activity_crfa_comment_list);

        initViews();
        // Registered after initViews so the handler can use refreshLayout; onStart runs after
        // onCreate, so the first request goes out after registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen comes back, e.g. after sending a comment. It always
        // replaces the list, like a refresh.
        loadingMore = false;
        CourseApi.getInstance().listCourseComments(uuid, adapter.c(loadingMore), adapter.j());
    }

    public void onEventMainThread(CommentListResponse response) {

        // Runs before the code is checked, so it happens for success and failure alike.
        refreshLayout.a();

        if (response.code == 0) {

            ListCommentModel comments = response.comments;
            if (loadingMore) {// 需要加载更多的情况下
                // An empty page while loading more adds nothing and only marks the list finished.
                if (comments.commentList.size() > 0) {

                    adapter.a(comments.commentList, loadingMore);

                    recyclerView.setLoadCompleteState();

                } else {
                    recyclerView.setLoadFinishState();
                }
            } else {
                // On the replace path even an empty list is applied, and the load state is set
                // back to complete after an earlier finished state.
                recyclerView.setLoadCompleteState();
                adapter.a(comments.commentList, loadingMore);
            }
        } else if(response.code != -131) {
            ToastUtil.showToast(CRFACommentListActivity.this, StringFallbacks.firstNonEmpty(response.message, "获取评论列表失败"));
        }
    }
}
