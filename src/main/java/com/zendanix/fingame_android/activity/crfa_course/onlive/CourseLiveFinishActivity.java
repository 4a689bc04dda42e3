/*
 * Shows the summary screen for a finished live course session: it reads the session id from the
 * launching intent, asks LiveApi for the session's closing info, and fills an anchor header and
 * four horizontal lists when the matching response event arrives on the main thread. initViews
 * must run before that request, because the event handler writes straight into the views and
 * adapters it creates. One onClick serves this layout's buttons and ids from popups and dialogs,
 * and one of those starts a quiz fetch guarded by the fetchingQuiz flag. Leaving through
 * finishWithCleanup broadcasts "live_finish" first.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.adapter2.CourseGuideAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.event.live.LiveOverInfoResponse;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.live.AnchorModel;
import com.zendanix.fingame_android.model.live.GetLiveOverInfoModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.view.JRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class CourseLiveFinishActivity extends BaseActivity {
    private CircleImageNoBorderView anchorAvatar;
    TextView anchorName;
    private TextView liveDuration, viewCount;
    private TextView backButton, moreButton;
    private JRecyclerView finCoursesView;
    private JRecyclerView quizsView;
    private JRecyclerView coursesView, chaptersView;
    private LinearLayout finCoursesLayout, coursesLayout, quizsLayout, chapterLayout, actionLayout;
    CourseGuideAdapter finCourseAdapter, courseAdapter;
    QuizAdapter2 quizAdapter;
    ChapterAdapter chapterAdapter;
    /**
     * Session id from the "id" extra, or -1 when the extra is absent; that value is still sent to
     * getLiveOverInfo.
     */
    private long liveId;
    /**
     * Set only by a response with code 0; the bind methods read it and assume it is non-null.
     */
    private GetLiveOverInfoModel liveOverInfo;
    /**
     * Supplies category, uuid and stake for the start and recharge buttons in onClick, so it must
     * be set before those ids are clicked.
     */
    QuizModel quiz;
    /**
     * Guards against overlapping quiz requests: once true, fetchQuiz only shows a toast until
     * something sets it back.
     */
    boolean fetchingQuiz;

    @Override
    public void finishWithCleanup() {
        sendBroadcast(new Intent("live_finish"));
        super.finishWithCleanup();
    }

    private void initViews() {
        new ViewHolder(this, this).setTitle(getResources().getString(R.string.live_finished_title));

        anchorAvatar = (CircleImageNoBorderView) findViewById(R.id.anchor_avatar);
        anchorName = (TextView) findViewById(R.id.anchor_name);
        liveDuration = (TextView) findViewById(R.id.live_duration);
        viewCount = (TextView) findViewById(R.id.view_count);

        backButton = (TextView) findViewById(R.id.live_finish_back_button);
        moreButton = (TextView) findViewById(R.id.more_button);

        finCoursesView = (JRecyclerView) findViewById(R.id.fin_course_list);
        quizsView = (JRecyclerView) findViewById(R.id.quiz_list);
        coursesView = (JRecyclerView) findViewById(R.id.course_list);
        chaptersView = (JRecyclerView) findViewById(R.id.chapter_list);

        finCoursesLayout = (LinearLayout) findViewById(R.id.fin_course_layout);
        coursesLayout = (LinearLayout) findViewById(R.id.course_layout);
        quizsLayout = (LinearLayout) findViewById(R.id.quiz_layout);
        chapterLayout = (LinearLayout) findViewById(R.id.chapter_layout);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);

        // One listener, this activity, handles all three click targets and dispatches them by view
        // id in onClick.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        actionLayout.setOnClickListener(this);

        // Each list gets its own horizontal LinearLayoutManager, adapter and item-click listener
        // class, so the four sections can be shown or hidden independently.
        initFinCoursesList();
        initCoursesList();
        initQuizsList();
        initChaptersList();
    }

    private void initFinCoursesList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        finCoursesView.setLayoutManager(layoutManager);

        finCourseAdapter = new CourseGuideAdapter(CourseLiveFinishActivity.this);
        finCourseAdapter.e(0);
        finCourseAdapter.d(0);
        finCoursesView.setAdapter(finCourseAdapter);

        finCoursesView.setOnItemClickListener(new SecondCourseClickListener(this));
    }

    private void initCoursesList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coursesView.setLayoutManager(layoutManager);

        courseAdapter = new CourseGuideAdapter(CourseLiveFinishActivity.this);
        courseAdapter.e(0);
        courseAdapter.d(0);
        coursesView.setAdapter(courseAdapter);

        coursesView.setOnItemClickListener(new FirstCourseClickListener(this));
    }

    private void initQuizsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        quizsView.setLayoutManager(layoutManager);

        quizAdapter = new QuizAdapter2(CourseLiveFinishActivity.this);
        quizAdapter.e(0);
        quizAdapter.d(0);
        quizsView.setAdapter(quizAdapter);

        quizsView.setOnItemClickListener(new QuizItemClickListener(this));
    }

    private void initChaptersList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chaptersView.setLayoutManager(layoutManager);

        chapterAdapter = new ChapterAdapter(CourseLiveFinishActivity.this);
        chapterAdapter.e(0);
        chapterAdapter.d(0);
        chaptersView.setAdapter(chapterAdapter);

        chaptersView.setOnItemClickListener(new ChapterItemClickListener(this));
    }

    /**
     * Runs the four binders in turn; each one hides its section when its list is null or empty, so
     * a session with only quizzes shows just the quiz strip.
     */
    private void bindData() {
        bindFinCourses();
        bindCourses();
        bindQuizs();
        bindChapters();
    }

    /**
     * A non-empty list goes to the adapter and the section is shown; a null or empty list
     * collapses the section with GONE, so it takes no space.
     */
    private void bindFinCourses() {
        List<CourseModel> finCourses = liveOverInfo.finCourses;
        if (finCourses != null) {
            if (finCourses.size() > 0) {
                finCourseAdapter.a(finCourses);
                finCoursesLayout.setVisibility(View.VISIBLE);
            } else {
                finCoursesLayout.setVisibility(View.GONE);
            }
        } else {
            finCoursesLayout.setVisibility(View.GONE);
        }
    }

    private void bindCourses() {
        List<CourseModel> courses = liveOverInfo.courses;
        if (courses != null) {
            if (courses.size() > 0) {
                courseAdapter.a(courses);
                coursesLayout.setVisibility(View.VISIBLE);
            } else {
                coursesLayout.setVisibility(View.GONE);
            }
        } else {
            coursesLayout.setVisibility(View.GONE);
        }
    }

    private void bindQuizs() {
        List<QuizModel> quizs = liveOverInfo.quizs;
        if (quizs != null) {
            if (quizs.size() > 0) {
                quizAdapter.a(quizs);
                quizsLayout.setVisibility(View.VISIBLE);
            } else {
                quizsLayout.setVisibility(View.GONE);
            }
        } else {
            quizsLayout.setVisibility(View.GONE);
        }
    }

    private void bindChapters() {
        // Reads suggestChapters from the closing info, not a list of every chapter.
        List<ChapterModel> suggestChapters = liveOverInfo.suggestChapters;
        if (suggestChapters != null) {
            if (suggestChapters.size() > 0) {
                chapterAdapter.a(suggestChapters);
                chapterLayout.setVisibility(View.VISIBLE);
            } else {
                chapterLayout.setVisibility(View.GONE);
            }
        } else {
            chapterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a signed "quiz"/"fetch2" request whose parameters are all sent as strings, so catId 3
     * and betMoney 50 become "3" and "50". A hideFlg of -1 leaves that parameter out; any other
     * value is sent. QuizFetchCallback handles the result and also receives betMoney.
     */
    public void fetchQuiz(int catId, String quizUuid, int betMoney, int couponId, int hideFlg) {
        if (fetchingQuiz) {
            ToastUtil.showToast(this, "正在获取题目，请稍后");
        } else {
            // Set before the request is built, so a second tap during the call takes the toast
            // branch.
            fetchingQuiz = true;
            HashMap<String, String> extras = new HashMap<>();
            extras.put("catId", catId + "");
            extras.put("quizUuid", quizUuid);
            extras.put("betMoney", betMoney + "");
            extras.put("couponId", couponId + "");
            if (hideFlg != -1) {
                extras.put("hideFlg", hideFlg + "");
            }

            QuizFetchCallback callback = new QuizFetchCallback(CourseLiveFinishActivity.this, betMoney);
            callback.postSigned("quiz", "fetch2", extras);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids handled here include buttons from CouponQuizPopup and MessageDialog, not just views
        // in this layout.
        Intent intent;
        switch (v.getId()) {
            case R.id.live_finish_back_button:
                finishWithCleanup();
                break;

            case R.id.more_button:
                intent = new Intent();
                intent.setClass(this, HistoryLiveMoreActivity.class);
                this.startActivity(intent);
                break;

            case R.id.start_button_layout:
                // Takes the first category of the current quiz; an empty category list throws
                // here. The id is stored in QuizService before the fetch starts.
                int fitCatId = quiz.categories.get(0).id;
                QuizService.getInstance().setCatId(fitCatId);
                // Passes the coupon chosen in the popup, and -1 so no hide flag is sent.
                fetchQuiz(fitCatId, quiz.uuid, quiz.betMoney, CouponQuizPopup.selectedCouponId, -1);
                break;

            case R.id.quiz_button_layout:
                CouponQuizPopup.dismiss();
                break;

            case R.id.second_button:
                intent = new Intent();
                // Hands the quiz stake to the recharge screen as the "money" extra, then closes
                // the dialog.
                intent.putExtra("money", quiz.betMoney);
                intent.setClass(this, RechargeActivity.class);
                this.startActivity(intent);
                MessageDialog.dismiss();
                break;

            case R.id.first_button:
                MessageDialog.dismiss();
                break;

            // The title bar's left item leaves through the same cleanup path as the back button,
            // so it also broadcasts "live_finish".
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;

            case R.id.share_button:
                ToastUtil.showToast(this, "分享");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.begin_course_live_history_layout);

        initViews();

        // Read after initViews, and the subscriber is registered before the request, so the
        // response cannot arrive before this activity listens for it.
        liveId = getIntent().getLongExtra("id", -1);

        // 注册事件总线
        EventBus.getDefault().register(this);

        // Returns nothing here; the result arrives as the LiveOverInfoResponse handled below.
        LiveApi.getInstance().getLiveOverInfo(liveId);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery, so a late response does not reach the views of a
        // destroyed activity.
        super.onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
    }

    //  事件响应
    public void onEventMainThread(LiveOverInfoResponse response) {
        // Only code 0 updates the screen; any other code leaves the header and lists as they were
        // laid out.
        if (response.code == 0) {
            liveOverInfo = response.overInfo;
            AnchorModel anchor = liveOverInfo.anchor;
            ImageLoader.loadImage(this, anchor.anchorImg, R.drawable.common_default_avatar, anchorAvatar);
            // The session length in seconds is shown as a clock string built by TimeFormatter.
            liveDuration.setText(TimeFormatter.formatClock(liveOverInfo.liveSeconds));
            // Concatenation turns the count into text, so 1234 becomes "1234"; setText with a
            // plain int would treat it as a resource id.
            viewCount.setText(liveOverInfo.viewCnt + "");
            anchorName.setText(anchor.anchorName);

            // Lists are bound after the header, from the same liveOverInfo.
            bindData();
        }
    }
}
