/*
 * Lists chapters in a JRecyclerView and shows a banner for one live session. initViews builds the
 * views and the adapter, registers with EventBus, then sends a chapter request through CourseApi
 * and a live request through LiveApi. The replies arrive as events, and the two onEventMainThread
 * handlers apply the ChapterListResponse and the LiveInfoResponse to the views. The isLoadingMore
 * flag links the two sides: each request path sets it before calling adapter.c, and the handler
 * reads it to pick how the returned page is given to the adapter and the list. The retry click
 * sends both requests again.
 */
package com.zendanix.fingame_android.fragment2;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter2.ChapterAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.event2.ChapterListResponse;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The fragment passes itself to setOnItemClickListener, setOnRefreshListener, setOnLoadListener
 * and the ToggleLayout, so every callback and click wired here arrives in this class.
 */
public class ChapterListFragment extends BaseFragment implements com.jtech.b.b, com.jtech.b.g, com.jtech.view.q {
    /**
     * Gets this fragment as its third argument; the response handler calls hide on code 0 and show
     * on code 1001.
     */
    private ToggleLayout stateHelper;
    private FrameLayout emptyContainer;

    private ChapterAdapter adapter;
    /**
     * The start page and the page size of 60 are handed to the adapter. After that, its c
     * decides the page for each request.
     */
    private int page = 0;
    private int pageSize = 60;
    /**
     * Set just before each request and read when a response arrives. There is only one flag, so
     * each response is handled as the request that set it last.
     */
    private boolean isLoadingMore = false;
    private JRecyclerView recyclerView;
    private RefreshLayout refreshLayout;


    /**
     * Must run after inflateLayout, because every lookup goes through rootView. It ends by routing
     * the live banner's clicks to onClick.
     */
    private void findViews() {
        stateHelper = new ToggleLayout(this.getActivity(), rootView, this);
        emptyContainer = (FrameLayout) rootView.findViewById(R.id.emptyLayout);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        recyclerView = (JRecyclerView) rootView.findViewById(R.id.recycle_view);
        // initRecyclerView attaches listeners to both recyclerView and refreshLayout, so both must
        // be assigned before this call.
        initRecyclerView();

        closeButton = (ImageView) rootView.findViewById(R.id.close_button);
        liveIcon = (ImageView) rootView.findViewById(R.id.live_icon);
        anchorAvatar = (CircleImageNoBorderView) rootView.findViewById(R.id.anchor_avatar);
        anchorNameText = (TextView) rootView.findViewById(R.id.anchor_name_text);
        liveLayout = (LinearLayout) rootView.findViewById(R.id.live_layout);
        // liveContainer is what the close button hides and what a successful live reply shows.
        // liveLayout is the view whose click switches pages in the activity.
        liveContainer = rootView.findViewById(R.id.live_container);

        liveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Hands pageSize and page to the adapter before setAdapter, so the first adapter.c call in
     * initViews already sees them.
     */
    private void initRecyclerView() {
        //创建适配器
        adapter = new ChapterAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEditMode(false);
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
        inflateLayout(R.layout.fragment_chapter_list);

        // findViews creates the adapter. The request below calls adapter.c, so it has to
        // stay after this line.
        findViews();
        // Registering before either request goes out means a reply cannot be posted before this
        // fragment is listening. It is unregistered in onDestroyView.
        EventBus.getDefault().register(this);


        CourseApi.getInstance().listNormalChapters(adapter.c(isLoadingMore), adapter.j());

        // The live request is independent of the chapter request. Its reply only changes the
        // banner views.
        LiveApi.getInstance().getOneLive();


    }

    @Override
    public void refreshData() {
        isLoadingMore = false;
    }

    @Override
    public void a(com.jtech.view.h itemView, View view, int position) {

    }

    @Override
    public void c_() {
        isLoadingMore = false;
        CourseApi.getInstance().listNormalChapters(adapter.c(isLoadingMore), adapter.j());
    }

    @Override
    public void n() {
        isLoadingMore = true;
        CourseApi.getInstance().listNormalChapters(adapter.c(isLoadingMore), adapter.j());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtError://重新连接按钮
                isLoadingMore = false;
                CourseApi.getInstance().listNormalChapters(adapter.c(isLoadingMore), adapter.j());
                // Retry sends the live request as well, so a failed banner load is also tried
                // again.
                LiveApi.getInstance().getOneLive();
                break;
            case R.id.live_layout:
                ((LeadCRFAActivity) getActivity()).selectLastPage();
                break;
            case R.id.close_button:
                // A later successful LiveInfoResponse with non-null liveInfo sets this VISIBLE
                // again.
                liveContainer.setVisibility(View.GONE);
                break;
            case R.id.back:
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    public void onEventMainThread(ChapterListResponse event) {
        // Runs for every response code, before any of the branches below.
        refreshLayout.a();
        // With code 0 the state view is hidden and the chapters go to the adapter. Example:
        // isLoadingMore is true and 0 chapters come back, so the adapter still receives the empty
        // list with true, and then the list is set to its finish state.
        if (event.code == 0) {
            stateHelper.hide();
            emptyContainer.setVisibility(View.VISIBLE);

            List<ChapterModel> chapterList = event.chapters;
            // An empty list is still passed on to the adapter and the list is marked finished.
            if (!isLoadingMore) {
                if (chapterList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(chapterList, isLoadingMore);
                } else {
                    adapter.a(chapterList, isLoadingMore);
                    recyclerView.setLoadFinishState();
                }
            } else {
                if (chapterList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(chapterList, isLoadingMore);
                } else {
                    adapter.a(chapterList, isLoadingMore);
                    recyclerView.setLoadFinishState();
                }
            }


        } else if (event.code == 1001) {
            stateHelper.show();
            emptyContainer.setVisibility(View.GONE);
        } else if (event.code == -131) {

        } else {
            // Any other code shows a toast with the text that firstNonEmpty picks from the event
            // message and a fixed string.
            String msg = StringFallbacks.firstNonEmpty(event.message, "获取数据失败");
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    //直播部分
    public void onEventMainThread(LiveInfoResponse event) {
        // Non-zero codes are ignored, so the banner keeps whatever visibility it had.
        if (event.code == 0) {
            LiveModel liveInfo = event.liveInfo;
            // A null liveInfo hides the banner. A non-null one must carry a non-null anchor,
            // because anchorImg and anchorName are read without a check.
            if (liveInfo != null) {
                liveContainer.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), liveInfo.anchor.anchorImg, R.drawable.untitled, anchorAvatar);
                anchorNameText.setText(liveInfo.anchor.anchorName);
                // The resource is set before getDrawable is cast, so the cast relies on
                // animation_live_bar being an animation-list drawable; start then runs its frames.
                liveIcon.setImageResource(R.drawable.animation_live_bar);
                AnimationDrawable drawable = (AnimationDrawable) liveIcon.getDrawable();
                drawable.start();
            } else {
                liveContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assigned in findViews. They stay null until initViews has run.
     */
    private LinearLayout liveLayout;  //进入直播布局
    private View liveContainer;
    private CircleImageNoBorderView anchorAvatar;
    private TextView anchorNameText;
    private ImageView liveIcon, closeButton;

    @Override
    public void onDestroyView() {
        // This pairs with the register call in initViews, so events stop reaching these views once
        // they are destroyed.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
