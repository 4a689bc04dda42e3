/*
 * Lists the user's courses page by page and opens a player screen for a tapped course. Every
 * request goes through CourseApi.getUserCourses with 1 as the first argument and the paging values
 * from the adapter, and the CourseListResponse handler fills the adapter. isLoadingMore is set
 * before each request and read by the handler to choose its first-page or later-page branch.
 * Unlike the first-page branch, an empty later page leaves the adapter untouched and only marks
 * the list finished.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseListResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.ListCourseModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The fragment is its own item-click, refresh and load listener, and also the click target given
 * to ToggleLayout.
 */
public class ListCourseFragment extends BaseFragment implements com.jtech.b.b, com.jtech.b.g, com.jtech.view.q {
    private ToggleLayout stateHelper;
    /**
     * 空
     */
    private LinearLayout emptyLayout;
    /**
     * Holds the body of the last successful response; only the handler uses it.
     */
    private ListCourseModel listData;
    private CourseAdapter adapter;
    private int page = 0;
    private int pageSize = 60;
    private boolean isLoadingMore = false;
    private JRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Made visible on code 0 and hidden on 1001, together with stateHelper.
     */
    private FrameLayout loadingContainer;

    /**
     * Must run after inflateLayout, because every lookup goes through rootView.
     */
    private void findViews() {
        loadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_container);
        stateHelper = new ToggleLayout(this.getActivity(), rootView, this);


        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        recyclerView = (JRecyclerView) rootView.findViewById(R.id.recycle_view);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);

        initRecyclerView();

    }


    private void initRecyclerView() {
        //创建适配器
        adapter = new CourseAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.e(pageSize);
        adapter.d(page);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);

        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
    }


    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_order_list);
        findViews();

        // findViews must come first because it creates the adapter used here.
        CourseApi.getInstance().getUserCourses(1, adapter.c(isLoadingMore), adapter.j());
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        isLoadingMore = false;
        if (adapter != null) {
            CourseApi.getInstance().getUserCourses(1, adapter.c(isLoadingMore), adapter.j());
        }
    }

    @Override
    public void a(com.jtech.view.h itemView, View view, int position) {
        CourseModel course = adapter.c(position);
        String uuid = course.uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        // belongFlg 0 with attType 1 opens CourseMP3Activity, belongFlg 0 with any other attType
        // opens CourseVideoActivity, and any non-zero belongFlg opens CRFACourseVideoActivity.
        // Only the uuid is passed.
        if (course.belongFlg == 0) {
            if (course.attType == 1) {
                intent.setClass(getActivity(), CourseMP3Activity.class);
            } else {
                intent.setClass(getActivity(), CourseVideoActivity.class);
            }
        } else {
            intent.setClass(getActivity(), CRFACourseVideoActivity.class);
        }
        // Request code 2 identifies this launch when its result comes back.
        startActivityForResult(intent, 2);
    }

    @Override
    public void c_() {
        isLoadingMore = false;
        if (adapter != null) {
            CourseApi.getInstance().getUserCourses(1, adapter.c(isLoadingMore), adapter.j());
        }
    }

    @Override
    public void n() {
        isLoadingMore = true;
        if (adapter != null) {
            CourseApi.getInstance().getUserCourses(1, adapter.c(isLoadingMore), adapter.j());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtError:
                // Retry clears the flag so the reply is handled as a first page.
                isLoadingMore = false;
                CourseApi.getInstance().getUserCourses(1, adapter.c(isLoadingMore), adapter.j());
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(CourseListResponse event) {
        // Runs for every response code, before any of the branches below.
        refreshLayout.a();
        if (event.code == 0) {
            loadingContainer.setVisibility(View.VISIBLE);
            stateHelper.hide();

            listData = event.courseList;

            List<CourseModel> courseList = listData.courseList;
            // Example: a first page with 0 courses gives the adapter the empty list and shows
            // emptyLayout, but does not call setLoadFinishState. A later page with 0 courses skips
            // the adapter and sets the list to its finish state.
            if (!isLoadingMore) {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(listData.courseList, isLoadingMore);
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    adapter.a(courseList, isLoadingMore);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseList, isLoadingMore);
                } else {
                    recyclerView.setLoadFinishState();
                }
            }


        } else if (event.code == -131) {

        } else if (event.code == 1001) {
            loadingContainer.setVisibility(View.GONE);

            stateHelper.show();

        } else {
            // Every other code shows this fixed text; event.message is not used here.
            String msg = "获取数据失败";
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
