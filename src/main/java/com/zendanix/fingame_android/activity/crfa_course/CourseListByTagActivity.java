/*
 * Lists the courses for one label in a paged recycler view. onCreate reads the title and label id
 * from the "tag" and "id" extras, and then runs the first load. Each load passes loadCourses the
 * label id and the values returned by adapter.c(loadingMore) and adapter.j(), and the request goes
 * out through a CourseListCallback built with this activity. loadingMore is true only for loads
 * started from n(); every other load path sets it to false first. Tapping an item opens one of
 * three course activities, and returning from it reloads the list.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.b.b;
import com.jtech.b.g;
import com.jtech.view.JRecyclerView;
import com.jtech.view.q;
import com.jtech.view.h;
import com.jtech.view.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListByTagActivity extends BaseActivity implements b, g, q {
    private String tag;
    private long labelId;

    RefreshLayout refreshLayout;
    JRecyclerView recyclerView;
    CourseAdapter adapter;
    ToggleLayout loadingHelper;
    FrameLayout contentLayout;
    private LinearLayout emptyLayout;

    /**
     * These two fields only seed the adapter in initRecycler (60 per page from page 0). Later
     * requests take their paging values from the adapter.
     */
    private int pageNo = 0;
    private int pageSize = 60;
    /**
     * Passed to adapter.c before each request. n() is the only place that sets it to true.
     */
    boolean loadingMore = false;

    /**
     * A null list leaves the empty view as it is. An empty list shows it, and any other list hides
     * it.
     */
    void updateEmptyView(List<CourseModel> courses) {
        if (courses != null) {
            if (courses.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this,this);
        viewHolder.setTitle(tag);

        loadingHelper = new ToggleLayout(this, this);

        contentLayout = (FrameLayout)findViewById(R.id.contentLayout);
        emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);

        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.CEC805);
        recyclerView = (JRecyclerView)findViewById(R.id.recyclerView);

        initRecycler();
    }

    private void initRecycler() {
        adapter = new CourseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setShowNumbers(false);
        adapter.e(pageSize);
        adapter.d(pageNo);

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);

        recyclerView.setOnLoadListener(this);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    public void loadCourses(long tagId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();

        // -1 is the getLongExtra default used in onCreate, so when no "id" extra is given the
        // request carries no labelId parameter.
        if (tagId != -1) {
            String id = "" + tagId;
            params.put("labelId", id);
        }
        // Every value is turned into a string because the parameter map is String to String.
        String pageNo_ = "" + pageNo;
        params.put("pageNo", pageNo_);

        String pageSize_ = "" + pageSize;
        params.put("pageSize", pageSize_);

        CourseListCallback callback = new CourseListCallback(this);
        callback.postSigned("crfa", "listNormalCourses", params);
    }


    @Override
    public void a(h rv, View view, int pos) {
        // The chapterId and uuid are sent on as the "id" and "uuid" extras.
        CourseModel course = adapter.c(pos);
        Intent intent = new Intent();
        intent.putExtra("id", course.chapterId);
        intent.putExtra("uuid", course.uuid);

        // When belongFlg is 0, attType picks the activity: 1 opens the MP3 activity and anything
        // else opens the video one. Any other belongFlg opens CRFACourseVideoActivity whatever
        // attType is. The request code is 1.
        if(course.belongFlg==0){
            if (course.attType == 1) {
                intent.setClass(this, CourseMP3Activity.class);
            } else {
                intent.setClass(this, CourseVideoActivity.class);
            }
        }else {
            intent.setClass(this, CRFACourseVideoActivity.class);
        }
        startActivityForResult(intent, 1);
    }


    @Override
    public void c_() {
        loadingMore = false;
        loadCourses(labelId, adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void n() {
        loadingMore = true;
        loadCourses(labelId, adapter.c(loadingMore), adapter.j());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reloads the list on every return, whatever the request or result code.
        loadingMore = false;
        loadCourses(labelId, adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.txtError:
                loadingMore = false;
                loadCourses(labelId, adapter.c(loadingMore), adapter.j());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_by_tag);

        tag = getIntent().getStringExtra("tag");
        labelId = getIntent().getLongExtra("id", -1);

        initViews();

        // This must come after initViews, because the adapter it reads is only created in
        // initRecycler.
        loadCourses(labelId, adapter.c(loadingMore), adapter.j());
    }
}
