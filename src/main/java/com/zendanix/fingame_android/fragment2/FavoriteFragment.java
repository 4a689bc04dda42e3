/*
 * Lists the user's favorite courses in a paged, pull-to-refresh list and lets the user remove
 * them. initViews inflates the layout, binds views and requests the first page. Refresh, retry,
 * load-more and a finished deletion all call CourseApi.getUserCoursesPaged. The shared loadingMore
 * flag then decides, in the CourseListPageResponse handler, whether the page replaces or extends
 * the adapter's data. Outside edit mode a tap opens the course's player screen. In edit mode taps
 * toggle selection, and deleteSelected sends the selected uuids to cancelMark, whose
 * CourseFavoriteResponse triggers a reload. Responses arrive through EventBus, registered in
 * initViews and unregistered in onDestroy.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseFavoriteResponse;
import com.zendanix.fingame_android.event2.CourseListPageResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.ListCourseModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements com.jtech.b.b,
        com.jtech.b.g, com.jtech.view.q {
    /**
     * Handed to the adapter as its d and e values in initRecyclerView; later requests take their
     * paging arguments from adapter.c and adapter.j.
     */
    private int startIndex = 0;
    private int pageSize = 60;

    private FrameLayout stateContainer;
    private ToggleLayout loadingState;
    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;
    private CourseAdapter adapter;

    private ListCourseModel courseListModel;
    private boolean loadingMore = false;

    private boolean editMode = false;

    private LinearLayout editBar, deleteLayout, selectAllLayout, emptyLayout;
    private TextView deleteLabel;

    /**
     * Comma-joined uuids built by deleteSelected; cleared after each send and on refresh.
     */
    private String selectedUuids = "";
    /**
     * Both lists are rebuilt on every deleteSelected call; selectedPositions holds the adapter
     * indices matching selectedCourses entry by entry.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<CourseModel> selectedCourses = new ArrayList<>();

    /**
     * Number of rows toggled on in edit mode; any setDeleteEnabled(false) call resets it to 0.
     */
    private int selectedCount = 0;

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_refresh_content);
        findViews();
        // adapter.c is given loadingMore, and the response handler reads the same flag to
        // decide between replacing and appending. Set the flag before each request.
        CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
        // Registered after the first request is issued; responses are delivered to the
        // onEventMainThread methods below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        selectedUuids = "";
        loadingMore = false;
        if (adapter != null) {
            CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
        }
    }

    private void findViews() {
        // initialize views
        stateContainer = (FrameLayout) rootView.findViewById(R.id.state_container);
        loadingState = new ToggleLayout(getActivity(), rootView, this);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.jtech_orange);

        recyclerView = (JRecyclerView) rootView.findViewById(R.id.recycler_view);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_favorite);
        editBar = (LinearLayout) rootView.findViewById(R.id.edit_bar);
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_layout);
        selectAllLayout = (LinearLayout) rootView.findViewById(R.id.select_all_layout);
        deleteLabel = (TextView) rootView.findViewById(R.id.delete_label);
        initRecyclerView();
        deleteLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The adapter must exist before initViews issues its first request, since the request
        // arguments come from adapter.c and adapter.j.
        adapter = new CourseAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.e(pageSize);
        adapter.d(startIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
    }

    @Override
    public void a(com.jtech.view.h recyclerItemView, View view, int position) {
        if (editMode) {
            boolean isSelected = adapter.c(position).isSelected;
            adapter.c(position).isSelected = !isSelected;
            adapter.e();
            if (!isSelected) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            if (selectedCount > 0) {
                setDeleteEnabled(true);
            } else {
                setDeleteEnabled(false);
            }
        } else {
            setDeleteEnabled(false);
            CourseModel model = adapter.c(position);
            String uuid = model.uuid;
            Intent intent = new Intent();
            intent.putExtra("uuid", uuid);
            if (model.belongFlg == 0) {
                if (model.attType == 1) {
                    intent.setClass(getActivity(), CourseMP3Activity.class);
                } else {
                    intent.setClass(getActivity(), CourseVideoActivity.class);
                }
            } else {
                intent.setClass(getActivity(), CRFACourseVideoActivity.class);
            }
            this.startActivityForResult(intent, 3);
        }
    }

    @Override
    public void n() {
        loadingMore = true;
        if (adapter != null) {
            CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
        }
    }

    @Override
    public void c_() {
        selectedUuids = "";
        loadingMore = false;
        if (adapter != null) {
            CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry from the error state always asks for a replacement page.
            case R.id.txtError:
                loadingMore = false;
                CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
                break;
            case R.id.select_all_layout:
                clearAll();
                break;
            case R.id.delete_layout:
                deleteSelected();
                break;
            case R.id.m_right_tv:
                // This id only shows a toast and sends no request.
                ToastUtil.showToast(getActivity(), "删除");
                break;
        }
    }

    /**
     * Sends cancelMark with the literal "-1" instead of a uuid list and changes no local
     * selection. The reload follows once CourseFavoriteResponse reports code 0.
     */
    public void clearAll() {
        CourseApi.getInstance().cancelMark("-1");
    }

    public void deleteSelected() {
        // Disabling delete first also resets selectedCount to 0 before the request goes out.
        setDeleteEnabled(false);
        selectedPositions.clear();
        selectedCourses.clear();
        List<CourseModel> models = adapter.k();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isSelected) {
                selectedCourses.add(models.get(i));
                selectedPositions.add(i);
            }
        }
        // Joins uuids in list order with a comma between entries but none after the last. For
        // example, selected rows with uuids u1 and u3 give "u1,u3".
        for (int i = 0; i < selectedCourses.size(); i++) {
            if (selectedCourses.get(i).isSelected) {
                if (i == selectedCourses.size() - 1) {
                    selectedUuids += selectedCourses.get(i).uuid;
                } else {
                    selectedUuids += selectedCourses.get(i).uuid + ",";
                }
            }
        }
        // When nothing is selected, no request is sent, a toast asks for a selection, and the
        // progress indicator is not shown.
        if (TextUtils.isEmpty(selectedUuids)) {
            ToastUtil.showToast(getActivity(), "请选择要删除的收藏");
            return;
        }
        CourseApi.getInstance().cancelMark(selectedUuids);
        showProgress(null);
        // Cleared right after sending so the next deletion starts from an empty string. The
        // progress indicator stays until a response handler dismisses it.
        selectedUuids = "";
    }

    /**
     * Applies the mode to the adapter and rows, then shows or hides the edit bar. Entering edit
     * mode starts with delete unclickable until a row is selected.
     */
    public void switchEditMode(boolean edit) {
        setEditMode(edit);
        if (editBar != null) {
            if (!edit) {
                editBar.setVisibility(View.GONE);
            } else {
                editBar.setVisibility(View.VISIBLE);
                deleteLayout.setClickable(false);
            }
        }
    }

    /**
     * Sets enableSelected on every loaded model to match the mode, then calls adapter.e. Rows
     * loaded later get the flag when the page handler calls this again.
     */
    public void setEditMode(boolean edit) {
        adapter.setEditMode(edit);
        this.editMode = edit;
        if (edit) {
            List<CourseModel> models = adapter.k();
            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    models.get(i).enableSelected = true;
                }
                adapter.e();
            }
        } else {
            List<CourseModel> models = adapter.k();
            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    models.get(i).enableSelected = false;
                }
                adapter.e();
            }
        }

    }

    /**
     * Enabled means an orange background and a clickable delete area. Disabling greys the label,
     * makes it unclickable and zeroes selectedCount.
     */
    private void setDeleteEnabled(boolean enable) {
        if (enable) {
            deleteLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.jtech_orange));
            deleteLayout.setClickable(true);
        } else {
            selectedCount = 0;
            deleteLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.jtech_gray_d8));
            deleteLayout.setClickable(false);
        }
    }

    /**
     * EventBus calls this on the main thread for each page response, because of the
     * onEventMainThread method name.
     */
    public void onEventMainThread(CourseListPageResponse event) {
        dismissProgress();
        refreshLayout.a();

        if (event.code == 0) {
            stateContainer.setVisibility(View.VISIBLE);
            loadingState.hide();
            courseListModel = event.courseList;
            List<CourseModel> courses = courseListModel.courseList;
            // An empty first page shows the empty-state layout. An empty load-more page switches
            // the list to its finished state, while any non-empty page resets it to load-complete.
            if (!loadingMore) {
                if (courses.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseListModel.courseList, loadingMore);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.a(courseListModel.courseList, loadingMore);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (courses.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courses, loadingMore);
                } else {
                    adapter.a(courseListModel.courseList, loadingMore);
                    recyclerView.setLoadFinishState();
                }
            }

            // Runs after adapter.a so that newly loaded rows get enableSelected for the current
            // mode.
            setEditMode(editMode);
        } else if (event.code == -131) {
            // no message for this code

        } else if (event.code == 1001) {
            // Code 1001 hides the list container and shows the loading-state view, whose
            // error text retries. Code -131 changes nothing on screen.
            stateContainer.setVisibility(View.GONE);
            loadingState.show();
        } else {
            ToastUtil.showToast(getActivity(), "获取最新数据失败");
        }
    }

    /**
     * Handles the result of cancelMark from deleteSelected or clearAll. On success it reloads from
     * the first page, and the progress indicator stays until the list response dismisses it. On
     * failure it dismisses the indicator and shows a toast.
     */
    public void onEventMainThread(CourseFavoriteResponse event) {
        if (event.code == 0) {
            // 删除成功 重新加载数据
            loadingMore = false;
            CourseApi.getInstance().getUserCoursesPaged(2, adapter.c(loadingMore), adapter.j());
        } else {
            dismissProgress();
            ToastUtil.showToast(getActivity(), "删除失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
