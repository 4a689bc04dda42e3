/*
 * Shows a titled list of courses with a set of hot labels, loaded page by page through
 * CourseApi.listNormalCoursesByLabel with -1L as the label argument. initViews sets the title,
 * builds the adapter, requests the first page and registers with EventBus. c_, n, refreshData and
 * the retry click send the same request after setting isLoadingMore. The
 * NormalCourseDetailResponse handler passes the labels and the course page to the adapter and
 * reads isLoadingMore to decide how that page is handled.
 */
package com.zendanix.fingame_android.fragment2;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter2.CourseTagAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.NormalCourseDetailResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.crfa.NormalCourseModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The fragment is its own item-click, refresh and load listener, and also the click target for
 * ToggleLayout and the title ViewHolder.
 */
public class NormalCourseFragment extends BaseFragment implements com.jtech.b.b, com.jtech.b.g, com.jtech.view.q {
    private ToggleLayout stateHelper;
    /**
     * 空
     */
    private LinearLayout emptyLayout;
    private CourseTagAdapter adapter;
    /**
     * Keeps the last successful response; the handler reads hotLabes from it.
     */
    private NormalCourseModel courseData;
    private int page = 0;
    /**
     * Page 0 and size 60 go to the adapter. Its c works out each request's page from them.
     */
    private int pageSize = 60;
    private boolean isLoadingMore = false;
    private JRecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private void findViews() {
        // Built only to set the title from the crfa_course string; the instance is not kept.
        new ViewHolder(getActivity(), rootView, this).setTitle(getResources().getString(R.string.crfa_course));
        stateHelper = new ToggleLayout(this.getActivity(), rootView, this);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        recyclerView = (JRecyclerView) rootView.findViewById(R.id.recycle_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        //创建适配器
        adapter = new CourseTagAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setShowNumbers(false);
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
        inflateLayout(R.layout.fragment_normal_course);

        findViews();
        // Needs findViews to have run first, since adapter is created there.
        CourseApi.getInstance().listNormalCoursesByLabel(-1L, adapter.c(isLoadingMore), adapter.j());
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        isLoadingMore = false;
        // adapter stays null until initViews has run, so a call before that sends nothing instead
        // of throwing.
        if (adapter != null) {
            CourseApi.getInstance().listNormalCoursesByLabel(-1L, adapter.c(isLoadingMore), adapter.j());
        }
    }

    @Override
    public void a(com.jtech.view.h itemView, View view, int position) {

    }

    @Override
    public void c_() {
        // Sends the same request as initViews with the flag cleared, so the reply takes the
        // handler's first branch.
        isLoadingMore = false;
        CourseApi.getInstance().listNormalCoursesByLabel(-1L, adapter.c(isLoadingMore), adapter.j());
    }

    @Override
    public void n() {
        // The flag is set before adapter.c is called, so the request arguments and the later
        // handling of the reply both use the true case.
        isLoadingMore = true;
        CourseApi.getInstance().listNormalCoursesByLabel(-1L, adapter.c(isLoadingMore), adapter.j());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtError:
                isLoadingMore = false;
                CourseApi.getInstance().listNormalCoursesByLabel(-1L, adapter.c(isLoadingMore), adapter.j());
                break;
            //返回按钮
            case R.id.mqz_item_left_layout:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(NormalCourseDetailResponse event) {
        refreshLayout.a();
        // On code 0, event.normalCourse and its courseList must be non-null, because both are
        // dereferenced. setLabels runs on every successful reply, for the first page and for later
        // pages, before the course page is handed over.
        if (event.code == 0) {
            stateHelper.hide();
            emptyLayout.setVisibility(View.VISIBLE);

            courseData = event.normalCourse;

            List<LabelModel> labels = courseData.hotLabes;
            adapter.setLabels(labels);

            List<CourseModel> courseList = event.normalCourse.courseList;

            // An empty list is still passed on to the adapter and the list is marked finished.
            if (!isLoadingMore) {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();

                    adapter.a(courseList, isLoadingMore);
                } else {
                    adapter.a(courseList, isLoadingMore);
                    recyclerView.setLoadFinishState();
                }
            } else {
                // Example: n sets the flag to true and the reply brings 60 courses, so the list is
                // set to its complete state and the adapter receives them with true.
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseList, isLoadingMore);
                } else {
                    adapter.a(courseList, isLoadingMore);
                    recyclerView.setLoadFinishState();
                }
            }


        } else if (event.code == 1001) {
            stateHelper.show();
            emptyLayout.setVisibility(View.GONE);
        } else if (event.code == -131) {

        } else {
            // Any other code shows a toast with the text that firstNonEmpty picks from the event
            // message and a fixed string.
            String msg = StringFallbacks.firstNonEmpty(event.message, "获取数据失败");
            ToastUtil.showToast(getActivity(), msg);
        }

    }

}
