/*
 * Shows the user's CRFA Basic level-one progress. It covers course and exercise completion, the
 * correct rate as text and as a two-slice pie chart, and the certificate and identity-verification
 * states. Each onStart asks CourseApi for the progress of tabType 1. The result arrives as a
 * UserCrfaProgressResponse2 on the EventBus, registered in onCreate and unregistered in onDestroy.
 * On success the model is stored and bindProgress fills the views from it. On failure the content
 * gives way to an error layout whose retry button sends the same request. The certificate and
 * identity taps read the stored model, so they do nothing before a first success.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.user.IdentityBindActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event2.UserCrfaProgressResponse2;
import com.zendanix.fingame_android.model.crfa.UserCrfaProgressModel;
import com.zendanix.fingame_android.model.crfa.UserProgressModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.widget.chart.CorrectRateChartView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.LinkedList;

/**
 * CRFA一级证书-课程进度
 */
public class CRFACertificateLevel1ProgressActivity extends BaseActivity{


    private TextView closeBtn;

    private TextView backBtn;

    private TextView courseProgress;
    private TextView exerciseProgress;
    private ProgressBar courseProgressBar;
    private ProgressBar exerciseProgressBar;
    private TextView coursePercent;
    private TextView exercisePercent;
    private ColorStateList coursePercentColors;
    private ColorStateList exercisePercentColors;
    private TextView descText;

    private ImageView idAuthImage;
    private TextView certBtn;

    private CorrectRateChartView chartRateChart;

    /**
     * Null until the first successful response; onClick checks for null before reading it.
     */
    private UserCrfaProgressModel progressModel;

    /**
     * Reused across binds; bindProgress clears it before adding the two slices.
     */
    private LinkedList<org.xclcharts.chart.PieData> dataList = new LinkedList<>();

    private TextView correctRateText;

    /**
     * Sent unchanged with every progress request, from onStart and from the retry button.
     */
    private int tabType = 1;

    private LinearLayout errorLayout;
    private TextView requestDataBtn;

    private ScrollView contentScrollView;

    private void initViews(){

        new ViewHolder(this,this).setTitle(getResources().getString(R.string.crfa_course_progress));
        courseProgress = (TextView) findViewById(R.id.total_course_progress_txt);;
        exerciseProgress = (TextView) findViewById(R.id.total_exercise_progress_txt);;
        coursePercent = (TextView) findViewById(R.id.total_course_progress_per);;
        exercisePercent = (TextView) findViewById(R.id.total_exercise_progress_per);;
        // Captured before anything changes them, so these hold the layout's own colours and
        // bindProgress can restore them after greying a zero percentage.
        coursePercentColors = coursePercent.getTextColors();
        exercisePercentColors = exercisePercent.getTextColors();
        certBtn = (TextView) findViewById(R.id.cert_fetch_btn);;
        backBtn = (TextView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.next_btn);;
        descText = (TextView) findViewById(R.id.cert_prompt);;
        correctRateText = (TextView) findViewById(R.id.correct_rate_txt);;
        courseProgressBar = (ProgressBar) findViewById(R.id.course_progress_bar);;
        exerciseProgressBar = (ProgressBar) findViewById(R.id.exercise_progress_bar);;
        idAuthImage = (ImageView) findViewById(R.id.cert_idAuth_image);
        chartRateChart = (CorrectRateChartView) findViewById(R.id.correct_rate_chart_view);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        requestDataBtn = (TextView) findViewById(R.id.request_data_btn);
        contentScrollView = (ScrollView) findViewById(R.id.crfa_progress_scroll_view);

        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        certBtn.setOnClickListener(this);
        idAuthImage.setOnClickListener(this);
        requestDataBtn.setOnClickListener(this);

    }

    /**
     * Needs a non-null progressModel with its userProgress; it is called only from the success
     * branch of the event handler, right after the model is stored.
     */
    private void bindProgress(){
        double needCorrectTotal = progressModel.needQuizCorrectPer;
        // Example: a needQuizCorrectPer of 0.855 becomes 85.5 after movePointRight(2) and 85 after
        // intValue, so the fraction is truncated. The number is wrapped in a font colour tag that
        // Html.fromHtml renders.
        String statusDesc = "将CRFA Basic一级课程全部完成观看并且把每个单元的练习题练习后（正确率达到<font color='#eb4e61'>"+ BigDecimal.valueOf(needCorrectTotal).movePointRight(2).intValue()+"</font>%以上）即可领取\"金融分析师(基础) CRFA Basic\"";
        descText.setText(Html.fromHtml(statusDesc));

        int hasCert = progressModel.hasCert;
        int hasIdAuth = progressModel.hasIdAuth;
        UserProgressModel progress = progressModel.userProgress;

        // Only a hasIdAuth of exactly 1 shows the verified image; any other value shows the other
        // drawable.
        if(hasIdAuth == 1){

            idAuthImage.setImageResource(R.drawable.exam_idauth);

        }else{
            idAuthImage.setImageResource(R.drawable.exam_idauth_d);
        }


        // The names shift here: the correct count comes from correctCaseNum, the exercise progress
        // from doneCaseNum and the exercise total from totalCaseNum.
        int doneAnswerNum = progress.correctCaseNum;
        int workProgressNum = progress.doneCaseNum;
        int workTotalNum = progress.totalCaseNum;
        int courseTotalNum = progress.totalCourseNum;
        int courseProgressNum = progress.watchedCourseNum;

        courseProgress.setText("总课程进度:"+courseProgressNum+"/"+courseTotalNum);
        exerciseProgress.setText("总练习进度"+workProgressNum+"/"+workTotalNum);

        BigDecimal decimal_1 = new BigDecimal(doneAnswerNum);
        BigDecimal decimal_2 = new BigDecimal(workProgressNum);
        BigDecimal decimal_3 = new BigDecimal(workTotalNum);
        BigDecimal decimal_4 = new BigDecimal(courseTotalNum);
        BigDecimal decimal_5 = new BigDecimal(courseProgressNum);

        // Each ratio is rounded to two decimals with HALF_UP. A zero total yields 0 instead of the
        // ArithmeticException BigDecimal throws on division by zero. For example, 7 watched of 9
        // gives 0.777…, which rounds to 0.78.
        BigDecimal courseDecimal = courseTotalNum == 0 ? new BigDecimal(0) : decimal_5.divide(decimal_4,2,BigDecimal.ROUND_HALF_UP);
        BigDecimal exerciseDecimal = workTotalNum == 0 ? new BigDecimal(0) : decimal_2.divide(decimal_3,2,BigDecimal.ROUND_HALF_UP);

        BigDecimal correctDecimal;
        if(workProgressNum == 0){
            correctDecimal = new BigDecimal(0);
        }else{
            // The correct rate is measured against exercises done, not the exercise total: 5
            // correct of 6 done gives 0.83 however many exercises exist.
            correctDecimal = decimal_1.divide(decimal_2,2,BigDecimal.ROUND_HALF_UP);
        }

        // Scaling by 100 turns 0.78 into 78.0, so the texts below read "78.0%", and a zero ratio
        // reads "0.0%".
        double coursePer = courseDecimal.multiply(new BigDecimal(100)).doubleValue();
        double exercisePer = exerciseDecimal.multiply(new BigDecimal(100)).doubleValue();
        double correctRatePer = correctDecimal.multiply(new BigDecimal(100)).doubleValue();


        coursePercent.setText(coursePer+"%");
        // Zero percent is greyed. A non-zero value gets the layout's colour back.
        if(coursePer == 0){
            coursePercent.setTextColor(this.getResources().getColor(R.color.gray_80));
        }else{
            coursePercent.setTextColor(coursePercentColors);
        }
        exercisePercent.setText(exercisePer+"%");
        if(exercisePer == 0){
            exercisePercent.setTextColor(this.getResources().getColor(R.color.gray_80));
        }else{
            exercisePercent.setTextColor(exercisePercentColors);
        }

        // The cast drops any fraction, so 78.0 sets a progress of 78.
        exerciseProgressBar.setProgress((int) (exercisePer));
        courseProgressBar.setProgress((int) (coursePer));


        correctRateText.setText(correctRatePer+"%");



        //绘制图形
        org.xclcharts.chart.PieData slice_1 = new org.xclcharts.chart.PieData("", "", correctRatePer, Color.rgb(255, 110, 55));
        // The two slices always add up to 100, for example 83 for the correct share and 17 for the
        // rest.
        org.xclcharts.chart.PieData slice_2 = new org.xclcharts.chart.PieData("", "", 100-correctRatePer, Color.rgb(215,215,215));
        // Clearing first keeps repeated binds, one per successful response, from piling up extra
        // slices.
        dataList.clear();
        dataList.add(slice_1);
        dataList.add(slice_2);
        chartRateChart.setSlices(dataList);
        chartRateChart.refresh();
        chartRateChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.next_btn:

                finish();

                break;

            // Before the first successful response progressModel is null and the tap is ignored;
            // the certificate screen opens only when hasCert is 1.
            case R.id.cert_fetch_btn:
                //领取证书
                if(progressModel!= null && progressModel.hasCert == 1){
                    startActivity(new Intent(this, CRFACertificateLevel1ImageActivity.class));
                }
                break;

            // Verification is offered only while hasIdAuth is not 1, so once verified the image no
            // longer opens the binding screen.
            case R.id.cert_idAuth_image:

                //去认证
                if(progressModel != null && progressModel.hasIdAuth != 1){
                    Intent identityAuthIntent = new Intent();
                    identityAuthIntent.setClass(this, IdentityBindActivity.class);
                    startActivity(identityAuthIntent);
                }

                break;

            case R.id.request_data_btn:
                // Sends the same request as onStart; a successful response shows the content view
                // again.
                CourseApi.getInstance().requestCrfaProgress(tabType);
                break;

        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_basic_progress);
        this.initViews();
        // Registration happens here, before onStart sends the first request, so the handler is in
        // place when the response is posted.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
         // Requesting in onStart instead of onCreate fetches fresh data each time the screen
         // becomes visible again, for example after returning from the identity or certificate
         // screens.
         CourseApi.getInstance().requestCrfaProgress(tabType);

    }

    public void onEventMainThread(UserCrfaProgressResponse2 event){
        // A code of -131 changes nothing and shows nothing. Any other non-zero code hides the
        // content, shows the error layout and shows a toast built from event.message and a fixed
        // fallback through StringFallbacks.firstNonEmpty.
        if(event.code == 0){
            // Showing the content and hiding the error layout here undoes an earlier failed
            // request.
            contentScrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            progressModel = event.progress;
            bindProgress();
        }else if (event.code != -131) {
            contentScrollView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtil.showToast(CRFACertificateLevel1ProgressActivity.this, StringFallbacks.firstNonEmpty(event.message, "获取数据失败"));
        }
    }
}
