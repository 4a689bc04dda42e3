/*
 * Builds the CRFA home screen: a chapter list loaded page by page with CourseApi.listChapters, a
 * progress header worked out from each chapter reply, a collapsible dropdown, and a live banner.
 * Requests go out from initViews, refreshData, n and the txtError click. Replies arrive over
 * EventBus at the two onEventMainThread overloads, which read loadingMore to pick first-page or
 * appended-page handling. findViews must run before the first request, because the request
 * arguments come from the adapter that findViews creates. The dropdown's height animation is
 * driven by HeightUpdateListener, and HideOnAnimationEndListener finishes a collapse.
 */
package com.zendanix.fingame_android.fragment2;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.CRFACertificateLevel1ProgressActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseListActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFADetailActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter2.ChapterProgressAdapter;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.event2.ChapterProgressResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.UserProgressModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * CRFA 课程主界面 Fragment
 */
public class CrfaHomeFragment extends BaseFragment implements
        com.jtech.b.b, com.jtech.b.g, com.jtech.view.q {

    // Dropdown
    private ViewHolder dropdownPopup;
    private LinearLayout dropdownLayout;

    // Progress Section
    private ImageView detailIcon;
    private LinearLayout videoLayout;
    private TextView certificateText;
    private TextView totalProgressText;
    private TextView certificateLevelText;
    private LinearLayout contentLayout;
    private ToggleLayout loadingView;
    private ProgressBar progressBar;
    private ImageView levelBadge;
    private ImageView completionBadge;

    // RecyclerView
    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;
    private ChapterProgressAdapter chapterAdapter;

    // Live Banner
    private View liveBanner;
    private ImageView liveIcon;
    private CircleImageNoBorderView anchorAvatar;
    private TextView anchorNameText;
    private LinearLayout anchorLayout;

    private ImageView liveCloseButton;

    private boolean loadingMore = false;
    /**
     * startPage and pageSize are given to the adapter in initRecyclerView; each request then takes
     * its start and size from the adapter.
     */
    private int startPage = 0;
    private int pageSize = 60;
    /**
     * Sent unchanged as the first argument of every listChapters call.
     */
    private int pageType = 1;

    /**
     * Replaced by each code-0 chapter reply; userProgress, set with it, is read by updateProgress
     * right afterwards.
     */
    private List<ChapterModel> chapters;
    private UserProgressModel userProgress;
    /**
     * Height of the dropdown when its last collapse began. expandView animates from 0 up to this
     * value, so the value is 0 until collapseView has run once.
     */
    private int collapsedHeight;

    /**
     * Inflates the layout, binds the views, requests the first chapter page and registers for bus
     * events. Unregistering happens in onDestroy().
     */
    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment2_crfa_home);
        this.findViews();
        // findViews must run first: it creates chapterAdapter, which supplies the start and size
        // arguments for this request.
        CourseApi.getInstance().listChapters(pageType, chapterAdapter.c(loadingMore), chapterAdapter.j());
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    private void findViews() {
        // Dropdown
        dropdownPopup = new ViewHolder(getActivity(), rootView, this);
        dropdownPopup.setTitle(getResources().getString(R.string.crfa_menu));
        dropdownPopup.showRightIconImage(R.mipmap.ic_ab_drop_down);

        // Hidden on a code-0 chapter reply and shown on code 1001, in each case the opposite of
        // contentLayout.
        loadingView = new ToggleLayout(getActivity(), rootView, this);

        detailIcon = (ImageView) rootView.findViewById(R.id.iv_detail_icon);
        certificateText = (TextView) rootView.findViewById(R.id.tv_certification_name);
        certificateLevelText = (TextView)rootView.findViewById(R.id.tv_cert_level);

        totalProgressText = (TextView) rootView.findViewById(R.id.tv_total_progress);
        dropdownLayout = (LinearLayout) rootView.findViewById(R.id.ll_dropdown);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.seminar_video_watch);

        // RecyclerView
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.backmain);
        refreshLayout.setColorSchemeResources(R.color.c_ffa303);
        recyclerView = (JRecyclerView) rootView.findViewById(R.id.mlist);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        levelBadge = (ImageView) rootView.findViewById(R.id.iv_level2_badge);
        completionBadge = (ImageView) rootView.findViewById(R.id.iv_completion_badge);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);

        // initRecyclerView dereferences refreshLayout and recyclerView, so it must run after their
        // lookups above.
        this.initRecyclerView();

        // Set click listeners
        detailIcon.setOnClickListener(this);
        certificateText.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        completionBadge.setOnClickListener(this);

        // Live Banner
        liveBanner = (View) rootView.findViewById(R.id.live_live);
        liveIcon = (ImageView) rootView.findViewById(R.id.imageView5);
        anchorAvatar = (CircleImageNoBorderView) rootView.findViewById(R.id.anchor_avatar);
        anchorNameText = (TextView) rootView.findViewById(R.id.anchor_name);
        anchorLayout = (LinearLayout) rootView.findViewById(R.id.live_anchor);
        liveCloseButton = (ImageView) rootView.findViewById(R.id.live_close_dialog);

        // Set click listeners
        anchorLayout.setOnClickListener(this);
        liveCloseButton.setOnClickListener(this);
    }

    private void initRecyclerView(){
        // The adapter is created here, not at its declaration; this is why refreshData checks it
        // for null before using it.
        this.chapterAdapter = new ChapterProgressAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterAdapter.e(pageSize);
        chapterAdapter.d(startPage);
        recyclerView.setAdapter(chapterAdapter);
        recyclerView.setLoadMore(true);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.a();
        recyclerView.setOnLoadListener(this);
    }

    /**
     * Adds watched courses and done cases, divides by total courses plus total cases, and rounds
     * half-up to two places. Example: 3 watched, 1 done, 6 courses and 2 cases give 4/8 = 0.50,
     * shown as 50% with the bar at 50. The result stays 0 unless both totals are non-zero, which
     * also keeps the divisor from being zero. userProgress must already be set.
     */
    private void updateProgress() {
        int doneCases = userProgress.doneCaseNum;
        int totalCases = userProgress.totalCaseNum;
        int totalCourses = userProgress.totalCourseNum;
        int watchedCourses = userProgress.watchedCourseNum;

        BigDecimal doneCasesValue = new BigDecimal(doneCases);
        BigDecimal totalCasesValue = new BigDecimal(totalCases);
        BigDecimal totalCoursesValue = new BigDecimal(totalCourses);
        BigDecimal watchedCoursesValue = new BigDecimal(watchedCourses);
        BigDecimal progress = new BigDecimal(0);

        if(totalCases != 0 && totalCourses != 0){
            // With 2 of 3 the quotient rounds to 0.67, which the lines below turn into 67%.
            progress = watchedCoursesValue.add(doneCasesValue).divide(totalCoursesValue.add(totalCasesValue), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        double totalProgress = progress.doubleValue();

        // Update text view (in percentage)
        int percent = progress.movePointRight(2).intValue();
        String progressText = "总进度：" + percent + "%";
        totalProgressText.setText(progressText);
        progressBar.setProgress(percent);

        // Matches only 1.00, that is, every course watched and every case done.
        if (totalProgress == 1.0) {
            completionBadge.setImageDrawable(getResources().getDrawable(R.mipmap.ic_state_all_complete));
        }
    }

    /**
     * Rotates the dropdown arrow from 0 to 180 degrees about its centre over 200 ms. fillAfter
     * keeps it at 180 after the animation ends.
     */
    private void rotateArrowUp() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        dropdownPopup.getRightIcon().startAnimation(rotateAnimation);
    }

    /**
     * Reverse of rotateArrowUp: from 180 back to 0 degrees, with the same pivot, duration and
     * fillAfter.
     */
    private void rotateArrowDown() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        dropdownPopup.getRightIcon().startAnimation(rotateAnimation);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new HeightUpdateListener(this, view));

        return animator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void expandView(View view) {
        // The view must be visible before it grows from 0 to collapsedHeight, or the height change
        // would not show.
        view.setVisibility(View.VISIBLE); // Make the view visible

        final ValueAnimator valueAnimator = createHeightAnimator(view, 0, collapsedHeight);
        valueAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void collapseView(View view) {
        // Records the current height so that a later expandView can restore it. The animation then
        // runs down to 0, and HideOnAnimationEndListener sets the view GONE at the end; onClick
        // reads GONE as the collapsed state.
        collapsedHeight = view.getHeight(); // Get the current height of the view

        final ValueAnimator valueAnimator = createHeightAnimator(view, collapsedHeight, 0);

        valueAnimator.addListener(new HideOnAnimationEndListener(this, view));

        valueAnimator.start();
    }

    /**
     * On code 0 this hides the loading view, shows the content, stores the reply and refreshes the
     * progress header. Then, as in the course lists, a first page goes to the adapter, and an
     * empty appended page puts the list into its finished state. Code 1001 swaps the content for
     * the loading view. A code of -131 changes nothing on screen. Any other code shows a toast.
     */
    public void onEventMainThread(ChapterProgressResponse response) {
        if (response.code == 0) {
            loadingView.hide();
            contentLayout.setVisibility(View.VISIBLE);
            this.chapters = response.chapters;
            this.userProgress = response.userProgress;

            updateProgress();

            if (!this.loadingMore) {
                recyclerView.setLoadCompleteState();
                chapterAdapter.a(this.chapters, this.loadingMore);
                if (this.chapters.size() == 0) {
                }
            } else {
                if (this.chapters.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    chapterAdapter.a(this.chapters, this.loadingMore);
                } else {
                    recyclerView.setLoadFinishState();
                }
            }
        } else if (response.code == -131) {

        } else if (response.code == 1001) {
            loadingView.show();
            contentLayout.setVisibility(View.GONE);
        } else {
            // Chooses between the server's message and a built-in text with
            // StringFallbacks.firstNonEmpty.
            String msg = StringFallbacks.firstNonEmpty(response.message, "获取章节失败");
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        // The tapped chapter's id, a long, and its name go to CRFACourseListActivity as the "id"
        // and "title" extras, with request code 1.
        ChapterModel chapterModel = chapterAdapter.c(position);
        String name = chapterModel.name;
        long chapterId = chapterModel.id;

        Intent intent = new Intent();
        intent.putExtra("id", chapterId);
        intent.putExtra("title", name);
        intent.setClass(getActivity(), CRFACourseListActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void n() {
        // The flag is set first so the reply is handled as an appended page.
        this.loadingMore = true;
        CourseApi.getInstance().listChapters(pageType, chapterAdapter.c(loadingMore), chapterAdapter.j());
    }

    @Override
    public void refreshData() {
        this.loadingMore = false;
        // The request arguments come from the adapter, so nothing is sent before initRecyclerView
        // has created it.
        if (chapterAdapter != null) {
            CourseApi.getInstance().listChapters(pageType, chapterAdapter.c(loadingMore), chapterAdapter.j());
        }
    }

    @Override
    public void c_() {
        this.loadingMore = false;
        refreshLayout.a();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry: requests the first chapter page again with loadingMore cleared and also asks
            // LiveApi for live info. Both calls are skipped while the adapter is null.
            case R.id.txtError:
                if (chapterAdapter != null) {
                    this.loadingMore = false;
                    CourseApi.getInstance().listChapters(pageType, chapterAdapter.c(loadingMore), chapterAdapter.j());

                    LiveApi.getInstance().getOneLive();
                }
                break;
            case R.id.iv_detail_icon:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CRFADetailActivity.class);
                startActivity(intent);
                break;
            // The certificate name and the completion badge both open the same progress screen.
            case R.id.tv_certification_name:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), CRFACertificateLevel1ProgressActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_completion_badge:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), CRFACertificateLevel1ProgressActivity.class);
                startActivity(intent2);
                break;
            case R.id.seminar_video_watch:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), CRFACourseVideoActivity.class);
                startActivity(intent3);
                break;
            // GONE means the dropdown is collapsed: it is expanded and the arrow turns to 0.
            // Otherwise it is collapsed and the arrow turns to 180.
            case R.id.mqz_item_right_layout:
                if (dropdownLayout != null) {
                    if (dropdownLayout.getVisibility() == View.GONE) {
                        expandView(dropdownLayout);
                        rotateArrowDown();
                    } else {
                        collapseView(dropdownLayout);
                        rotateArrowUp();
                    }
                }
                break;
            case R.id.live_close_dialog:
                liveBanner.setVisibility(View.GONE);
                break;
            // The host activity must be a LeadCRFAActivity; any other host makes the cast throw
            // ClassCastException.
            case R.id.live_anchor:
                ((LeadCRFAActivity) getActivity()).selectLastPage();
                break;
        }
    }

    /**
     * On code 0 a LiveModel fills in and shows the banner, while a null model hides it. Other
     * codes leave the banner as it is. A non-null model must also carry a non-null anchor.
     */
    public void onEventMainThread(LiveInfoResponse response) {
        if (response.code == 0) {
            // Get live info
            LiveModel liveModel = response.liveInfo;

            if (liveModel != null) {
                liveBanner.setVisibility(View.VISIBLE);
                // Set anchor avatar
                ImageLoader.loadImage(getActivity(), liveModel.anchor.anchorImg, R.mipmap.ic_anchor_placeholder, anchorAvatar);

                // Set anchor name
                anchorNameText.setText(liveModel.anchor.anchorName);

                // Set live icon
                liveIcon.setImageResource(R.mipmap.ic_crfa_live_icon);
                // The cast requires ic_crfa_live_icon to be an animation-list drawable; start()
                // then begins its frames.
                AnimationDrawable anim = (AnimationDrawable) liveIcon.getDrawable();
                anim.start();
            } else {
                liveBanner.setVisibility(View.GONE);
            }
        }
    }

}
