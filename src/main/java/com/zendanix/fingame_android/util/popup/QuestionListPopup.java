/*
 * Shows a full-screen popup listing live questions in a list with pull-to-refresh and load-more.
 * show inflates one of two layouts, sets up the list and its GetQuestionAdapter, hooks the
 * caller's refresh and load listeners, and fills in the initial questions. The public static
 * refreshLayout, recyclerView and questionAdapter let other code update the list afterward. Each
 * call replaces the static fields, so isShowing and dismiss act on the popup created last.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter.live.GetQuestionAdapter;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

public class QuestionListPopup {
    private static LinearLayout emptyView;
    private static ImageView backButton;

    private static LinearLayout actionButton;
    private static Activity activity;
    public static PopupWindow popup;
    private static LinearLayout container;
    public static RefreshLayout refreshLayout;

    /**
     * 问题列表
     */
    public static JRecyclerView recyclerView;

    public static GetQuestionAdapter questionAdapter;

    /**
     * 如果没有数据
     */
    private static void showEmptyState(List<GetQuestionModel> questions) {
        // A null or empty list hides the list and shows the empty view. Nothing here switches
        // back, so data loaded into the adapter later leaves the empty view visible.
        if (null == questions || 0 == questions.size()) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public static void show(boolean isFree, Activity activity, View parent, View.OnClickListener listener, List<GetQuestionModel> questions, com.jtech.b.g onMoveListener, com.jtech.view.q onSwipeListener, int questionListSize) {
        QuestionListPopup.activity = activity;
        View layout;
        // With isFree true the popup_live_question_list layout is used, otherwise
        // popup_live_question_list_live.
        if (isFree) {
            layout = LinearLayout.inflate(activity, R.layout.popup_live_question_list, null);
            // Not focusable, so the window takes no keyboard input.
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        } else {
            layout = LinearLayout.inflate(activity, R.layout.popup_live_question_list_live, null);
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }

        popup.setOutsideTouchable(false);

        container = (LinearLayout) layout.findViewById(R.id.question_list_container);
        emptyView = (LinearLayout) layout.findViewById(R.id.questions_empty);
        actionButton = (LinearLayout) layout.findViewById(R.id.live_question_list_bottom);
        backButton = (ImageView) layout.findViewById(R.id.live_question_close);
        refreshLayout = (RefreshLayout) layout.findViewById(R.id.live_detail_question_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_pop_bg_yellow);
        recyclerView = (JRecyclerView) layout.findViewById(R.id.live_detail_question_list_rv);

        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);
        backButton.setOnClickListener(new QuestionListCloseListener());
        // The bottom action area reports to the caller's listener, while the back image closes the
        // popup itself.
        actionButton.setOnClickListener(listener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMore(true);
        questionAdapter = new GetQuestionAdapter(activity);
        // questionListSize is handed to the adapter before the adapter is attached to the list.
        questionAdapter.e(questionListSize);
        questionAdapter.d(0);
        recyclerView.setAdapter(questionAdapter);

        // onSwipeListener serves pull-to-refresh and onMoveListener serves load-more on the list.
        refreshLayout.setOnRefreshListener(onSwipeListener);
        recyclerView.setOnLoadListener(onMoveListener);

        // A null list adds nothing, but showEmptyState below still runs and shows the empty view.
        if (null != questions) {
            questionAdapter.a(questions);
        }
        showEmptyState(questions);
    }

    /**
     * Returns false before any show call, while popup is still null.
     */
    public static boolean isShowing() {
        if (null != popup) {
            return popup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Hands the popup and container from the last show call to PopupAnimator.dismissWithDelay.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popup, container);
    }
}
