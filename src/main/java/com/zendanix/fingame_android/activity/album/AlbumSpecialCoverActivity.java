/*
 * Lists the courses under the id from the intent's "id" extra. It fetches them with
 * CourseApi.listNormalCourses and applies each result when a NormalCourseResponse event arrives on
 * the main thread. Every fetch path sets loadMore first and then passes adapter.c(loadMore),
 * adapter.j() and coverId: the first load, n, c_, the retry views and the return from a course
 * screen. The response handler reads loadMore again to decide how to apply the page, so the flag
 * is state shared between a request and its reply. Tapping a course opens the audio or video
 * screen with request code 1001, and returning from it fetches again.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.adapter.content.CourseAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.NormalCourseResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.jtech.view.q;

import java.util.List;

public class AlbumSpecialCoverActivity extends BaseActivity implements
		com.jtech.b.b, com.jtech.b.g, q {

	private FrameLayout loadingView;
	private JRecyclerView recyclerView;
	private RefreshLayout refreshLayout;
	private CourseAdapter adapter;
	private ToggleLayout loadingHelper;

	/**
	 * pageSize and offset are handed to the adapter once, in initRecyclerView, as plain ints, so
	 * later changes to these fields would not reach it.
	 */
	private int offset = 0;
	private int pageSize = 60;
	/**
	 * True only from a call to n until the next fetch from any other path; it is read both when a
	 * request is built and when its response arrives.
	 */
	private boolean loadMore = false;
	/**
	 * Null if the starting intent carries no "id" extra; it is passed unchanged into every fetch.
	 */
	private String coverId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		coverId = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_album_special_cover);

		// initViews has to run before the fetch below, because that fetch reads the adapter
		// created in initRecyclerView.
		initViews();
		CourseApi.getInstance().listNormalCourses(adapter.c(loadMore),
				adapter.j(), coverId);
		// onEventMainThread receives NormalCourseResponse events only while registered, from here
		// until onDestroy.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle("其他课程");

		loadingView = (FrameLayout) findViewById(R.id.ly_loading);
		loadingHelper = new ToggleLayout(this, this);

		refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setColorSchemeResources(R.color.main_orange);

		recyclerView = (JRecyclerView) findViewById(R.id.recycle_vw);
		initRecyclerView();
	}

	private void initRecyclerView() {
		adapter = new CourseAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter.e(pageSize);
		adapter.d(offset);

		recyclerView.setAdapter(adapter);
		recyclerView.setLoadMore(true);
		recyclerView.setOnLoadListener(this);
		recyclerView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void a(com.jtech.view.h item, View itemView, int position) {
		CourseModel model = adapter.c(position);
		String noteId = model.uuid;
		// attType 1 opens the audio screen and any other value opens the video screen, as in the
		// other course lists.
		int type = model.attType;
		Intent intent = new Intent();
		intent.putExtra("uuid", noteId);

		if (type == 1) {
			intent.setClass(this, CourseMP3Activity.class);
		} else {
			intent.setClass(this, CourseVideoActivity.class);
		}

		// 1001 is the request code that onActivityResult checks before fetching again.
		this.startActivityForResult(intent, 1001);
	}

	@Override
	public void n() {
		loadMore = true;
		CourseApi.getInstance().listNormalCourses(adapter.c(loadMore),
				adapter.j(), coverId);
	}

	@Override
	public void c_() {
		loadMore = false;
		CourseApi.getInstance().listNormalCourses(adapter.c(loadMore),
				adapter.j(), coverId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_album_cover_back:
		case R.id.linearlayout_view_title_back:
		case R.id.mqz_item_left_layout:
			AlbumSpecialCoverActivity.this.finish();
			break;
		case R.id.textview_network_error_retry:
		case R.id.txtError:
			// The retry views fetch with loadMore false, the same way c_ does.
			loadMore = false;
			CourseApi.getInstance().listNormalCourses(adapter.c(loadMore),
					adapter.j(), coverId);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so leaving the course screen with the back key also triggers
		// a fetch with loadMore false.
		if (requestCode == 1001) {
			loadMore = false;
			CourseApi.getInstance().listNormalCourses(adapter.c(loadMore),
					adapter.j(), coverId);
		}
	}

    public void onEventMainThread(NormalCourseResponse response) {
        refreshLayout.a();
        if (response.code == 0) {
            loadingHelper.hide();
            loadingView.setVisibility(View.VISIBLE);

            // The size() calls below need normalCourse and its courseList to be non-null whenever
            // the code is 0.
            List<CourseModel> mCourseModelList = response.normalCourse.courseList;

            // An empty page is still passed on to the adapter on refresh, and on refresh or load
            // more it switches the list to its finished state.
            if (!loadMore) {//刷新
                if (mCourseModelList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(mCourseModelList, loadMore);
                } else {
                    adapter.a(mCourseModelList, loadMore);
                    recyclerView.setLoadFinishState();
                }
            } else {//加载更多
                if (mCourseModelList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(mCourseModelList, loadMore);
                } else {
                    recyclerView.setLoadFinishState();
                }
            }
        } else if (response.code == 1001) {
            loadingHelper.show();
            loadingView.setVisibility(View.GONE);
        } else if (response.code != -131) {
            ToastUtil.showToast(this,
                    StringFallbacks.firstNonEmpty(response.message, "获取数据失败"));
        }
    }
}
