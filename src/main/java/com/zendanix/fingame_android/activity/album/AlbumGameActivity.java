/*
 * Shows the quiz games for an album or a course, chosen by the "comeFrom" and "id" extras, and
 * starts them through QuizService.beginQuizByWay. A QuizBegin2Response2 stores the begin model,
 * fills the quiz pager and its dot indicators, and fills the horizontal list of suggested
 * chapters. A QuizBegin2ListResponse refreshes only the quizzes. The quizzes list is shared with
 * RefreshablePagerAdapter and is rebuilt through QuizListBuilder. An empty quiz list shows the
 * empty view and broadcasts "album_hide_game" so the album cover hides its game entry. A
 * QuizDetailResponse either opens QuizFetchActivity or, on low balance, offers RechargeActivity.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.RefreshablePagerAdapter;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.event.quiz.QuizBegin2ListResponse;
import com.zendanix.fingame_android.event.quiz.QuizBegin2Response2;
import com.zendanix.fingame_android.event.quiz.QuizDetailResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizListFragment;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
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

public class AlbumGameActivity extends BaseActivity {
    private ToggleLayout loadingHelper;
    private LinearLayout contentLayout;
    // 竞猜游戏列表
    MyViewPager gameViewPager;
    RefreshablePagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    int quizTotal;
    private List<ImageView> indicators = new ArrayList<>();
    ChapterAdapter gameListAdapter;

    private JRecyclerView gameList;
    private LinearLayout emptyLayout;
    private int quizCount;
    /**
     * Stopped in the back button branch of onClick together with the handler's pending messages.
     */
    private SoundUtil timerHelper = new SoundUtil();
    private int betMoney;
    /**
     * The same list instance is given to the pager adapter, so clearing it in showQuizList also
     * empties the pager's source.
     */
    private ArrayList<BaseFragment> quizzes = new ArrayList<>();
    int comeFrom;
    String albumId;
    int chapterIndex;
    private QuizBegin2Model quizBegin;
    private boolean started = false;
    private TextView tipText;
    private TextView titleText;
    /**
     * FragmentSwitchHandler gets this activity; the back button branch removes its pending
     * messages with what 1, so none run after finish().
     */
    public Handler handler = new FragmentSwitchHandler(this);
    /**
     * Registered for "fresh_quiz" in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver freshQuizReceiver = new ReportReceiver(this);
    private LinearLayout gameContainer;

    /**
     * Gives the selected dot the solid drawable and every other dot the selector drawable; it is
     * called for page 0 after the dots are rebuilt and on each page change.
     */
    void updateIndicator(int index) {
        for (int i = 0; i < indicators.size(); i++) {
            if (i == index) {
                indicators.get(i).setImageDrawable(getResources().getDrawable(R.drawable.sp_circle_cycler_s));
            } else {
                indicators.get(i).setImageDrawable(getResources().getDrawable(R.drawable.sp_circle_cycler_selector));
            }
        }
    }

    private void showChapters(List<ChapterModel> chapters) {
        // An empty chapter list leaves the adapter unchanged, so the previously shown chapters
        // remain.
        if (chapters.size() > 0) {
            gameListAdapter.a(chapters);
        }
    }

    private void showQuizViews(List<QuizModel> quizzes) {

        // Removes the old dots before adding new ones, so that repeated responses do not stack
        // indicators.
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i <= quizzes.size(); i++) {
            final View view = LinearLayout.inflate(this, R.layout.item_ind_image, null);
            indicatorLayout.addView(view);
            ImageView indicator = (ImageView) view.findViewById(R.id.image_ind);
            indicators.add(indicator);
        }
        updateIndicator(0);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("进阶游戏");
        tipText = (TextView) findViewById(R.id.tip_text);
        tipText.setText("");
        tipText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.empty_text);

        loadingHelper = new ToggleLayout(this, AlbumGameActivity.this);
        contentLayout = (LinearLayout) findViewById(R.id.game_content_layout);

        gameViewPager = (MyViewPager) findViewById(R.id.viewpager_game);
        gameViewPager.setNoScroll(true);
        pagerAdapter = new RefreshablePagerAdapter(getSupportFragmentManager(), quizzes);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        gameList = (JRecyclerView) findViewById(R.id.game_list);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        gameContainer = (LinearLayout) findViewById(R.id.game_container);

        initPager();
        initGameList();
        // The empty text depends on the source: 2 is the album case sent by AlbumCoverActivity,
        // and 3 is the course case. Any other value keeps the layout's text.
        if (comeFrom == 2) {
            titleText.setText("当前专辑中的所有进阶游戏都被您征服了");
        } else if (comeFrom == 3) {
            titleText.setText("当前课程中的所有进阶游戏都被您征服了");
        }

    }

    private void initGameList() {
        LinearLayoutManager synthesisLayoutManager = new LinearLayoutManager(this);
        synthesisLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameList.setLayoutManager(synthesisLayoutManager);
        gameListAdapter = new ChapterAdapter(this);
        // The chapter adapter starts with 0 for both paging values, unlike the cover page's 30 and
        // 0.
        gameListAdapter.e(0);
        gameListAdapter.d(0);
        gameList.setAdapter(gameListAdapter);
        gameList.setOnItemClickListener(new ChapterClickListener(this));
    }

    private void initPager() {
        gameViewPager.setAdapter(pagerAdapter);
        gameViewPager.setCurrentItem(0);
        int margin = getResources().getDimensionPixelSize(R.dimen.pager_margin);
        gameViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        gameViewPager.setPageMargin(margin);
        gameViewPager.setPageTransformer(true, new com.zhy.a.a.a_2(new com.zhy.a.a.d()));

        // Decoding with inJustDecodeBounds reads only the background's size without allocating its
        // pixels. Any density scaling affects both sides equally, so the ratio below holds.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.quiz_bg_x, options);
        int btmHeight = options.outHeight;
        int btmWidth = options.outWidth;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mWidth = metrics.widthPixels;
        int mHeight = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        int height = (int) (mHeight / density);
        int mWidth2 = (int) (mWidth / density);
        // 以 400dp 高的背景图按比例算出卡片宽度，剩余宽度的一部分作为左右留白
        int width = (int) ((double) btmWidth / btmHeight * 400);
        // Continuing the example: a 1080 px screen at density 3 is 360 dp wide, which leaves 60
        // dp. That is converted to pixels and multiplied by 0.4 to give each side's padding. The
        // adjacent cards then show in the remaining edges.
        int width2 = (int) (DensityUtil.dpToPx(this, mWidth2 - width) * 0.4);
        gameViewPager.setPadding(width2, 0, width2, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("fresh_quiz");
        registerReceiver(freshQuizReceiver, intentFilter);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; both comeFrom and albumId are read before
        // initViews, which uses comeFrom for the empty text.
        comeFrom = intent.getIntExtra("comeFrom", 0);
        albumId = intent.getStringExtra("id");
        setContentView(R.layout.activity_album_game);
        initViews();
        EventBus.getDefault().register(this);
        // EventBus is registered before the request is sent, so the begin response has a
        // subscriber when it is posted.
        QuizService.getInstance().beginQuizByWay(comeFrom, albumId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                timerHelper.stopSound();
                handler.removeMessages(1);
                break;
            case R.id.second_button:
                Intent intent = new Intent();
                // betMoney was stored by the low-balance branch of the QuizDetailResponse handler;
                // the recharge screen receives it as "money".
                intent.putExtra("money", betMoney);
                intent.setClass(this, RechargeActivity.class);
                startActivity(intent);
                MessageDialog.dismiss();
                break;
            case R.id.first_button:
                MessageDialog.dismiss();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(freshQuizReceiver);
    }

    public void onEventMainThread(QuizDetailResponse event) {
        // Resets the fragment's static fetching flag for every response, whatever its code.
        QuizListFragment.isFetching = false;
        if (event.code == 0) {
            QuizModel quizModel = event.quiz;
            // Tags the quiz with the album or course id and with comeFrom, so that
            // QuizFetchActivity receives where the game was started.
            quizModel.extraInfo = albumId;
            quizModel.comeFrom = comeFrom;
            Intent intent = new Intent();
            intent.putExtra("quiz", quizModel);
            intent.setClass(this, QuizFetchActivity.class);
            startActivity(intent);
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();

        } else if (event.code == -12580) {
            betMoney = event.quiz.betMoney;
            MessageDialog.show(this, this, Html.fromHtml("账户余额不足"), "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            ToastUtil.showToast(this, com.zendanix.fingame_android.util.StringFallbacks.firstNonEmpty(event.message, "获取游戏题失败"));
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();
        }
    }

    public void onEventMainThread(QuizBegin2Response2 event) {
        // The progress dialog is dismissed for every code; only 0 and 1001 change the layout.
        dismissProgressDialog();
        if (event.code == 0) {
            // A successful begin response starts again from chapter index 0 before any data is
            // shown.
            chapterIndex = 0;
            loadingHelper.hide();
            contentLayout.setVisibility(View.VISIBLE);
            // quizBegin has to be stored before loadData, which reads both of its lists from it.
            quizBegin = event.begin2;
            loadData();
        } else if (event.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        }
    }

    private void loadData() {
        showQuizList(quizBegin.quizList);
        showChapters(quizBegin.suggestChapters);
    }

    public void showQuizList(List<QuizModel> quizList) {
        // quizTotal and quizCount both hold the size of the new list.
        quizTotal = quizList.size();
        quizzes.clear();
        quizCount = quizList.size();
        if (quizCount > 0) {
            gameContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            // The builder gets the new quiz list and refresh() asks the adapter to rebuild its
            // pages, which empties the shared quizzes list first.
            pagerAdapter.setListener(new QuizListBuilder(this, quizList));
            pagerAdapter.refresh();
            showQuizViews(quizList);
        } else {
            gameContainer.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            // With no quizzes left, this broadcast lets AlbumCoverActivity hide its game entry.
            Intent intent = new Intent("album_hide_game");
            sendBroadcast(intent);
        }
    }

    /**
     * Unlike the begin response, this response replaces only the quiz pager; the chapter list,
     * chapterIndex and the progress dialog stay unchanged.
     */
    public void onEventMainThread(QuizBegin2ListResponse event) {
        if (event.code == 0) {
            loadingHelper.hide();
            contentLayout.setVisibility(View.VISIBLE);
            showQuizList(event.begin2.quizList);
        } else if (event.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        }
    }
}
