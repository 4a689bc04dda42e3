/*
 * Shows the user's coupons in a pull-to-refresh recycler list and offers a share popup. onCreate
 * reads the coupon count from the launching intent, builds the views and requests the first page
 * from CouponApi. Results come back as EventBus events handled on the main thread. A
 * CouponListResponse replaces the coupon list and hands it to the adapter. A CaptionText event
 * stores the share link and opens a popup whose options call back into onClick to share it. Both
 * c_ and n set loadingMore before requesting, and refreshCouponList reads that flag when the
 * response arrives.
 */
package com.zendanix.fingame_android.activity.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.CouponAdapter;
import com.zendanix.fingame_android.api.CouponApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.response.coupon.CouponListResponse;
import com.zendanix.fingame_android.agreement.CaptionText;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.jtech.b.b;
import com.jtech.b.c;
import com.jtech.b.d;
import com.jtech.b.e;
import com.jtech.b.f;
import com.jtech.b.g;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.jtech.view.h;
import com.jtech.view.q;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The activity is passed as the listener for the recycler, the adapter and the refresh layout in
 * initViews, which is why it implements these interfaces; several of their callbacks below are
 * empty or return false.
 */
public class CouponListActivity extends BaseActivity implements b, c, d, e, f, g, q {

    private RefreshLayout refreshLayout;
    private JRecyclerView recyclerView;
    private CouponAdapter adapter;

    /**
     * Replaced as a whole by each successful CouponListResponse and stays null until the first one
     * arrives.
     */
    private List<CouponModel> coupons;

    /**
     * These are handed to the adapter in initViews; the requests pass values read back from the
     * adapter, not these fields.
     */
    private int pageIndex = 0;
    private int pageSize = 40;
    /**
     * False for the initial load and for c_, true for a request started by n; refreshCouponList
     * branches on it when the response arrives.
     */
    private boolean loadingMore = false;
    private TextView countText;
    /**
     * Read from the "cnt" intent extra, defaulting to 0, and shown once as for example "3张";
     * loading the list does not update it.
     */
    private int couponCount;
    private IWXAPI wxApi;

    /**
     * Set by a successful CaptionText event, which is also where the share popup is opened, so the
     * share options in onClick run after it has a value.
     */
    private String shareUrl;


    private void initViews() {
        new ViewHolder(this,this).setTitle(getResources().getString(R.string.coupon_title));
        countText = (TextView) findViewById(R.id.coupon_title_txt);
        // couponCount must already hold the intent value here, which is why onCreate reads it
        // before calling initViews.
        countText.setText(couponCount + "张");
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.app_main);
        // recycler view
        recyclerView = (JRecyclerView) findViewById(R.id.jrecyclerview);
        recyclerView.setLoadMore(true);
        recyclerView.setSwipeEnd(false, this);
        recyclerView.setMoveUpDown(false, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this);
        // The adapter receives the page size 40 and the starting index 0 before it is attached to
        // the recycler.
        adapter.e(pageSize);
        adapter.d(pageIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        adapter.a(this);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
    }


    /**
     * 更新优惠券列表
     */
    private void refreshCouponList() {
        // When loadingMore is false, the list is always passed to the adapter, even when empty.
        // When loadingMore is true, an empty result instead puts the recycler into its finished
        // state and leaves the adapter's rows untouched.
        if (!loadingMore) {
            recyclerView.setLoadCompleteState();
            adapter.a(coupons, loadingMore);
        } else {
            if (coupons.size() > 0) {
                recyclerView.setLoadCompleteState();
                adapter.a(coupons, loadingMore);
            } else {
                recyclerView.setLoadFinishState();
            }

        }
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void a(h viewHolder, View view, int i) {

    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        return false;
    }

    @Override
    public boolean b(h viewHolder, View view, int i) {
        return false;
    }

    @Override
    public void c_() {
        loadingMore = false;
        // Clearing loadingMore before the request makes its response take the first branch of
        // refreshCouponList.
        CouponApi.getInstance().loadCoupons(adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void n() {
        loadingMore = true;
        // Setting loadingMore first means an empty response ends the list instead of being handed
        // to the adapter.
        CouponApi.getInstance().loadCoupons(adapter.c(loadingMore), adapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;


            // Both share options send a title built from the current user's nickname and the link
            // from the last CaptionText event, then close the popup; this option also passes a
            // description string.
            case R.id.menu_gray_option:
                ShareUtil.share(CouponListActivity.this,UserApi.getUserInfo().nickName+"送您一张云帆课堂-直播券，大咖直播免费看","与大咖交流金融知识，送礼物，问问题，作游戏 ","",shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;

            case R.id.menu_red_option:
                ShareUtil.share(CouponListActivity.this,UserApi.getUserInfo().nickName+"送您一张云帆课堂-直播券，大咖直播免费看","",shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WeChat API object is created and registered with the app id while the activity is
        // created.
        wxApi = WXAPIFactory.createWXAPI(CouponListActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        couponCount = getIntent().getIntExtra("cnt",0);
        setContentView(R.layout.activity_coupon);
        initViews();
        // The adapter exists only after initViews, so the first request must follow it;
        // loadingMore is still false here.
        CouponApi.getInstance().loadCoupons(adapter.c(loadingMore), adapter.j());

        // Pairs with the unregister in onDestroy; the handlers below receive events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(CouponListResponse cr) {
        // This runs before the code check, so it is called on success and on failure alike.
        refreshLayout.a();
        // A code of -131 is neither applied nor reported. Any other non-zero code shows a toast
        // built from cr.message and a fixed fallback text through StringFallbacks.firstNonEmpty.
        if (cr.code == 0) {
            coupons = cr.coupons;
            refreshCouponList();
        } else if (cr.code != -131) {
            ToastUtil.showToast(CouponListActivity.this, StringFallbacks.firstNonEmpty(cr.message, "获取优惠券失败，请稍后再试"));
        }
    }

    /**
     * 获取分享链接
     */
    public void onEventMainThread(CaptionText txt) {
        if (txt.code == 0) {
            shareUrl = txt.text;
            // The popup is anchored to the count text and takes this activity as its click
            // listener, so its options arrive in onClick.
            MenuWithoutTopPopup.show(countText,CouponListActivity.this, CouponListActivity.this);
        }else{
            ToastUtil.showToast(CouponListActivity.this, StringFallbacks.firstNonEmpty(txt.message, "获取链接失败，请稍后再试"));
        }

    }
}
