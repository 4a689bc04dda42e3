/*
 * Lists the lessons of one course in a pull-to-refresh, load-more recycler, with a folding panel
 * under the toolbar for card count, material emailing, exercises and buying every remaining
 * lesson. Course data comes back through EventBus as CourseFilterResponse. The shared loadMore
 * flag, set just before each listCourses call, tells that handler whether to replace or append the
 * rows. Buying runs in steps: tapping confirmPayLayout fetches the balance, and the
 * UserBalanceCountResult handler splits the price across card, crazy coins, balance and cash into
 * four fields and shows PurchasePopup. The popup's first option sends buyCourses with those
 * fields, and PaymentStatusResponse then either starts a WeChat payment or reloads the list.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter2.CourseAdapter;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.CourseFilterResponse;
import com.zendanix.fingame_android.event2.CourseShareResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.response.payment.PaymentStatusResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalanceCountResult;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.ListCourseModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.EmailValidator;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.EditPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.TipPopup2;
import com.jtech.b.b;
import com.jtech.b.g;
import com.jtech.view.JRecyclerView;
import com.jtech.view.q;
import com.jtech.view.h;
import com.jtech.view.RefreshLayout;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 课程列表页面。
 */
public class CRFACourseListActivity extends BaseActivity implements b, g, q {
    private ViewHolder toolbar;
    private TextView paidText;
    private ToggleLayout loadingView;
    private LinearLayout contentLayout;
    private LinearLayout expandPanel;
    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;
    private LinearLayout cardDetailLayout;
    private LinearLayout payLayout;
    private LinearLayout confirmPayLayout;
    private LinearLayout exerciseLayout;
    /***************** 可折叠的面板组件 ******************/
    private int animHeight;

    /**************** 课程列表组件 ******************/
    boolean loadMore = false;
    TextView cardUsableText;

    /**
     * Read only in initRecycler, where both are handed to the adapter before any list request is
     * made.
     */
    private int pageStart = 0;
    private int pageSize = 60;

    /************************************************/

    private List<CourseModel> courseList;
    /**
     * Stays null until the first successful CourseFilterResponse, which is why the panel click
     * handlers check it before use.
     */
    private ListCourseModel listModel; // 课程数据全部对象
    CourseAdapter adapter;
    int pageIndex = 0;

    /**
     * Filled from the WeChat pay parameters in the PaymentStatusResponse handler.
     */
    String orderId; // 订单号

    boolean payFlag;

    /**
     * Set together by each branch of the UserBalanceCountResult handler and sent unchanged by the
     * first purchase option. When the card value is below the price, the four always add up to the
     * int price.
     */
    private int crazyCoinUsed;
    private int cardCoinUsed;
    private double balanceUsed;

    /**
     * Also handed to ChargeApi as text when a WeChat payment starts, e.g. 25 becomes "25".
     */
    public int payCash; // 手机支付的金额

    private IWXAPI wxApi;

    private String title;
    long courseId;

    Handler retryHandler = new OrderRetryHandler(this);

    PaymentCodeResponse payEvent;

    /**
     * Set true when the first purchase option is tapped, and cleared by any PaymentStatusResponse
     * whatever its code.
     */
    private boolean paySubmitting = false; // 支付提交请求过程中，此时不允许再次提交

    /**
     * Builds an int animator from height to targetHeight without starting it, and attaches a
     * HeightAnimatorUpdateListener holding this activity and the view to receive each frame's
     * value. Callers start it; collapsePanel adds an end listener first. ValueAnimator needs API
     * 11, hence the annotation.
     */
    @TargetApi(11)
    private ValueAnimator animateHeight(final View view, int height, int targetHeight) {
        // 定义一个渐变的动画
        ValueAnimator va = ValueAnimator.ofInt(height, targetHeight);
        // 动画的更新监听器
        va.addUpdateListener(new HeightAnimatorUpdateListener(this, view));
        return va;
    }

    /***
     * 高度自增至 animHeight
     *
     * @param view 要作动画的组件
     */
    @TargetApi(11)
    private void expandPanel(View view) {
        // The panel is made visible before the animation starts so the growing values can be seen.
        view.setVisibility(View.VISIBLE);
        ValueAnimator heightAnim = animateHeight(view, 0, animHeight);
        heightAnim.start();
    }

    /***
     * 记下当前高度，以动画将高度降为0，结束后隐藏该面板。
     *
     * @param view 要作动画的组件
     */
    @TargetApi(11)
    private void collapsePanel(View view) {
        // The current height is recorded before shrinking so that the next expandPanel can return
        // to it.
        animHeight = view.getHeight();
        // 创建动画
        ValueAnimator heightAnim = animateHeight(view, animHeight, 0);
        // 动画结束后的监听器
        heightAnim.addListener(new HideOnAnimationEndListener(this, view));
        heightAnim.start();
    }

    /**
     * Must run after setContentView because every lookup uses the inflated layout. It also builds
     * the adapter through initRecycler, and the first listCourses call in onCreate reads from that
     * adapter.
     */
    private void initViews() {
        toolbar = new ViewHolder(this, this);
        toolbar.setTitle(title);
        // rotateArrowUp and rotateArrowDown turn this icon when the panel opens or folds.
        toolbar.showRightIconImage(R.drawable.icon_arrow_down);

        // This view is shown in place of the content when the list request returns code 1001.
        loadingView = new ToggleLayout(this, this);

        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        cardUsableText = (TextView) findViewById(R.id.cardUsableText);
        paidText = (TextView) findViewById(R.id.paidText);

        expandPanel = (LinearLayout) findViewById(R.id.expandPanel);
        cardDetailLayout = (LinearLayout) findViewById(R.id.cardDetailLayout);
        payLayout = (LinearLayout) findViewById(R.id.payLayout);
        exerciseLayout = (LinearLayout) findViewById(R.id.exerciseLayout);
        confirmPayLayout = (LinearLayout) findViewById(R.id.confirmPayLayout);

        /**************下面是课程列表**************/
        refreshLayout = (RefreshLayout) findViewById(R.id.ptr_frame);
        refreshLayout.setColorSchemeResources(R.color.btn_pink);
        recyclerView = (JRecyclerView) findViewById(R.id.recyclerView);

        initRecycler();

        // The four panel buttons, the toolbar items and the popups all report to onClick on this
        // activity.
        cardDetailLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        confirmPayLayout.setOnClickListener(this);
        exerciseLayout.setOnClickListener(this);
    }

    /**
     * The activity itself listens for item clicks, refreshes and loads. Its list callbacks differ
     * only in the loadMore value they set before calling listCourses.
     */
    private void initRecycler() {
        adapter = new CourseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setShowNumbers(true);
        adapter.e(pageSize);
        adapter.d(pageStart);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
    }

    /**
     * Changes views in one direction only: the paid text is set when needPaidAmt is 0, and the
     * exercise button is hidden when caseUnLockFlg is -1. Nothing here shows them again, so a
     * later response with other values leaves them as they are. The card count is rewritten on
     * every call, e.g. 3 becomes "3次".
     */
    private void refreshCourseInfo() {
        if (listModel.needPaidAmt == 0) {
            paidText.setText("已购买全部课程");
        }
        cardUsableText.setText(listModel.cardUsableVal + "次");
        if (listModel.caseUnLockFlg == -1) { // 没购买不能使用练习功能
            exerciseLayout.setVisibility(View.GONE);
            // confirmPayLayout gets weight 1 and weightSum 1 so that it takes the room the hidden
            // exercise button leaves.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmPayLayout.getLayoutParams();
            lp.weight = 1;
            confirmPayLayout.setWeightSum(1);
        }
    }

    /**
     * Turns the arrow from 0 to 180 degrees about its centre in 200 ms when the panel folds;
     * rotateArrowUp runs the reverse on expand. Because fill-after keeps the end angle, the two
     * calls must alternate to stay in step with the panel.
     */
    private void rotateArrowDown() {
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true); // 动画结束后保持旋转后的状态
        ra.setDuration(200);
        toolbar.getRightIcon().startAnimation(ra);
    }

    private void rotateArrowUp() {
        RotateAnimation ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true); // 动画结束后保持旋转后的状态
        ra.setDuration(200);
        toolbar.getRightIcon().startAnimation(ra);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Opens the video screen for the tapped row, passing that row's uuid and the course id, with
     * request code 0x01.
     */
    @Override
    public void a(h recyclerItemView, View v, int position) {
        String uuid = adapter.c(position).uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        intent.putExtra("id", courseId);
        intent.setClass(this, CRFACourseVideoActivity.class);
        startActivityForResult(intent, 0x01);
    }

    /**
     * loadMore is false before the request, so the CourseFilterResponse handler replaces the rows
     * instead of appending to them.
     */
    @Override
    public void c_() {
        /**
         * 下拉刷新，不需要load more
         */
        loadMore = false;
        CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
        refreshLayout.a();
    }

    /**
     * Hides both popups that may still be attached to this window before finishing, and hands
     * result code 0x01 back to the caller.
     */
    @Override
    public void finishWithCleanup() {
        EditPopup.hide();
        TipPopup2.hide();
        setResult(0x01);
        finish();
    }

    /**
     * With loadMore true, the next CourseFilterResponse appends a non-empty page, or puts the list
     * into its finished state when the page is empty.
     */
    @Override
    public void n() {
        loadMore = true;
        CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
    }

    /**
     * Posts a signed userCharge/getOrderStatus request with the order number under the key
     * orderId. The reply is handled by a CourseListOrderStatusCallback that holds this activity.
     */
    public void queryOrderStatus(String orderNo) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("orderId", orderNo);
        new CourseListOrderStatusCallback(this).postSigned("userCharge", "getOrderStatus", queryParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.txtError:
                loadMore = false;
                CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
                break;
            case R.id.mqz_item_right_layout:
                // Panel visibility decides the direction: GONE expands the panel, any other state
                // folds it, and the arrow turns with it.
                if (expandPanel.getVisibility() == View.GONE) {
                    expandPanel(expandPanel);
                    this.rotateArrowUp();
                } else {
                    collapsePanel(expandPanel);
                    this.rotateArrowDown();
                }
                break;
            case R.id.cardDetailLayout:
                Intent intent = new Intent();
                intent.setClass(this, CRFACardDetailActivity.class);
                startActivityForResult(intent, 0x01);
                break;
            case R.id.payLayout:
                if (listModel != null) {
                    // Material emailing is offered only when nothing is left to pay or allPaidFlg
                    // is 1. Otherwise a tip asks the user to buy all lessons first.
                    if (listModel.needPaidAmt == 0 || listModel.allPaidFlg == 1) {
                        EditPopup.show(this, cardUsableText, listModel.userEmail, this);
                    } else {
                        TipPopup2.show(this, confirmPayLayout, this.getResources().getString(R.string.tip_buy_all_courses), "");
                    }
                }
                break;
            case R.id.popup_edit_item:
                // The address is read from the shared EditPopup field. An invalid address only
                // shows a toast and leaves the popup open.
                String emailAddr = EditPopup.editText.getText().toString();
                EmailValidator.isValid(emailAddr);
                if (EmailValidator.isValid(emailAddr)) {
                    CourseApi.getInstance().downloadMaterial(courseId, EditPopup.editText.getText().toString());
                } else {
                    ToastUtil.showToast(this, "请填写正确的邮箱地址");
                }
                break;
            case R.id.confirmPayLayout:
                // Starts the purchase by fetching the balance; the popup appears later, from the
                // UserBalanceCountResult handler. Nothing happens when needPaidAmt is 0, and while
                // paySubmitting is true only a toast is shown.
                if (listModel != null) {
                    payFlag = false;
                    if (listModel.needPaidAmt != 0) {
                        if (!paySubmitting) {
                            BalanceApi.getInstance().fetchUserBalanceFourth();
                        } else {
                            ToastUtil.showToast(this, "正在提交支付请求，请稍后。。。");
                        }
                    }
                }
                break;
            case R.id.exerciseLayout: {
                if (listModel != null) {
                    // Only caseUnLockFlg 1 opens the exercises. Any other value shows a tip that
                    // names the course.
                    if (listModel.caseUnLockFlg == 1) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("title", title);
                        intent1.putExtra("id", courseId);
                        intent1.setClass(this, CRFAExerciseListActivity.class);
                        startActivity(intent1);
                    } else {
                        TipPopup2.show(this, confirmPayLayout, null, "您还没解锁" + title + "练习题哦");
                    }
                }
                break;
            }
            case R.id.popup_purchase_option1_layer: { // 购买课程
                // Blocks further submits until a PaymentStatusResponse arrives, then sends the
                // split last computed from the balance. The empty string and the trailing 1 are
                // passed as they stand.
                paySubmitting = true;
                ChargeApi.getInstance().buyCourses(courseId, "", crazyCoinUsed, cardCoinUsed, balanceUsed, payCash, 1);
                break;
            }
            case R.id.popup_purchase_option2_layer: { // 购买卡
                Intent intent1 = new Intent();
                intent1.setClass(this, CRFACardDetailActivity.class);
                startActivity(intent1);
                PurchasePopup.hide();
                break;
            }
        }
    }

    /**
     * Order matters here. The receivers are registered first, the layout is set before initViews,
     * and the adapter that initViews builds must exist before listCourses reads from it. EventBus
     * is registered before the request so that the response reaches this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver fields are created during construction, so they are already non-null when
        // they are registered here.
        IntentFilter filter = new IntentFilter("pay_courses");
        registerReceiver(payCoursesReceiver, filter);

        IntentFilter resultFilter = new IntentFilter("pay_course_result");
        registerReceiver(payResultReceiver, resultFilter);

        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        title = this.getIntent().getStringExtra("title");
        // courseId is -1 when the starting intent carries no id extra.
        courseId = this.getIntent().getLongExtra("id", -1);

        this.setContentView(R.layout.activity_course_list);

        initViews();
        EventBus.getDefault().register(this);

        CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
    }

    /**
     * Undoes each registration made in onCreate. unregisterReceiver throws for a receiver that is
     * not registered, so these calls must stay paired with onCreate's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(payCoursesReceiver);
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Clears paySubmitting and hides the purchase popup on every result. On code 0, a non-empty
     * status is read as a JSON object of WeChat pay parameters and sent through wxApi. An empty
     * status means no cash step is needed, so the list is reloaded with loadMore false.
     */
    public void onEventMainThread(PaymentStatusResponse response) {
        paySubmitting = false;
        PurchasePopup.hide();
        if (response.code == 0) {
            String payResult = response.status;
            if (!TextUtils.isEmpty(payResult)) {
                // Records payCash as the charge amount and marks the charge as a course purchase
                // in ChargeApi before WeChat is opened.
                ChargeApi.setChargeMoney(payCash + ""); // 充值金额
                ChargeApi.setCoursesRecharge(true); // 课程充值
                WeChatPayModel wxPayParam = new WeChatPayModel();
                try {
                    JSONObject json = new JSONObject(payResult);
                    wxPayParam.appid = json.getString("appid");
                    wxPayParam.noncestr = json.getString("noncestr");
                    wxPayParam.orderId = json.getString("orderId");
                    orderId = wxPayParam.orderId;
                    wxPayParam.packageValue = json.getString("package");
                    wxPayParam.prepayid = json.getString("prepayid");
                    wxPayParam.partnerid = json.getString("partnerid");
                    wxPayParam.sign = json.getString("sign");
                    wxPayParam.timestamp = json.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON key package maps to packageValue, and appId is the same constant that
                // wxApi was registered with.
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = wxPayParam.partnerid;
                request.prepayId = wxPayParam.prepayid;
                request.nonceStr = wxPayParam.noncestr;
                request.timeStamp = wxPayParam.timestamp;
                request.packageValue = wxPayParam.packageValue;
                request.sign = wxPayParam.sign;
                wxApi.sendReq(request);
            } else { // 无需微信支付，直接刷新列表
                loadMore = false;
                CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
            }
        } else {
            ToastUtil.showToast(this, "购买失败，请稍后再试");
        }
    }

    /**
     * Code 0 closes the email popup and confirms, -131 gets its own toast, and any other code
     * shows the server message, or the default text when firstNonEmpty falls back to it.
     */
    public void onEventMainThread(CourseShareResponse event) {
        if (event.code == 0) { // 发送成功
            EditPopup.hide();
            ToastUtil.showToast(this, "发送成功！");
        } else if (event.code == -131) {
            ToastUtil.showToast(this, "请不要频繁操作");
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "发送邮件失败"));
        }
    }

    /**
     * On code 0 the content is shown, the model is stored and the panel texts are updated before
     * the rows change. With loadMore false, the page replaces the adapter data. With loadMore
     * true, a non-empty page is appended and an empty one switches the recycler to its finished
     * state. Code -131 is ignored, 1001 swaps the content for loadingView, and other codes show a
     * toast.
     */
    public void onEventMainThread(CourseFilterResponse response) {
        if (response.code == 0) {
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.hide();
            listModel = response.courseList;
            refreshCourseInfo(); // 显示在expand里的那些元素
            courseList = listModel.courseList;

            if (!loadMore) { // 下载第一页，或刷新
                recyclerView.setLoadCompleteState();
                adapter.a(courseList, loadMore);
                if (courseList.size() == 0) {
                }
            } else {
                if (courseList.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(courseList, loadMore);
                } else { // 已经加载完全部的数据，更改提示标志
                    recyclerView.setLoadFinishState();
                }
            }
        } else if (response.code == -131) {
            // 频繁请求时不提示
        } else if (response.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingView.show();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取课程列表失败"));
        }
    }

    /**
     * 查到账户信息后，直接显示付钱页面。
     */
    public void onEventMainThread(UserBalanceCountResult response) {
        // Picks how the price is split, shows PurchasePopup with the matching amounts and stores
        // the same split in the four fields. Card owners pay with card value first, then crazy
        // coins, then balance, and the rest is phone cash. Users without cards go straight to
        // coins, then balance, then cash.
        if (response.code == 0) {
            // needPaidAmt is truncated to int. listModel is set here because the confirmPayLayout
            // click that fetches the balance checks it first.
            int totalCoursePrice = (int) listModel.needPaidAmt;
            UserBalanceModel balance = response.balance;
            int cardUsableVal = response.count; // 拥有卡个数
            int userCrazyCoins = balance.crazyCoin; // 有几个狂币
            // The formatted balance text is parsed and truncated toward zero, e.g. 12.8 becomes 12
            // and -0.5 becomes 0.
            int usableBalance = (int) Double.parseDouble(BalanceUtil.formatTotalBalance(balance)); // 取整
            int card2CoinVal = listModel.card2CoinVal;
            final int needCardSize = listModel.needSubCardVal; // 如果使用了卡支付，需要使用的卡个数
            String dialogMsg = "购买全部课程需<font color='#eb4e61'>" + totalCoursePrice + "</font>疯币"; // 顶部标题
            if (cardUsableVal > 0) { // 有卡时，优先考虑卡抵扣
                // The card value alone covers the price. cardCoinUsed records card2CoinVal itself,
                // which may exceed the price, e.g. price 80 with card value 100 stores 100.
                if (card2CoinVal >= totalCoursePrice) { // 卡就可以抵扣完全部费用了
                    PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, totalCoursePrice, 0, 0
                            , true, false, 0, true, dialogMsg);
                    crazyCoinUsed = 0;
                    cardCoinUsed = card2CoinVal;
                    balanceUsed = 0;
                    payCash = 0;
                } else { // 用卡费用不扣完，需要计算是否还需用狂币或者余额
                    // E.g. price 100 with card value 30 leaves 70 to cover.
                    int needPay = totalCoursePrice - card2CoinVal;
                    // 卡抵完还需补充的费用，看看这些狂币能否抵完
                    if (userCrazyCoins > 0) {
                        if (needPay <= userCrazyCoins) { // 狂币抵得完
                            PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal, needPay, 0
                                    , true, false, 0, true, dialogMsg);
                            crazyCoinUsed = needPay;
                            cardCoinUsed = card2CoinVal;
                            balanceUsed = 0;
                            payCash = 0;
                        } else { // 用狂币还抵不完，只能用余额或者手机支付
                            // With 50 crazy coins, the 70 left becomes 20 for balance or cash.
                            needPay -= userCrazyCoins;
                            if (usableBalance < 0) { // 用卡币和狂币后，余额为负数，则需要用微信支付。
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                        , userCrazyCoins, 0, true, true, needPay, true, dialogMsg);
                                crazyCoinUsed = userCrazyCoins;
                                cardCoinUsed = card2CoinVal;
                                balanceUsed = 0;
                                payCash = needPay;
                            } else if (needPay <= usableBalance) { // 可以用余额支付
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                        , userCrazyCoins, needPay, true, false, 0, true, dialogMsg);
                                crazyCoinUsed = userCrazyCoins;
                                cardCoinUsed = card2CoinVal;
                                balanceUsed = needPay;
                                payCash = 0;
                            } else { // 话费一部分余额和部分手机支付
                                // This equals needPay minus the balance: with balance 10 the cash
                                // is 100 - 30 - 50 - 10 = 10.
                                int cash = totalCoursePrice - card2CoinVal - userCrazyCoins - usableBalance;
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                        , userCrazyCoins, usableBalance, true, true, cash, true, dialogMsg);
                                crazyCoinUsed = userCrazyCoins;
                                cardCoinUsed = card2CoinVal;
                                balanceUsed = usableBalance;
                                payCash = cash;
                            }
                        }
                    } else {
                        // 卡抵完还需补充的费用，看看这些余额能否抵完
                        if (usableBalance > 0) {
                            // With no crazy coins and 70 left after the card, a balance of 80 pays
                            // all 70, while a balance of 40 pays 40 and leaves 30 in cash.
                            if (usableBalance >= needPay) { // 只用余额
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                        , 0, needPay, true, false, 0, true, dialogMsg);
                                crazyCoinUsed = 0;
                                cardCoinUsed = card2CoinVal;
                                balanceUsed = needPay;
                                payCash = 0;
                            } else { // 只用一部分余额，使用部分手机支付
                                needPay -= usableBalance;
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                        , 0, usableBalance, true, true, needPay, true, dialogMsg);
                                crazyCoinUsed = 0;
                                cardCoinUsed = card2CoinVal;
                                balanceUsed = usableBalance;
                                payCash = needPay;
                            }
                        } else {
                            // 只使用卡，但不够抵，所以狂币和余额没法使用，只能手机支付
                            PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, needCardSize, card2CoinVal
                                    , 0, 0, true, true, needPay, true, dialogMsg);
                            crazyCoinUsed = 0;
                            cardCoinUsed = card2CoinVal;
                            balanceUsed = 0;
                            payCash = needPay;
                        }
                    }
                }
            } else { // 不用卡抵扣（不开卡购买），考虑狂币或者余额
                // Without cards, e.g. price 100 and 30 crazy coins leave needPay2 at 70 for
                // balance, cash or both.
                if (totalCoursePrice > 0) { // 要付钱买课
                    if (totalCoursePrice <= userCrazyCoins) { // 完全用狂币抵
                        PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, totalCoursePrice, 0
                                , false, false, 0, true, dialogMsg);
                        crazyCoinUsed = totalCoursePrice;
                        cardCoinUsed = 0;
                        balanceUsed = 0;
                        payCash = 0;
                    } else {
                        // 狂币不够抵的，要么混余额，要么微信
                        int needPay2 = totalCoursePrice - userCrazyCoins;
                        if (usableBalance < 0) {
                            PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, userCrazyCoins, 0
                                    , false, true, needPay2, true, dialogMsg);
                            crazyCoinUsed = userCrazyCoins;
                            cardCoinUsed = 0;
                            balanceUsed = 0;
                            payCash = needPay2;
                        } else {
                            if (needPay2 <= usableBalance) { // 用余额支付
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, userCrazyCoins, needPay2
                                        , false, false, 0, true, dialogMsg);
                                crazyCoinUsed = userCrazyCoins;
                                cardCoinUsed = 0;
                                // 使用了狂币和余额
                                balanceUsed = needPay2;
                                payCash = 0;
                            } else { // 狂币+余额 混着，还得加微信支付
                                int needCash = totalCoursePrice - userCrazyCoins - usableBalance;
                                PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, userCrazyCoins, usableBalance
                                        , false, true, needCash, true, dialogMsg);
                                crazyCoinUsed = userCrazyCoins;
                                cardCoinUsed = 0;
                                balanceUsed = usableBalance;
                                payCash = needCash;
                            }
                        }
                    }
                } else {
                    // Reached when the truncated price is 0 or less. A positive balance is then
                    // always at least the price, so the whole price is put on the balance;
                    // otherwise the whole price is marked as cash.
                    if (usableBalance > 0) {
                        if (usableBalance >= totalCoursePrice) { // 完全用余额
                            PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, 0, totalCoursePrice
                                    , false, false, 0, true, dialogMsg);
                            crazyCoinUsed = 0;
                            cardCoinUsed = 0;
                            balanceUsed = totalCoursePrice;
                            payCash = 0;
                        } else { // 混合用余额 + 手机支付
                            int needPay3 = totalCoursePrice - usableBalance;
                            PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, 0, usableBalance
                                    , false, true, needPay3, true, dialogMsg);
                            crazyCoinUsed = 0;
                            cardCoinUsed = 0;
                            balanceUsed = usableBalance;
                            payCash = needPay3;
                        }
                    } else {
                        // 完全用手机支付
                        PurchasePopup.show(this, confirmPayLayout, this, totalCoursePrice, 0, 0, 0, 0, false, true
                                , totalCoursePrice, true, dialogMsg);
                        crazyCoinUsed = 0;
                        cardCoinUsed = 0;
                        balanceUsed = 0;
                        payCash = totalCoursePrice;
                    }
                }
            }
        } else {
            // On failure no popup is shown and the four amounts keep their previous values.
            ToastUtil.showToast(this, "获取账号信息失败");
        }
    }

    /**
     * Both receivers get this activity; their handling is in CourseListReceiver and
     * CourseListOrderResultReceiver.
     */
    private BroadcastReceiver payCoursesReceiver = new CourseListReceiver(this);

    private BroadcastReceiver payResultReceiver = new CourseListOrderResultReceiver(this);

    /**
     * Reloads the list with loadMore false each time the activity becomes visible, so that
     * returning from the video or card screens refreshes the rows. On a fresh launch this adds a
     * second request after the one in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadMore = false;
        CourseApi.getInstance().listCourses(courseId, adapter.c(loadMore), adapter.j());
    }
}
