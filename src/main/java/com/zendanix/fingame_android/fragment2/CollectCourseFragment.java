/*
 * Lists the courses returned by CourseApi's filtered listing with type 4, and lets the user open a
 * course or, in select mode, check rows and delete them. Requests go out through CourseApi, and
 * their results arrive as EventBus events in the onEventMainThread methods, so results reach the
 * list only between initViews and onDestroy. The loadingMore field ties a response to its request:
 * the list handler reads it to choose between replacing the rows and appending a page. Deleting
 * takes three steps: a bottom-bar button stores deleteConfirmed and opens a MessagePopup, a click
 * on the title view runs the chosen delete, and a CourseRefundResponse with code 0 reloads the
 * list.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.CourseMyAddDetailEditActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter2;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseRefundResponse;
import com.zendanix.fingame_android.event2.CourseListNewResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CollectCourseFragment extends BaseFragment implements com.jtech.b.b, com.jtech.b.c, com.jtech.b.d,
        com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {
    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;
    private CourseAdapter2 adapter;
    private TextView emptyText;

    private LinearLayout bottomBar;
    private LinearLayout selectAllButton, deleteButton;

    /**
     * Chooses what the confirm button does: true calls deleteAll, false calls deleteSelected. The
     * select-all button sets it true and the delete button sets it false.
     */
    private boolean deleteConfirmed;
    private int pageSize = 40, pageOffset = 0;
    /**
     * Only n() sets this to true; every other request path sets it to false first. Because it is
     * one field, it describes whichever request set it last, not necessarily the one being
     * answered.
     */
    private boolean loadingMore = false;

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_collection_settings);

        bottomBar = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
        selectAllButton = (LinearLayout) rootView.findViewById(R.id.select_all_button);
        deleteButton = (LinearLayout) rootView.findViewById(R.id.delete_button);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.red);
        recyclerView = (JRecyclerView) rootView.findViewById(R.id.recycleview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_prompt);

        recyclerView.setLoadMore(true);
        recyclerView.setSwipeEnd(false, this);
        recyclerView.setMoveUpDown(false, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseAdapter2(getActivity());
        adapter.e(pageSize);
        adapter.d(pageOffset);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        adapter.a(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Paired with the unregister in onDestroy(). The onEventMainThread methods below receive events
        // only while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        // Always asks for the first page, at offset 0 with pageSize rows (0 and 40 with the
        // defaults). Clearing loadingMore first makes the response replace the rows.
        loadingMore = false;
        CourseApi.getInstance().listUpCoursesFiltered(4, 0, pageSize);
    }

    /**
     * Returns true for VISIBLE and INVISIBLE alike; only GONE, which setBottomBarVisible(false)
     * sets, gives false.
     */
    public boolean isListVisible() {
        return bottomBar.getVisibility() != View.GONE;
    }

    public void deleteAll() {
        // Passes the literal "-1" where deleteSelected passes joined uuids, with the same type
        // value 4 that the list requests use.
        CourseApi.getInstance().deleteCourse("-1", 4);
    }

    private String selectedUuids = "";
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<CourseModel> selectedCourses = new ArrayList<>();

    /**
     * Collects the checked rows and sends their uuids as one semicolon-joined string. For example,
     * rows a, b and c become "a;b;c", with no trailing separator. With no checked rows, the
     * progress indicator is dismissed and a toast is shown.
     */
    public void deleteSelected() {
        selectedPositions.clear();
        selectedCourses.clear();
        List<CourseModel> data = adapter.k();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                selectedCourses.add(data.get(i));
                selectedPositions.add(i);
            }
        }
        for (int i = 0; i < selectedCourses.size(); i++) {
            if (selectedCourses.get(i).isSelected) {
                if (i == selectedCourses.size() - 1) {
                    selectedUuids += selectedCourses.get(i).uuid;
                } else {
                    selectedUuids += (selectedCourses.get(i).uuid + ";");
                }
            }
        }
        // Nothing was collected, so no request goes out. The progress that onClick showed is
        // dismissed here because no delete response will arrive to dismiss it.
        if (TextUtils.isEmpty(selectedUuids)) {
            dismissProgress();
            ToastUtil.showToast(getActivity(), "请选择要删除的收藏");
        } else {
            CourseApi.getInstance().deleteCourse(selectedUuids, 4);
            selectedUuids = "";
        }
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void a(com.jtech.view.h parent, View view, int position) {
        // In select mode a tap flips the row's isSelected and then calls e() on the adapter;
        // otherwise it opens CourseMyAddDetailEditActivity with the course uuid as the extra "id".
        if (selectMode) { // 批量删除
            boolean current = adapter.c(position).isSelected;
            adapter.c(position).isSelected = !current;
            adapter.e();
        } else {
            CourseModel course = adapter.c(position);
            Intent intent = new Intent();
            intent.putExtra("id", course.uuid);
            intent.setClass(getActivity(), CourseMyAddDetailEditActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return false;
    }

    @Override
    public boolean b(com.jtech.view.h parent, View view, int position) {
        return false;
    }

    @Override
    public void c_() {
        // Like refreshData, this clears loadingMore so that the rows are replaced, but the offset
        // and count come from the adapter's c(false) and j() instead of 0 and pageSize.
        loadingMore = false;
        CourseApi.getInstance().listUpCoursesFiltered(4, adapter.c(loadingMore), adapter.j());
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private boolean selectMode = false;

    /**
     * Changes enableSelected on every row from k() but leaves isSelected alone, so checked rows
     * stay checked when select mode is left and entered again. With a null list the mode is still
     * stored, but no row changes.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {// 选中，批量删除模式打开
            List<CourseModel> data = adapter.k();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).enableSelected = true;
                }
                adapter.e();
            }
        } else { // 批量删除模式关闭
            List<CourseModel> data = adapter.k();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).enableSelected = false;
                }
                adapter.e();
            }
        }
    }

    @Override
    public void n() { // 加载更多
        // This is the only place loadingMore becomes true, so this page is appended. The offset
        // and count come from c(true) and j().
        loadingMore = true;
        CourseApi.getInstance().listUpCoursesFiltered(4, adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_all_button:
                deleteConfirmed = true;
                MessagePopup.showWithFlag(getActivity(), bottomBar, this, "您确定要这么做么?", false);
                break;
            case R.id.delete_button:
                MessagePopup.showWithFlag(getActivity(), bottomBar, this, "您确定要这么做么?", false);
                deleteConfirmed = false;
                break;
            case R.id.title:
                MessagePopup.hide();
                // Progress is shown before either delete starts. deleteSelected dismisses it when
                // nothing is checked; otherwise the CourseRefundResponse handler dismisses it.
                showProgress(null);
                if (deleteConfirmed) deleteAll();
                else deleteSelected();
                break;
            case R.id.tv_back:
                getActivity().finish();
                break;

        }
    }

    // 删除回调
    public void onEventMainThread(CourseRefundResponse response) {
        // Progress is dismissed on either outcome. On success the list is reloaded with
        // loadingMore false, so the rows are replaced using c(false) and j(); on failure the rows
        // stay as they are and a retry toast is shown.
        dismissProgress();
        if (response.code == 0) {
            loadingMore = false;
            CourseApi.getInstance().listUpCoursesFiltered(4, adapter.c(loadingMore), adapter.j());
        } else {
            ToastUtil.showToast(getActivity(), "删除失败，请重试");
        }
    }

    public void onEventMainThread(CourseListNewResponse response) {
        // a() runs before the code check, so it is called for failed responses too; a non-zero
        // code then changes nothing else.
        refreshLayout.a(); // 刷新结束
        if (response.code == 0) {
            List<CourseModel> courses = response.courses;
            // Replacing case: the footer state is reset, the rows are swapped for this page, and
            // the empty prompt is VISIBLE only when the page holds zero courses.
            if (!loadingMore) {
                recyclerView.setLoadCompleteState(); // 加载
                adapter.a(courses, loadingMore);
                if (courses.size() == 0) {
                    emptyText.setText(getResources().getString(R.string.collection_recommend_empty_prompt));
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            } else {
                // Appending case: the prompt stays INVISIBLE whatever the count. A page of 0
                // courses calls setLoadFinishState and adds nothing, and the earlier rows stay.
                emptyText.setText(getResources().getString(R.string.collection_recommend_empty_prompt));
                emptyText.setVisibility(View.INVISIBLE);
                if (courses.size() > 0) {
                    recyclerView.setLoadCompleteState(); // 加载
                    adapter.a(courses, loadingMore);
                } else {
                    recyclerView.setLoadFinishState(); // 加载结束
                }
            }
            // Runs after the rows change, so newly loaded rows get the current enableSelected
            // value.
            setSelectMode(selectMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
