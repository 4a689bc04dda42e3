/*
 * Runs a quiz lobby page. It asks QuizService for begin data, receives the answers as EventBus
 * events on the main thread, and fills a category strip, a pager of quiz pages with dot
 * indicators, and recommended, course and chapter strips. Loading starts in initViews for position
 * 0 and in the first refreshData for other positions, after EventBus registration. Clicks from its
 * own views, popups and the message dialog all reach onClick, which starts quiz fetches guarded by
 * the static isFetching flag and in some cases reloads begin data. A QuizInfoResponse clears the
 * flag and then opens the quiz or reports the failure.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.adapter.RefreshablePagerAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.adapter3.CategoryAdapter2;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter3.CourseAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.event.quiz.QuizBegin2DetailResponse;
import com.zendanix.fingame_android.event.quiz.QuizBegin2StartResponse;
import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizBegin2Model;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.DensityUtil;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizIntroPopup;
import com.zendanix.fingame_android.widget.MyViewPager;
import com.jtech.view.JRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuizListFragment extends BaseFragment {
    /**
     * Shared with FlipCardFragment. The pay paths there and the start and free-quiz clicks here
     * test it and set it to true before requesting a quiz, and onEventMainThread(QuizInfoResponse)
     * sets it back to false for every response code. While it is true, those taps only show a wait
     * toast.
     */
    public static boolean isFetching = false;

    ChapterAdapter chapterAdapter;
    private LinearLayout chapterSection;
    private JRecyclerView chapterRecycler;
    private LinearLayout courseSection;
    private JRecyclerView courseRecycler;
    CourseAdapter courseAdapter;
    private LinearLayout recommendSection;
    private JRecyclerView recommendRecycler;
    QuizAdapter2 recommendAdapter;
    /**
     * Last successful begin detail. close_popup_icon and intro_bonus_icon read it, so they rely on
     * a QuizBegin2DetailResponse with code 0 having arrived first.
     */
    private QuizBegin2Model quizBegin;

    private ToggleLayout loadingHelper;
    private LinearLayout contentLayout;
    private LinearLayout emptyView;
    private LinearLayout quizContainer;
    /**
     * When true, setCategories leaves the category adapter untouched and setQuizList builds pages
     * with QuizListBuilder instead of QuizListBuilderAlt. A QuizBegin2StartResponse with code 0
     * clears it.
     */
    boolean isRefreshing;
    /**
     * Bet amount of the quiz refused with code -12580. It is passed as the "money" extra when the
     * recharge button opens RechargeActivity.
     */
    private int missingMoney;
    TextView balanceText;
    TextView titleText;
    JRecyclerView categoryRecycler;
    CategoryAdapter2 categoryAdapter;
    CategoryModel currentCategory;
    MyViewPager quizPager;
    private LinearLayout pageIndicator;
    RefreshablePagerAdapter quizPagerAdapter;
    int pageIndex;
    /**
     * Quiz that the start_button_layout click fetches. By then it must be non-null and have at
     * least one category.
     */
    QuizModel currentQuiz;
    /**
     * Id of the focused category picked in selectDefaultCategory, and 0 until one is found. The
     * onClick fall-through reloads begin data for it, and the free-quiz fetch uses it.
     */
    int categoryId;
    int retryCount;
    private ArrayList<BaseFragment> pagerFragments = new ArrayList<>();
    private List<ImageView> pageDots = new ArrayList<>();
    private SoundUtil voicePlayer = new SoundUtil();
    private int quizSize;
    /**
     * Set once a begin request has been sent, so refreshData loads a non-zero position only on its
     * first call.
     */
    private boolean hasLoaded = false;
    /**
     * Pending message 1 on this handler is removed when the page is left through
     * mqz_item_left_layout.
     */
    public Handler delayHandler = new PageScrollHandler(this);

    /**
     * Every init method below configures a field found here, so the lookups must come first.
     * quizPagerAdapter must also exist before initPager hands it to the pager. The adapter is
     * given pagerFragments, the same list that setQuizList clears.
     */
    private void bindViews() {
        new ViewHolder(getActivity(), rootView, this);
        loadingHelper = new ToggleLayout(getActivity(), rootView, this);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        categoryRecycler = (JRecyclerView) rootView.findViewById(R.id.category_recycler);
        quizPager = (MyViewPager) rootView.findViewById(R.id.quiz_pager);
        quizPager.setNoScroll(true);
        quizPagerAdapter = new RefreshablePagerAdapter(getActivity().getSupportFragmentManager(), pagerFragments);
        pageIndicator = (LinearLayout) rootView.findViewById(R.id.page_indicator);

        recommendSection = (LinearLayout) rootView.findViewById(R.id.recommend_section);
        courseSection = (LinearLayout) rootView.findViewById(R.id.course_section);
        chapterSection = (LinearLayout) rootView.findViewById(R.id.chapter_section);

        recommendRecycler = (JRecyclerView) rootView.findViewById(R.id.recommend_recycler);
        chapterRecycler = (JRecyclerView) rootView.findViewById(R.id.chapter_recycler);
        courseRecycler = (JRecyclerView) rootView.findViewById(R.id.course_recycler);

        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        quizContainer = (LinearLayout) rootView.findViewById(R.id.quiz_container);

        initCategoryRecycler();
        initPager();
        initRecommendRecycler();
        initCourseRecycler();
        initChapterRecycler();
    }

    private void initCourseRecycler() {
        // controller the layoutManage of the RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        courseRecycler.setLayoutManager(layoutManager);

        courseAdapter = new CourseAdapter(getActivity());
        courseAdapter.e(0);
        courseAdapter.d(0);
        courseRecycler.setAdapter(courseAdapter);

        // set item click listener of the recycleView
        courseRecycler.setOnItemClickListener(new CourseItemClickListener(this));
    }

    private void initChapterRecycler() {
        // controller the layoutManage of the RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chapterRecycler.setLayoutManager(layoutManager);

        chapterAdapter = new ChapterAdapter(getActivity());
        chapterAdapter.e(0);
        chapterAdapter.d(0);
        chapterRecycler.setAdapter(chapterAdapter);

        // set item click listener of the recycleView
        chapterRecycler.setOnItemClickListener(new AlbumChapterClickListener(this));
    }

    private void initRecommendRecycler() {
        // controller the layoutManage of the RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(layoutManager);

        recommendAdapter = new QuizAdapter2(getActivity());
        recommendAdapter.e(0);
        recommendAdapter.d(0);
        recommendRecycler.setAdapter(recommendAdapter);

        // set item click listener of the recycleView
        recommendRecycler.setOnItemClickListener(new QuizItemClickListener(this));
    }

    /**
     * Sets the pager's side padding from the aspect ratio of the card background and the screen
     * width in dp.
     */
    private void initPager() {
        quizPager.setAdapter(quizPagerAdapter);
        quizPager.setCurrentItem(0);

        int pageMargin = getResources().getDimensionPixelSize(R.dimen.pageMargin);
        quizPager.setOnPageChangeListener(new PagerChangeListener(this));
        quizPager.setPageMargin(pageMargin);
        quizPager.setPageTransformer(true, new com.zhy.a.a.a_2(new com.zhy.a.a.d()));

        // 设置padding
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which fills outWidth and outHeight without allocating the
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_flip, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        int quizWidth = options.outWidth;
        int quizHeight = options.outHeight;

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;

        // Screen width in dp: a screen 1080 px wide at density 3 is 360 dp.
        int screenWidthDp = (int) (screenWidth / density);
        int screenHeightDp = (int) (screenHeight / density);

        // Card width in dp when the card is scaled to 400 dp tall. The double cast keeps the ratio
        // from being cut to an integer. A 600 × 800 image gives 0.75 × 400 = 300, which leaves 360
        // − 300 = 60 dp on a 360 dp screen. 0.4 of that space, converted to pixels, goes on each
        // side.
        int dim400 = (int) ((double) quizWidth / quizHeight * 400.0);
        int oneSide = (int) (DensityUtil.dpToPx(getActivity(), screenWidthDp - dim400) * 0.4);
        quizPager.setPadding(oneSide, 0, oneSide, 0);
    }

    private void initCategoryRecycler() {
        // controller the layoutManage of the RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter2(getActivity());
        categoryRecycler.setAdapter(categoryAdapter);

        // set item click listener of the recycleView
        categoryRecycler.setOnItemClickListener(new CategoryClickListener2(this));
    }

    /**
     * Requires quizBegin, which the detail response sets just before this call. setCategories runs
     * selectDefaultCategory, which fixes categoryId for later clicks.
     */
    private void applyQuizData() {
        playFreeVoice();
        setCategories(quizBegin.categoryList);
        // A free quiz takes precedence. Its intro popup is shown and the pager stays unfilled
        // until close_popup_icon applies quizBegin.quizList.
        if (quizBegin.freeQuizList.size() == 0) {
            setQuizList(quizBegin.quizList);
        }
        setRecommendQuizzes(quizBegin.recommendedQuizList);
        setCourses(quizBegin.suggestCourses);
        setChapters(quizBegin.suggestChapters);
    }

    /**
     * Only the first free quiz is introduced. The popup is anchored on categoryRecycler and gets
     * this fragment as its listener.
     */
    private void playFreeVoice() {
        List<QuizModel> freeQuizList = quizBegin.freeQuizList;
        if (freeQuizList.size() > 0) {
            QuizModel quiz = freeQuizList.get(0);
            QuizIntroPopup.show(getActivity(), categoryRecycler, quiz, this);
            voicePlayer.playSound(getActivity(), "voice_quiz_free_pull.mp3");
        }
    }

    // 高亮显示指定位置的页面圆点
    void highlightDot(int num) {
        // Any index outside 0..size-1, such as -1, leaves every dot plain.
        for (int i = 0; i < pageDots.size(); i++) {
            if (i == num) {
                pageDots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.h_point));
            } else {
                pageDots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.point));
            }
        }
    }

    // 生成圆点
    private void buildPageDots(List<QuizModel> quizList) {
        // Old dots are removed from both the layout and pageDots first, so a rebuild does not add
        // to the previous set. The loop bound is <=, so size()+1 dots are added: three quizzes
        // give four dots, and dot 0 is highlighted.
        pageIndicator.removeAllViews();
        pageDots.clear();
        for (int i = 0; i <= quizList.size(); i++) {
            View dot = LinearLayout.inflate(getActivity(), R.layout.item_page_point, null);
            pageIndicator.addView(dot);
            ImageView imageView = (ImageView) dot.findViewById(R.id.point_view);
            pageDots.add(imageView);
        }
        highlightDot(0);
    }

    private void setCategories(List<CategoryModel> categories) {
        // During a refresh the adapter keeps its current categories, but the default category is
        // still selected again.
        if (!isRefreshing) {
            categoryAdapter.a(categories);
        }
        selectDefaultCategory();
    }

    private void setCourses(List<CourseModel> courses) {
        // An empty list only hides the section with GONE, and the adapter keeps its earlier items.
        // setChapters and setRecommendQuizzes follow the same rule.
        if (courses.size() > 0) {
            courseAdapter.a(courses);
            courseSection.setVisibility(View.VISIBLE);
        } else {
            courseSection.setVisibility(View.GONE);
        }
    }

    private void setChapters(List<ChapterModel> chapters) {
        if (chapters.size() > 0) {
            chapterAdapter.a(chapters);
            chapterSection.setVisibility(View.VISIBLE);
        } else {
            chapterSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // getArguments() must hold a "position" int. Registration comes before beginQuiz so this
        // fragment is already a subscriber when the begin response is posted. Only position 0
        // loads here, and other positions load on their first refreshData.
        inflateLayout(R.layout.fragment_quiz_list);
        bindViews();
        EventBus.getDefault().register(this);
        int position = getArguments().getInt("position");
        if (position == 0) {
            showProgress(null);
            int catId = QuizService.getInstance().getCatId();
            QuizService.getInstance().beginQuiz(catId);
            hasLoaded = true;
        }

    }

    @Override
    public void refreshData() {
        // The category comes from QuizService, where selectDefaultCategory and the quiz clicks
        // store their ids.
        int position = getArguments().getInt("position");
        if (position != 0) {
            if (!hasLoaded) {
                showProgress(null);
                int catId = QuizService.getInstance().getCatId();
                QuizService.getInstance().beginQuiz(catId);
                hasLoaded = true;
            }
        }

    }

    public void selectDefaultCategory() {
        // The first category whose focusedFlg is 1 wins, so flags 0, 1, 1 select index 1. Its id
        // is stored both here and in QuizService. With no such category, categoryId and
        // currentCategory keep their earlier values and the strip scrolls to position 0.
        List<CategoryModel> categories = categoryAdapter.k();
        int idx = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).focusedFlg != 1) {
                continue;
            }
            categoryId = categories.get(i).id;
            currentCategory = categories.get(i);
            QuizService.getInstance().setCatId(categoryId);
            int catId = QuizService.getInstance().getCatId();
            System.out.print(catId + "");
            idx = i;
            break;
        }
        categoryRecycler.scrollToPosition(idx);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setQuizList(List<QuizModel> quizList) {
        // pagerFragments is emptied before the adapter refresh for both builders. A non-empty list
        // shows quizContainer and rebuilds the dots. An empty list shows emptyView and leaves the
        // adapter and dots as they were. INVISIBLE, unlike GONE, keeps the hidden view's space in
        // the layout.
        pageIndex = quizList.size();
        pagerFragments.clear();
        quizSize = quizList.size();
        if (quizSize > 0) {
            quizContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            if (isRefreshing) {
                quizPagerAdapter.setListener(new QuizListBuilder(this, quizList));
                quizPagerAdapter.refresh();
            } else {
                quizPagerAdapter.setListener(new QuizListBuilderAlt(this, quizList));
                quizPagerAdapter.refresh();
            }
            buildPageDots(quizList);
        } else {
            quizContainer.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setRecommendQuizzes(List<QuizModel> recommendedQuizList) {
        if (recommendedQuizList.size() > 0) {
            recommendAdapter.a(recommendedQuizList);
            recommendSection.setVisibility(View.VISIBLE);
        } else {
            recommendSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Cases that break fall through to beginQuiz(categoryId) after the switch. These include
        // txtError and the busy toast of start_button_layout. Cases that return skip the
        // call.
        switch (view.getId()) {
            case R.id.txtError:
                break;
            case R.id.mqz_item_left_layout:
                // Leaving the page also stops the free-quiz sound and drops a pending message 1,
                // so PageScrollHandler does not act after finish.
                getActivity().finish();
                voicePlayer.stopSound();
                delayHandler.removeMessages(1);
                return;
            case R.id.second_button:
                // 充值
                Intent intent = new Intent();
                // The shortfall is the value recorded from the -12580 response, or 0 if none has
                // arrived.
                intent.putExtra("money", missingMoney);
                intent.setClass(getActivity(), RechargeActivity.class);
                startActivity(intent);
                MessageDialog.dismiss();
                return;
            case R.id.first_button:
                MessageDialog.dismiss();
                return;
            case R.id.start_button_layout:
                if (isFetching) {
                    ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
                    break;
                }
                // This fetch uses the quiz's first category rather than categoryId and stores it
                // in QuizService. The coupon comes from CouponQuizPopup.selectedCouponId, and the
                // last argument is -1 where FlipCardFragment passes 1.
                int quizCategoryId = currentQuiz.categories.get(0).id;
                QuizService.getInstance().setCatId(quizCategoryId);
                isFetching = true;
                QuizService.getInstance().fetchQuiz2(quizCategoryId, currentQuiz.uuid, currentQuiz.betMoney, CouponQuizPopup.selectedCouponId, -1);
                break;
            case R.id.close_popup_icon:
                // Applies the quiz list that applyQuizData held back while the free-quiz intro was
                // open. It then tells the service the daily free quiz was closed.
                setQuizList(quizBegin.quizList);
                QuizService.getInstance().closeDailyFreeQuiz();
                QuizIntroPopup.dismiss();
                return;
            case R.id.quiz_button_layout:
                CouponQuizPopup.dismiss();
                return;
            case R.id.intro_bonus_icon:
                List<QuizModel> freeQuizzes = quizBegin.freeQuizList;
                // With no free quiz the click does nothing.
                if (freeQuizzes.size() > 0) {
                    if (isFetching) {
                        ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
                        return;
                    }
                    QuizModel quiz = freeQuizzes.get(0);
                    // currentQuiz is set so start_button_layout would act on this quiz. The free
                    // fetch uses coupon 0 and this page's categoryId.
                    currentQuiz = quiz;
                    isFetching = true;
                    QuizService.getInstance().fetchQuiz2(categoryId, quiz.uuid, quiz.betMoney, 0, -1);
                }
                return;
            default:
                return;
        }
        QuizService.getInstance().beginQuiz(categoryId);
    }

    public void onEventMainThread(QuizInfoResponse response) {
        // Cleared for every code, so any answer allows the next fetch. Code 0 opens
        // QuizFetchActivity with the quiz and isLeadingIn set to true, then closes all three
        // popups.
        isFetching = false;
        if (response.code == 0) {
            QuizModel quiz = response.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", quiz);
            intent.putExtra("isLeadingIn", true);
            intent.setClass(getActivity(), QuizFetchActivity.class);
            startActivity(intent);
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else if (response.code == -12580) {
            // Code -12580 means the balance is too low for the bet; the dialog text reads
            // "insufficient account balance". betMoney is kept for the recharge button, and the
            // dialog gets this fragment as its listener. PayConfirmPopup stays open in this
            // branch.
            missingMoney = response.quiz.betMoney;
            MessageDialog.show(getActivity(), this, Html.fromHtml("账户余额不足"),
                    "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            // Other codes show the server message, or the fallback "failed to get game question".
            String message = StringFallbacks.firstNonEmpty(response.message, "获取游戏题失败");
            ToastUtil.showToast(getActivity(), message);
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();
        }
    }

    public void onEventMainThread(QuizBegin2DetailResponse response) {
        // Progress is dismissed for every code. Code 0 resets retryCount, shows the content and
        // applies the new data. Code 1001 hides the content and shows loadingHelper instead. Other
        // codes change nothing else.
        dismissProgress();
        if (response.code == 0) {
            retryCount = 0;
            loadingHelper.hide();
            contentLayout.setVisibility(View.VISIBLE);
            quizBegin = response.begin2Detail;
            applyQuizData();
        } else if (response.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        }
    }

    public void onEventMainThread(QuizBegin2StartResponse response) {
        // Code 0 clears isRefreshing before setQuizList, so pages are built with
        // QuizListBuilderAlt and the next setCategories reloads the category adapter. Code -131
        // answers repeated taps with a toast asking the user not to click so often.
        if (response.code == 0) {
            loadingHelper.hide();
            contentLayout.setVisibility(View.VISIBLE);
            isRefreshing = false;
            setQuizList(response.begin2.quizList);
        } else if (response.code == -131) {
            ToastUtil.showToast(getActivity(), "请您不要频繁点击~我都反应不过来了啦~~");
        } else if (response.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
