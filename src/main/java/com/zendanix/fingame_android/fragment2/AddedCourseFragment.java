/*
 * Shows a paged list of the user's courses in a pull-to-refresh JRecyclerView. Every request goes
 * to CourseApi.listUpCourses with 2 as its first argument. The reply comes back as a
 * CourseListAllResponse over EventBus to onEventMainThread. Each request path sets loadingMore
 * just before it sends, and the handler reads that flag to tell a first page from an appended
 * page. Tapping a row opens CourseMyAddDetailActivity for that course.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.CourseMyAddDetailActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter2;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseListAllResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

public class AddedCourseFragment extends BaseFragment implements
    com.jtech.b.b, com.jtech.b.c, com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g,
    com.jtech.view.q {

  private RefreshLayout refreshLayout;
  private JRecyclerView recyclerView;
  private TextView emptyText;
  private CourseAdapter2 courseAdapter;

  /**
   * Given to the adapter in initViews, and sent as the size argument of refreshData's request.
   */
  private int pageSize = 40;
  private int pageStart = 0;
  /**
   * Shared between the request methods and the response handler. If two requests of different
   * kinds overlap, the handler follows whichever request set the flag last.
   */
  private boolean loadingMore = false;

  @Override
  public void initViews() {
    inflateLayout(R.layout.fragment2_added_train);
    refreshLayout = (RefreshLayout) rootView.findViewById(R.id.backmain);
    refreshLayout.setColorSchemeResources(R.color.c_ffa303);
    recyclerView = (JRecyclerView) rootView.findViewById(R.id.mlist);
    emptyText = (TextView) rootView.findViewById(R.id.no_data_prompt);

    recyclerView.setLoadMore(true);
    recyclerView.setSwipeEnd(false, this);
    recyclerView.setMoveUpDown(false, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    courseAdapter = new CourseAdapter2(getActivity());
    courseAdapter.e(pageSize);
    courseAdapter.d(pageStart);
    recyclerView.setAdapter(courseAdapter);
    recyclerView.setOnLoadListener(this);
    courseAdapter.a(this);
    refreshLayout.setOnRefreshListener(this);
    recyclerView.setOnItemClickListener(this);
    recyclerView.setOnItemLongClickListener(this);
    // Pairs with the unregistration in onDestroy().
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  /**
   * 获取数据
   */
  @Override
  public void refreshData() {
    loadingMore = false;
    // Asks for the first page with a literal start of 0 and pageSize, whatever the adapter
    // currently holds.
    CourseApi.getInstance().listUpCourses(2, 0, pageSize);
  }

  @Override
  public void a(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public void a(com.jtech.view.h holder, View view, int position) {
    // Looks up the tapped row through the adapter and passes its uuid as the "id" extra to the
    // detail screen.
    CourseModel courseModel = courseAdapter.c(position);
    Intent intent = new Intent();
    intent.putExtra("id", courseModel.uuid);
    intent.setClass(getActivity(), CourseMyAddDetailActivity.class);
    startActivity(intent);
  }

  @Override
  public boolean b(com.jtech.view.h holder, View view, int position) {
    return false;
  }

  @Override
  public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public void n() {
    this.loadingMore = true;
    // The flag is set before the call, so the reply goes to the appended-page branch. The start
    // and size arguments come from the adapter, given the new flag.
    CourseApi.getInstance().listUpCourses(2,
        courseAdapter.c(loadingMore), courseAdapter.j());
  }

  @Override
  public void c_() {
    this.loadingMore = false;
    // Same request as n, but with loadingMore cleared, so the reply goes through the first-page
    // branch.
    CourseApi.getInstance().listUpCourses(2,
        courseAdapter.c(loadingMore), courseAdapter.j());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_bar_left_arrow:
        getActivity().finish();
        break;
    }
  }

  /**
   * EventBus calls this on the main thread. The refresh-layout call runs for every code, and a
   * non-zero code changes nothing else. For a first page, an empty list shows the no-course
   * prompt. For an appended page, an empty list puts the list into its finished state, and a
   * non-empty one goes to the adapter.
   */
  public void onEventMainThread(CourseListAllResponse response) {
    refreshLayout.a();
    if (response.code == 0) {
      List<CourseModel> courses = response.courses;
      if (!this.loadingMore) {
        recyclerView.setLoadCompleteState();
        courseAdapter.a(courses, this.loadingMore);
        if (courses.size() == 0) {
          emptyText.setText(getResources().getString(R.string.str_got_no_course_added));
          emptyText.setVisibility(View.VISIBLE);
        } else {
          emptyText.setVisibility(View.GONE);
        }
      } else {
        emptyText.setText(getResources().getString(R.string.str_got_no_course_added));
        // INVISIBLE rather than GONE, so the hidden prompt keeps its place in the layout.
        emptyText.setVisibility(View.INVISIBLE);
        if (courses.size() > 0) {
          recyclerView.setLoadCompleteState();
          courseAdapter.a(courses, this.loadingMore);
        } else {
          recyclerView.setLoadFinishState();
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initViews.
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }
}
