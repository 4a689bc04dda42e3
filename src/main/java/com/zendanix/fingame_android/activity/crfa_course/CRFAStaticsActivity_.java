/*
 * Shows the user's course statistics. onCreate builds the views, asks CourseApi for the numbers
 * and registers this activity on the default EventBus. The reply comes back as a
 * UserStatisResponse2 in onEventMainThread; on code 0 it is stored in userStatis and refreshStats
 * draws it. refreshStats fills the count texts and handles two pairs of counts (cards against
 * coins, audio against video): each pair gets a two-slice percentage pie chart, or a placeholder
 * layout when both counts are zero. onDestroy removes the EventBus registration.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zendanix.fingame_android.widget.chart.CRFAStaticPieView;

import java.math.BigDecimal;
import java.util.LinkedList;

import de.greenrobot.event.EventBus;

import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;

public class CRFAStaticsActivity_ extends BaseActivity {
    private ScrollView scrollView;
    private ToggleLayout loadingHelper;
    private LinearLayout cardPieLayout;
    private LinearLayout audioPieLayout;
    private LinearLayout balanceLayout;

    private TextView paidCourseText;//付费课程
    private TextView spentCardText;//使用锦囊卡
    private TextView spentCoinText;//使用金币数
    private TextView watchedCourseText;//学课节数
    private TextView watchedVideoText;//视频课时
    private TextView watchedAudioText;//音频课时

    private CRFAStaticPieView cardCoinPieView;//点卡，金币饼状图
    private CRFAStaticPieView audioVideoPieView;//音频视频饼状图

    /**
     * Assigned only in onEventMainThread when the code is 0. refreshStats reads it without a null
     * check, so it must run only after that assignment.
     */
    private UserStatisModel userStatis;

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this,this);
        viewHolder.setTitle(getString(R.string.course_title));
        loadingHelper = new ToggleLayout(this, this);

        scrollView=(ScrollView)findViewById(R.id.scrollView);
        paidCourseText = (TextView)findViewById(R.id.paidCourseText);
        spentCardText = (TextView)findViewById(R.id.spentCardText);
        spentCoinText = (TextView)findViewById(R.id.spentCoinText);
        watchedCourseText = (TextView)findViewById(R.id.watchedCourseText);
        watchedVideoText = (TextView)findViewById(R.id.watchedVideoText);
        watchedAudioText = (TextView)findViewById(R.id.watchedAudioText);
        balanceLayout=(LinearLayout)findViewById(R.id.balanceLayout);

        cardPieLayout = (LinearLayout)findViewById(R.id.cardPieLayout);
        audioPieLayout = (LinearLayout)findViewById(R.id.audioPieLayout);
        cardCoinPieView = (CRFAStaticPieView)findViewById(R.id.cardCoinPieView);
        audioVideoPieView = (CRFAStaticPieView)findViewById(R.id.audioVideoPieView);

        balanceLayout.setOnClickListener(this);

    }

    private void refreshStats() {
        // The per-type counts below are joined to "" because TextView.setText(int) would treat a
        // bare int as a string resource id.
        paidCourseText.setText("累计购买课程："+userStatis.paidCourseCnt+"节，消费疯币数："+userStatis.spentCoin+"个");
        watchedCourseText.setText("累计学习课程："+userStatis.watchedNum+"节");
        spentCardText.setText(""+userStatis.spentCardNum);
        spentCoinText.setText(""+userStatis.spentCoinNum);
        watchedVideoText.setText(""+userStatis.watchedVideoNum);
        watchedAudioText.setText(""+userStatis.watchedAudioNum);


        int spentCardNum=userStatis.spentCardNum;
        int spentCoinNum=userStatis.spentCoinNum;
        // This sum check is what keeps the division below safe. If both counts are zero,
        // totalCardCoin is 0 and BigDecimal.divide would throw ArithmeticException, so that case
        // shows cardPieLayout instead of the chart.
        if(spentCardNum+spentCoinNum>0) {
            cardPieLayout.setVisibility(View.GONE);
            cardCoinPieView.setVisibility(View.VISIBLE);
            //计算 锦囊卡占总数百分比
            BigDecimal totalCardCoin=new BigDecimal(spentCardNum+spentCoinNum);
            BigDecimal originCardNum=new BigDecimal(spentCardNum);
            // The share is rounded to two decimals before it is scaled, so the percent is always a
            // whole number and the int casts below lose nothing. Example: 3 cards and 5 coins give
            // 3/8 = 0.375, which rounds half-up to 0.38, then 38.00, so the slices are 38% and
            // 62%.
            BigDecimal percentage=originCardNum.divide(totalCardCoin,2,BigDecimal.ROUND_HALF_UP);
            BigDecimal cardPercent=percentage.multiply(new BigDecimal(100));
            double cardPer=cardPercent.doubleValue();

            LinkedList<PieData> chartSlices = new LinkedList<PieData>();
            // The first slice is the card share, and its label is the same whole number with "%"
            // added.
            PieData Slice1 = new PieData(""+(int)cardPer+"%", (int)cardPer, Color.rgb(107, 191,
                    79));
            Slice1.a(XEnum.SliceLabelStyle.INSIDE, Color.rgb(250, 250, 250));
            chartSlices.add(Slice1);

            // The second slice is whatever is left of 100, so the two slices always add up to 100.
            PieData Slice2 = new PieData(""+(int)(100-cardPer)+"%", (int)(100-cardPer), Color.rgb(
                    129, 227, 96), false);
            Slice2.a(XEnum.SliceLabelStyle.INSIDE, Color.rgb(250, 250, 250));
            chartSlices.add(Slice2);

            cardCoinPieView.setDataSet(chartSlices);
            cardCoinPieView.refreshChart();
            cardCoinPieView.invalidate();
            cardCoinPieView.postInvalidate();
        }else {
            cardPieLayout.setVisibility(View.VISIBLE);
            cardCoinPieView.setVisibility(View.GONE);
        }

        int watchedAudioNum=userStatis.watchedAudioNum;
        int watchedVideoNum=userStatis.watchedVideoNum;
        // This is the same guard and calculation for audio against video. The first slice is the
        // audio share. Example: 1 audio and 2 video give 0.333, rounded to 0.33, so the slices are
        // 33% and 67%.
        if(watchedAudioNum+watchedVideoNum>0){
            audioPieLayout.setVisibility(View.GONE);
            audioVideoPieView.setVisibility(View.VISIBLE);
            //计算 音频占总数百分比
            BigDecimal totalAV=new BigDecimal(watchedAudioNum+watchedVideoNum);
            BigDecimal originAV=new BigDecimal(watchedAudioNum);
            BigDecimal percentage=originAV.divide(totalAV,2,BigDecimal.ROUND_HALF_UP);
            BigDecimal AVPercent=percentage.multiply(new BigDecimal(100));
            double audioPer=AVPercent.doubleValue();

            LinkedList<PieData> chartSlices = new LinkedList<PieData>();
            PieData Slice1 = new PieData(""+(int)audioPer+"%", (int)audioPer, Color.rgb(255, 242,
                    96));
            Slice1.a(XEnum.SliceLabelStyle.INSIDE, Color.rgb(250, 250, 250));
            chartSlices.add(Slice1);

            PieData Slice2 = new PieData(""+(int)(100-audioPer)+"%", (int)(100-audioPer),
                    Color.rgb(240, 222, 26), false);
            Slice2.a(XEnum.SliceLabelStyle.INSIDE, Color.rgb(250, 250, 250));
            chartSlices.add(Slice2);

            audioVideoPieView.setDataSet(chartSlices);
            audioVideoPieView.refreshChart();
            audioVideoPieView.invalidate();
            audioVideoPieView.postInvalidate();
        }else {
            audioVideoPieView.setVisibility(View.GONE);
            audioPieLayout.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.txtError:
                CourseApi.getInstance().requestUserStatis();
                break;
            // Opens the balance flow detail screen with no extras.
            case R.id.balanceLayout:
                Intent intent = new Intent();
                intent.setClass(CRFAStaticsActivity_.this, UserBalanceFlowDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_statics);

        initViews();

        CourseApi.getInstance().requestUserStatis();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UserStatisResponse2 response) {
        // Code 0 shows the content and hides the loading helper. Code 1001 does the reverse. Any
        // other code except -131 only shows a toast and leaves the views as they are.
        if (response.code == 0) {
            scrollView.setVisibility(View.VISIBLE);
            loadingHelper.hide();
            userStatis=response.statis;
            refreshStats();

        } else if (response.code == -131) {
            // -131 is ignored
        } else if (response.code == 1001) {
            scrollView.setVisibility(View.GONE);
            loadingHelper.show();
        } else {
            ToastUtil.showToast(this, "获取统计数据失败");
        }
    }


}
