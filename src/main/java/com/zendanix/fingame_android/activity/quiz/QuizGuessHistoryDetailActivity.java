/*
 * Shows one guess record and its related records in a paged, refreshable list, with a card for the
 * current index and a share action. onCreate takes the record id from "id", builds the list in
 * initViews, requests the detail through GuessIndexApi and registers for EventBus. The same
 * request is repeated for pull-up, pull-down and the error view's retry, and isLoadMore tells the
 * response handler whether to replace the list or append to it. GuessCurrIndexResponse redraws the
 * index card from the stored first record, and the header's right icon asks ShareApi for a link
 * whose LabelText reply opens the share menu.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.GuessRecordAdapter;
import com.zendanix.fingame_android.api.GuessIndexApi;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.event.guess.GuessCurrIndexResponse;
import com.zendanix.fingame_android.event.guess.GuessRecordDetailResponse;
import com.zendanix.fingame_android.agreement.LabelText;
import com.zendanix.fingame_android.model.guess.CurrIndexModel;
import com.zendanix.fingame_android.model.guess.GuessRecordsModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

public class QuizGuessHistoryDetailActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.c,
        com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {


    JRecyclerView recyclerView;

    private RefreshLayout refreshLayout;

    private GuessRecordAdapter recordAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Given to the adapter in initViews as the page size.
     */
    private int pageSize = 60;

    private int pageStart = 0;

    /**
     * Read from the "id" extra, -1 when absent, and sent with every detail and share request.
     */
    private long recordId; //记录ID

    /**
     * False for a full reload, true for a next-page request; the response handler branches on it.
     */
    private boolean isLoadMore = false;

    private FrameLayout loadingView;

    private ToggleLayout progressHelper;

    /**
     * Filled from the LabelText reply and passed to both share options.
     */
    private String shareUrl;

    //分享用文字
    private static final String shareText = "实践是检验真理的唯一标准，疯狂奖学金送您一个免费实践的机会！";

    //分享用标题
    private static final String shareTitle = "疯狂奖学金 - 疯狂预测";

    LinearLayout indexCard;

    private LinearLayout indexInfoLayout;
    private TextView indexValueText; //指数值
    private TextView changeText; //涨跌百分比
    private ImageView changeIcon; //涨跌颜色/箭头

    /**
     * Sent with each detail request; starts at 0 and is replaced by the record's currStatus after
     * each full load.
     */
    private int currStatus = 0;

    int retryCount = 0;

    Handler hideHandler = new HistoryDetailHideHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_guess_history_detail);
        Intent intent = getIntent();
        recordId = intent.getLongExtra("id", -1);

        //分享
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

        initViews();
        // initViews must run first because recordAdapter is created there.
        GuessIndexApi.getInstance().getRecordDetail(recordId, currStatus, recordAdapter.c(isLoadMore), recordAdapter.j());

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        ViewHolder header = new ViewHolder(this, this);
        header.setTitle("游戏记录");
        // The header's right icon becomes the share button.
        header.showRightIconImage(R.mipmap.icon_share);
        // Shown when a detail response comes back with code 1001 and hidden on success.
        progressHelper = new ToggleLayout(this,this);

        indexCard = (LinearLayout)findViewById(R.id.indexCard);
        indexInfoLayout = (LinearLayout)findViewById(R.id.indexCardInfoLayout);
        changeIcon =  (ImageView)findViewById(R.id.rateIcon);
        changeText =  (TextView)findViewById(R.id.rateText);
        indexValueText =  (TextView)findViewById(R.id.indexValue);

        loadingView = (FrameLayout) findViewById(R.id.loadingView);
        recyclerView = (JRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(R.color.mHeaderColor);
        // Load-more is enabled here, and the list's load listener is this activity.
        recyclerView.setLoadMore(true);
        recyclerView.setSwipeEnd(false, this);
        recyclerView.setMoveUpDown(false, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recordAdapter = new GuessRecordAdapter(this);
        // Page size and start are set on the adapter before it is attached to the list.
        recordAdapter.e(pageSize);
        recordAdapter.d(pageStart);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setOnLoadListener(this);
        recordAdapter.a(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
        recyclerView.setOnScrollListener(new QuizGuessHistoryScrollListener(this));

    }

    @Override
    public void finishWithCleanup() {

        // A showing share menu is closed first and the activity stays; otherwise the adapter
        // refresh is cancelled and the activity finishes with result 1.
        if (MenuWithoutTopPopup.isShowing()) {
            MenuWithoutTopPopup.dismiss();
        } else {
            recordAdapter.cancelRefresh();
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.txtError:
                // Resets isLoadMore so the retried response rebuilds the whole list.
                isLoadMore = false;
                GuessIndexApi.getInstance().getRecordDetail(recordId, currStatus, recordAdapter.c(isLoadMore), recordAdapter.j());
                break;
            case R.id.mqz_item_right_layout:
                // Only requests the share link; the menu opens when the LabelText reply arrives.
                ShareApi.getInstance().shareIndexRecord(recordId);
                break;
            case R.id.menu_gray_option:
                // The two menu options call ShareUtil.share with different argument sets, both
                // carrying shareUrl.
                ShareUtil.share(this, shareText, shareTitle, "", shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;
            case R.id.menu_red_option:
                ShareUtil.share(this, shareText, "", shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;

        }
    }


    @Override
    public void n() {
        //上拉加载
        isLoadMore = true;
        // Same request as a refresh, with isLoadMore true so the reply is appended.
        GuessIndexApi.getInstance().getRecordDetail(recordId, currStatus, recordAdapter.c(isLoadMore), recordAdapter.j());

    }

    @Override
    public void c_() {
        //下拉刷新
        isLoadMore = false;
        GuessIndexApi.getInstance().getRecordDetail(recordId, currStatus, recordAdapter.c(isLoadMore), recordAdapter.j());
    }

    /**
     * Drag, swipe, item click and long-click callbacks do nothing; those that return a boolean
     * return false.
     */
    @Override
    public boolean a(RecyclerView parent, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        return false;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void a(com.jtech.view.h itemView, View view, int position) {
    }

    @Override
    public boolean b(com.jtech.view.h itemView, View view, int position) {
        return false;
    }

    public void onEventMainThread(GuessRecordDetailResponse response) {
        refreshLayout.a();
        if (response.code == 0) {
            // On success the content is shown and the error view hidden before the list is filled.
            loadingView.setVisibility(View.VISIBLE);
            progressHelper.hide();

            List<GuessRecordsModel> records = response.detail.object.relatedList;
            GuessRecordsModel recordsInfo = response.detail.object.recordInfo;
            CurrIndexModel currIndex = response.detail.object.currIndex;
            // A full load puts the record itself at row 0 ahead of the related list, so three
            // related records give four rows; the record and current index are also stored on the
            // adapter, and currStatus is taken from it for later pages.
            if (!isLoadMore) {
                recyclerView.setLoadCompleteState();
                records.add(0, recordsInfo);
                recordAdapter.setCurrIndex(currIndex);
                recordAdapter.setRecord(recordsInfo);
                recordAdapter.a(records);
                currStatus = recordsInfo.currStatus;
            } else {
                // A non-empty page is appended; an empty one marks the list as finished, so no
                // more pages are requested.
                if (records.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    recordAdapter.a(records, isLoadMore);
                } else {
                    recyclerView.setLoadFinishState();
                }
            }
        } else if (response.code != -131 && response.code == 1001) {
            loadingView.setVisibility(View.GONE);
            progressHelper.show();
        }
    }

    public void onEventMainThread(GuessCurrIndexResponse response) {
        //更新当前指数
        if(response.code == 0 ) {

            // Uses the record stored on the last full load; before any load it is null and the
            // card is left untouched.
            GuessRecordsModel firstRecord =  recordAdapter.getRecord();
            CurrIndexModel currIndex =  response.currIndex;
            if(firstRecord != null){
                if(firstRecord.closeValue == 0){ //close为0时，表示未结算
                    indexCard.setBackground(getResources().getDrawable(R.drawable.shape_card_red));
                    indexInfoLayout.setVisibility(View.VISIBLE);
                    changeIcon.setVisibility(View.VISIBLE);
                    indexValueText.setText(NumberUtil.formatTwoDecimals(currIndex.indexVal)); //指数值
                    // Zero and above get a plus sign and the rise icon, for example 1.5 shows
                    // "+1.5%" and 0 shows "+0%"; -0.8 shows "-0.8%" with the drop icon.
                    if(currIndex.increasePer>=0){ //涨跌颜色和箭头方向
                        changeText.setText("+"+ currIndex.increasePer+"%");
                        changeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_index_rise_white));
                    }else{
                        changeText.setText(currIndex.increasePer+"%");
                        changeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_index_drop_white));
                    }

                }else{
                    // A settled record shows its own closeValue on a grey card with the change row
                    // hidden.
                    indexCard.setBackground(getResources().getDrawable(R.drawable.shape_card_grey));
                    indexInfoLayout.setVisibility(View.GONE);
                    changeIcon.setVisibility(View.GONE);
                    indexValueText.setText(NumberUtil.formatTwoDecimals(firstRecord.closeValue));
                }


            }
        }
    }

    /**
     * Opens the share menu only after the URL arrives. Its friend and moments clicks come
     * back to onClick.
     */
    public void onEventMainThread(LabelText res) {
        if (res.code == 0) {
            // The link is saved before the menu opens, so either menu option can share it.
            shareUrl = res.text;
            MenuWithoutTopPopup.show(refreshLayout, this, this);
        }
    }


    /**
     * Estimates pixels scrolled from the first visible row, assuming every row is as tall as that
     * one: row 3 with height 200 and top -50 gives 3 * 200 - (-50) = 650.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItem = layoutManager.findViewByPosition(firstItemPosition);
        return firstItemPosition * firstItem.getHeight() - firstItem.getTop();
    }
}
