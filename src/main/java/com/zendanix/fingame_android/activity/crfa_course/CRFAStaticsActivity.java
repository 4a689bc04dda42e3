/*
 * Fetches the user's course statistics and shows them on one scrolling page. onCreate builds the
 * views, calls CourseApi.requestUserStatis and registers on EventBus. The reply is a
 * UserStatisResponse2 handled in onEventMainThread, which shows the content, hides the
 * ToggleLayout and fills the texts, or switches to the ToggleLayout on code 1001. The retry id
 * reissues the request. The balance detail link opens UserBalanceFlowDetailActivity.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceFlowDetailActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.UserStatisResponse2;
import com.zendanix.fingame_android.model.crfa.UserStatisModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * CRFA用户资料统计页面
 */
public class CRFAStaticsActivity extends BaseActivity {

    /**
     * Null until a response with code 0; bindStatistics is only called after it has been assigned.
     */
    private UserStatisModel statis;
    private TextView courseCountText;
    private TextView watchedText;
    private TextView coinText;
    private TextView cardText;
    private TextView balanceDetailView;
    private ToggleLayout loader;
    private ScrollView scrollView;

    private void initViews() {
        ViewHolder holder = new ViewHolder(this, this);
        holder.setTitle(getString(R.string.statis_title));
        loader = new ToggleLayout(this, this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        balanceDetailView = (TextView) findViewById(R.id.balanceDetailView);
        courseCountText = (TextView) findViewById(R.id.courseCount);
        watchedText = (TextView) findViewById(R.id.watched);
        coinText = (TextView) findViewById(R.id.costCoin);
        cardText = (TextView) findViewById(R.id.costCard);
        balanceDetailView.setOnClickListener(this);
    }

    /**
     * Each count is shown after a fixed label. The watched count is wrapped in an HTML font tag
     * and parsed by Html.fromHtml, so only that number is green; e.g. watchedNum 12 reads "已观看 12
     * 节课" with 12 coloured.
     */
    private void bindStatistics() {
        courseCountText.setText("总计购买课程数：" + statis.paidCourseCnt);
        coinText.setText("总计消费疯币数：" + statis.spentCoin);
        cardText.setText("金融卡使用次数：" + statis.spentCardVal);
        String source = "已观看 <font color='#1e9d45'>" + statis.watchedNum + "</font> 节课";
        watchedText.setText(Html.fromHtml(source));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                // Same request as in onCreate; its result again arrives in onEventMainThread.
                CourseApi.getInstance().requestUserStatis();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.balanceDetailView:
                Intent intent = new Intent();
                intent.setClass(this, UserBalanceFlowDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_statics);
        initViews();
        // The request is sent before registering; the reply is only received while this activity
        // is registered on EventBus.
        CourseApi.getInstance().requestUserStatis();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UserStatisResponse2 event) {
        // Code 0 binds the data, -131 leaves the screen unchanged, 1001 hides the content in
        // favour of the ToggleLayout with its retry view, and any other code shows a toast.
        if (event.code == 0) {
            scrollView.setVisibility(View.VISIBLE);
            loader.hide();
            statis = event.statis;
            bindStatistics();
        } else if (event.code == -131) {
            // 返回码 -131 时不做处理
        } else if (event.code == 1001) {
            scrollView.setVisibility(View.GONE);
            loader.show();
        } else {
            ToastUtil.showToast(this, "获取统计数据失败");
        }
    }
}
