/*
 * Shows one album's cover page: its header, buy bar, unlockable game entry, paged course list and
 * an optional live-stream banner. onCreate registers two broadcast receivers and EventBus, then
 * requests the album detail for the "id" extra and the current live info. Results come back as
 * main-thread EventBus events: a successful album detail fills albumDetail, redraws the buy bar
 * and adapter, then requests the course list. The loadMore flag set before each request decides
 * how that list is applied. Buying runs PayManager.queryBalance, then onBalanceLoaded, then the
 * purchase popup click. A successful PaymentInfoResponse reloads the detail, so the bar shows the
 * paid state.
 */
package com.zendanix.fingame_android.activity.album;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter.content.AlbumHeaderAdapter;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;
import com.zendanix.fingame_android.event2.AlbumDetailResponse2;
import com.zendanix.fingame_android.event2.NormalCourseResponse;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.response.payment.PaymentInfoResponse;
import com.zendanix.fingame_android.agreement.SummaryText;
import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.pay.PayCallback;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.jtech.view.q;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class AlbumCoverActivity extends BaseActivity implements PayCallback, com.jtech.b.b, com.jtech.b.g, q {

    private ToggleLayout loadingHelper;
    LinearLayout gameLayout;
    AlbumHeaderAdapter adapter;
    private String albumId;
    private JRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayout buyLayout;
    AlbumDetailModel albumDetail;
    private TextView priceText;
    private TextView originalPriceText;
    private RelativeLayout contentLayout;
    TextView titleText;
    ImageView headerImage;
    LinearLayout headerLayout;
    private ImageView backButton;
    private ImageView shareButton;
    private String shareUrl;
    private View liveLayout;
    private ImageView closeLiveButton, liveIcon;
    private CircleImageNoBorderView anchorImage;
    private TextView anchorNameText;
    private IWXAPI wxApi;
    private LinearLayout liveEnterLayout;
    int scrollY = 0;
    private int offset = 0;
    private int pageSize = 30;
    private boolean loadMore = false;
    /**
     * Hides the game entry when an "album_hide_game" broadcast arrives; AlbumGameActivity sends it
     * when it finds no quizzes. INVISIBLE keeps the entry's space in the layout.
     */
    private BroadcastReceiver hideGameReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            gameLayout.setVisibility(View.INVISIBLE);
        }
    };
    boolean pendingBuy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The broadcast actions registered here are unregistered in onDestroy, and so is the
        // EventBus subscriber; the register and unregister calls must stay paired.
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

        IntentFilter intentFilter = new IntentFilter("album_hide_game");
        registerReceiver(hideGameReceiver, intentFilter);
        IntentFilter filter2 = new IntentFilter("pay_live_question");
        registerReceiver(firstLaunchReceiver, filter2);

        Intent intent = getIntent();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        albumId = intent.getStringExtra("id");
        // The layout must be inflated before initStatusBar and initViews, because both look up
        // views or the action bar from it.
        setContentView(R.layout.activity_album_cover);

        initStatusBar();

        initViews();

        // Starts the load chain: the AlbumDetailResponse2 handler takes over from here and asks
        // for the course list.
        CourseApi.getInstance().getChapterDetail(albumId);
        LiveApi.getInstance().getOneLive();

        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // The ToggleLayout switches between the content and a loading or error view; its retry
        // view reaches onClick as R.id.txtError.
        loadingHelper = new ToggleLayout(this, AlbumCoverActivity.this);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.fresh_layout);
        refreshLayout.setColorSchemeResources(R.color.theme_green);
        recyclerView = (JRecyclerView) findViewById(R.id.recycler_view);

        buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
        gameLayout = (LinearLayout) findViewById(R.id.game_layout);

        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        backButton = (ImageView) findViewById(R.id.back_button);
        shareButton = (ImageView) findViewById(R.id.share_button);
        priceText = (TextView) findViewById(R.id.price_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        titleText = (TextView) findViewById(R.id.title_text);
        gameLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        initRecyclerView();

        closeLiveButton = (ImageView) findViewById(R.id.live_cancel_layout);
        liveIcon = (ImageView) findViewById(R.id.live_icon);
        anchorImage = (CircleImageNoBorderView) findViewById(R.id.anchor_image);
        anchorNameText = (TextView) findViewById(R.id.anchor_name_text);
        liveEnterLayout = (LinearLayout) findViewById(R.id.live_enter_layout);
        liveLayout = findViewById(R.id.live_layout);
        liveEnterLayout.setOnClickListener(this);
        closeLiveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // CoverScrollListener receives the activity and can reach the package-private fields, such
        // as scrollY, headerLayout and headerImage.
        recyclerView.addOnScrollListener(new CoverScrollListener(this));
    }

    private void initRecyclerView() {
        adapter = new AlbumHeaderAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given pageSize (30) and offset (0) before it is attached. Later course
        // requests take their paging values from the adapter, not from these fields.
        adapter.e(pageSize);
        adapter.d(offset);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);
        recyclerView.setOnLoadListener(this);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The cover image comes from the adapter, so it must be read after the adapter is created.
        headerImage = adapter.getCoverView();
    }

    private void initStatusBar() {
        // Before Lollipop only the action bar is hidden; the window does not draw under a
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();
    }

    /**
     * Needs a non-null albumDetail, so it runs only from a successful detail response. It picks
     * one of three states. Free (freeFlg 1): green and not clickable. Already paid (paidFlg 1):
     * grey, labelled "已购买" and not clickable. Otherwise the bar is clickable and shows the price.
     */
    private void updateBuyState() {
        if (albumDetail.freeFlg == 1) {
            priceText.setText("免费");
            originalPriceText.setVisibility(View.GONE);
            buyLayout.setClickable(false);
            buyLayout.setBackgroundColor(getResources().getColor(R.color.theme_green));
        } else {
            if (albumDetail.paidFlg == 1) {
                buyLayout.setClickable(false);
                buyLayout.setBackgroundColor(getResources().getColor(R.color.n_text_color_light_2));
                priceText.setText("已购买");
                originalPriceText.setVisibility(View.GONE);
            } else {
                buyLayout.setClickable(true);
                buyLayout.setBackgroundColor(getResources().getColor(R.color.theme_green));
                priceText.setText("专辑购买:\u00a5" + albumDetail.discountCoin);
                originalPriceText.setText("总价:" + albumDetail.allCoin + "元");
                // OR-ing in the strike-through flag keeps the paint's other flags. For example,
                // discountCoin 30 and allCoin 50 show "专辑购买:¥30" above a struck-out "总价:50元".
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.buy_layout:
                // Only asks for the balance; the purchase goes on in onBalanceLoaded once
                // PayManager reports back through the PayCallback interface.
                PayManager.init(this).queryBalance(buyLayout, this, this);
                break;
            case R.id.game_layout:
                if (albumDetail != null) {
                    Intent intent = new Intent();
                    intent.putExtra("comeFrom", 2);
                    // The game screen receives the numeric album id as a string, with comeFrom 2,
                    // which AlbumGameActivity treats as the album case.
                    intent.putExtra("id", albumDetail.id + "");
                    intent.setClass(this, AlbumGameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.share_button:
                if (albumDetail != null) {
                    ShareApi.getInstance().shareChapter("" + albumDetail.id);
                }
                break;
            case R.id.txtError:
                // 重新加载
                loadMore = false;
                CourseApi.getInstance().getChapterDetail(albumId);
                break;

            case R.id.content_crfa_album_coursetype_list_item_header_authorlist_linearlayout_right:
                Intent coachIntent = new Intent();
                coachIntent.putExtra("id", albumDetail.authors.get(0).id);
                coachIntent.putExtra("albumId", albumDetail.id);
                coachIntent.setClass(this, AlbumAuthorDetailActivity.class);
                startActivity(coachIntent);
                break;

            case R.id.menu_gray_option:
                // Both share options use shareUrl, which is set by the SummaryText handler before
                // it opens this menu. Only the gray option also passes the album brief.
                ShareUtil.share(this, albumDetail.name,
                        albumDetail.brief, "", shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;
            case R.id.menu_red_option:
                ShareUtil.share(this, albumDetail.name,
                        "", shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;

            case R.id.live_cancel_layout:
                liveLayout.setVisibility(View.GONE);
                break;
            case R.id.live_enter_layout:
                Intent intent = new Intent();
                intent.setClass(this, LeadCRFAActivity.class);
                intent.putExtra("position", 2);

                startActivity(intent);
                break;
            // Purchase popup confirm: reads the split between coins and cash that PayManager holds
            // statically. PayManager.paying stays true until a PaymentInfoResponse arrives.
            case R.id.popup_purchase_option1_layer:
                if (albumDetail != null) {
                    pendingBuy = false;
                    PayManager.paying = true;
                    int coinPaid = PayManager.crazyCoinPaid;
                    double cashPaid = PayManager.balancePaid;
                    int cashFenPaid = PayManager.cashPaid;
                    // If the coins already cover the discounted price, the album is bought
                    // outright. For example, discountCoin 30 and crazyCoinPaid 30 call
                    // buyCourses2.
                    if (coinPaid >= albumDetail.discountCoin) {
                        ChargeApi.getInstance().buyCourses2(albumDetail.id, "");
                    } else {
                        // Otherwise coins are topped up by a charge. Note that cashFenPaid holds
                        // PayManager.cashPaid and cashPaid holds PayManager.balancePaid. A
                        // positive cash amount passes 1 and that amount. Zero passes -1 for both
                        // and charges only the balance part.
                        if (cashFenPaid > 0) {
                            PayManager.init(this).chargeCoin(1, (double) cashFenPaid, (double) cashPaid, wxApi, this,
                                    "user_vip");
                        } else {
                            PayManager.init(this).chargeCoin(-1, -1D, cashPaid, wxApi, this, "user_vip");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(hideGameReceiver);
        unregisterReceiver(firstLaunchReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 0 is success and 1001 swaps the content for the loading or error view; any other code
     * only shows a toast with the server message, or a default text.
     */
    public void onEventMainThread(AlbumDetailResponse2 event) {
        if (event.code == 0) {
            contentLayout.setVisibility(View.VISIBLE);
            loadingHelper.hide();
            albumDetail = event.albumDetail;
            titleText.setText(albumDetail.name);
            updateBuyState();
            // caseUnLockFlg 1 shows the game entry; any other value hides it.
            if (albumDetail.caseUnLockFlg == 1) {
                gameLayout.setVisibility(View.VISIBLE);
            } else {
                gameLayout.setVisibility(View.INVISIBLE);
            }
            adapter.setAlbum(albumDetail);
            adapter.setDetailClickListener(this);
            // The course list request uses the current loadMore. Callers that reload the detail
            // set it to false first, so the response replaces the list.
            CourseApi.getInstance().listNormalCourses(adapter.c(loadMore), adapter.j(), albumDetail.id + "");
        } else if (event.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        } else {
            ToastUtil.showToast(this, com.zendanix.fingame_android.util.StringFallbacks.firstNonEmpty(event.message, "获取数据失败"));
        }
    }

    @Override
    public void a(com.jtech.view.h rv, View v, int position) {

    }

    public void onEventMainThread(NormalCourseResponse event) {
        // Called for every course response, whatever its code.
        refreshLayout.a();
        if (event.code == 0) {
            List<CourseModel> courseList = event.normalCourse.courseList;
            if (loadMore) {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseList, loadMore);
                } else {
                    // An empty page while loading more only marks the list as finished and appends
                    // nothing.
                    recyclerView.setLoadFinishState();
                }
            } else {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseList, loadMore);
                } else {
                    // 为请求的数据为空时
                    courseList.add(new CourseModel());
                    adapter.a(courseList, loadMore);
                }
            }
        } else if (event.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        } else {
            // Code -131 is ignored without a toast.
            if (event.code == -131) {

            } else {
                ToastUtil.showToast(this, com.zendanix.fingame_android.util.StringFallbacks.firstNonEmpty(event.message, "获取数据失败"));
            }
        }
    }

    @Override
    public void c_() {
        if (albumDetail == null) {
            refreshLayout.a();
            return;
        }
        loadMore = false;
        CourseApi.getInstance().listNormalCourses(adapter.c(loadMore), adapter.j(), albumDetail.id + "");
    }

    @Override
    public void n() {
        if (albumDetail == null) {
            recyclerView.setLoadCompleteState();
            return;
        }
        loadMore = true;
        CourseApi.getInstance().listNormalCourses(adapter.c(loadMore), adapter.j(), albumDetail.id + "");
    }

    public void onEventMainThread(PaymentInfoResponse event) {
        // Clears the flag set when the purchase popup was confirmed, whether the payment succeeded
        // or not.
        PayManager.paying = false;
        if (event.code == 0) {
            PurchasePopup.hide();
            loadMore = false;
            // On success, reloading the detail reruns updateBuyState, which now sees paidFlg and
            // shows the purchased state.
            CourseApi.getInstance().getChapterDetail(albumId);
        } else {

            ToastUtil.showToast(AlbumCoverActivity.this, StringFallbacks.firstNonEmpty(event.message, "支付失败，请稍后再试"));
        }
    }

    public void onEventMainThread(LiveInfoResponse event) {

        if (event.code == 0) {
            LiveModel liveInfo = event.liveInfo;
            // A null liveInfo with code 0 hides the banner; a non-zero code leaves the banner as
            // it is.
            if (liveInfo != null) {
                liveLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, liveInfo.anchor.anchorImg, R.drawable.ic_anchor, anchorImage);
                anchorNameText.setText(liveInfo.anchor.anchorName);
                liveIcon.setImageResource(R.drawable.live_anim);
                // The cast relies on R.drawable.live_anim being a frame animation. It has to start
                // after setImageResource, because the drawable is read back from the view.
                AnimationDrawable animationDrawable = (AnimationDrawable) liveIcon.getDrawable();
                animationDrawable.start();
            } else {
                liveLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPayUnavailable() {
        PurchasePopup.hide();
        ChargeApi.getInstance().buyCourses2(albumDetail.id, "");
    }

    public void onEventMainThread(SummaryText event) {
        if (event.code == 0) {
            shareUrl = event.text;
            MenuWithoutTopPopup.show(refreshLayout, this, AlbumCoverActivity.this);
        }
    }

    @Override
    public void onBalanceLoaded(UserBalancePageResult event) {
        if (albumDetail == null) {
            return;
        }
        // Builds an HTML prompt with the price in red. For example, discountCoin 30 gives
        // "购买专辑需<font color='#eb4e61'>30</font>疯币". A detail that has not loaded yet ends the flow
        // silently.
        String text = "购买专辑需<font color='#eb4e61'>" + albumDetail.discountCoin + "</font>疯币";
        PayManager.init(this).pay(event, albumDetail.discountCoin, buyLayout, this, text);
    }

    /**
     * Field initializers run before onCreate, so this receiver exists when onCreate registers it
     * for "pay_live_question", even though it is declared further down.
     */
    private BroadcastReceiver firstLaunchReceiver = new FirstLaunchReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled: it reloads the album detail from the first page and
        // the live info.
        if (requestCode == 1001) {
            loadMore = false;
            CourseApi.getInstance().getChapterDetail(albumId);
            LiveApi.getInstance().getOneLive();
        }
    }
}
