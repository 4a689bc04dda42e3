/*
 * Shows the detail page of a course the current user uploaded and handles what they do on it.
 * onCreate binds the views and requests the course detail, and onStart requests the comment
 * preview. The answers come back as EventBus events whose main-thread handlers store courseModel
 * or commentListModel and redraw the page. refreshDetail spreads the stored course over the
 * status, categories, labels, price, author fields and the attachment player. Clicks on the title
 * bar, comment entries, purchase text and the share or offline options start further requests or
 * screens, and their results return through the same event handlers.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter2.CommentAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.agreement.MessageText;
import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.event2.CourseSummaryResponse;
import com.zendanix.fingame_android.event2.UpCourseDetailSummaryResponse;
import com.zendanix.fingame_android.model.crfa.CourseDetailModel;
import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.crfa.ListCommentModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.util.CategoryListUtil;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every registered view and every popup built with this as
 * listener sends its clicks to onClick, which switches on the view id.
 */
public class CourseMyAddDetailActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    // Views
    private ViewHolder titleBar;
    /**
     * Built with this activity as listener, so clicks inside it also reach onClick; it is shown
     * for a 1001 detail response and hidden once a detail loads.
     */
    private ToggleLayout loadingHelper;
    private TextView statusText;
    private CircleImageNoBorderView authorAvatarView;
    private ImageView crazyCoinIcon;
    private ImageView voiceAnimView;

    private TextView titleText;
    private TextView categoryText1,categoryText2,categoryText3;
    private TextView purchaseText;
    private TextView labelsText;
    private TextView crazyCoinText;
    private TextView freeText;
    private TextView watchedText;
    private TextView incomeText;
    private TextView authorNameText;
    private TextView authorTitleText;

    private TextView briefText;
    private TextView commentCountText;
    private TextView moreCommentsText;
    private LinearLayout writeCommentLayout;

    private LinearLayout commentsLayout; // 评论列表整个区域
    private JRecyclerView commentListView;
    private View divider2;
    private View divider2Unused;

    // 内容
    private LinearLayout contentLayout;

    // 课程id
    private String courseId;

    private CommentAdapter commentAdapter;
    /**
     * Limits the preview to three comments. The same value is used as the page size of both
     * comment requests, is passed to the adapter, and is the cut-off in showComments.
     */
    private final int maxPreviewComments = 3; // 预览的评论数量

    // 课程详情数据
    private GetUserUpCourseDetailModel courseModel;

    /**
     * Null until the first successful comment response; showComments reads it, so it must only be
     * called after that assignment.
     */
    private ListCommentModel commentListModel;

    private JCVideoCustomPlayer imagePlayer;
    private JCVideoPlayer videoPlayer;
    private FrameLayout videoLayout;
    private FrameLayout imageLayout;

    /**
     * Null until a successful MessageText event. The share options that read it are only opened
     * from that same handler, after the field has been set.
     */
    private String shareUrl;

    /**
     * Filled in initViews in the order category1, category2, category3, so index i here matches
     * category i in showCategories.
     */
    private List<TextView> categoryTexts = new ArrayList<>();

    private void initViews() {
        titleBar = new ViewHolder(this,this);
        titleBar.setTitle("我的作品");
        loadingHelper = new ToggleLayout(this,this);

        statusText = (TextView)findViewById(R.id.tv_course_status);
        titleText = (TextView)findViewById(R.id.tv_crfa_course_list_title);
        categoryText1 = (TextView)findViewById(R.id.tv_crfa_course_list_category1);
        categoryText2 = (TextView)findViewById(R.id.tv_crfa_course_list_category2);
        categoryText3 = (TextView)findViewById(R.id.tv_crfa_course_list_category3);
        // The three category views go into the list right after lookup, so showCategories can
        // index them instead of naming each one.
        categoryTexts.add(categoryText1);
        categoryTexts.add(categoryText2);
        categoryTexts.add(categoryText3);
        purchaseText = (TextView)findViewById(R.id.tv_crfa_course_list_purchase);
        labelsText = (TextView)findViewById(R.id.tv_course_detail_labels);
        crazyCoinText = (TextView)findViewById(R.id.tv_course_crfa_course_list_crazycoin);
        freeText = (TextView)findViewById(R.id.tv_fee_free);
        watchedText = (TextView)findViewById(R.id.tv_watched);
        incomeText = (TextView)findViewById(R.id.tv_income);
        authorNameText = (TextView)findViewById(R.id.tv_name);
        authorTitleText = (TextView)findViewById(R.id.tv_value);
        briefText = (TextView)findViewById(R.id.tv_course_list_brief);
        commentCountText = (TextView)findViewById(R.id.tv_course_detail_comments_count);
        moreCommentsText = (TextView)findViewById(R.id.tv_course_detail_comments_more);
        crazyCoinIcon = (ImageView)findViewById(R.id.iv_course_crfa_course_list_crazycoin);
        authorAvatarView = (CircleImageNoBorderView)findViewById(R.id.civ_crfa_course_list_headimg_2);
        commentListView = (JRecyclerView) findViewById(R.id.rv_course_detail_comments);
        divider2 = findViewById(R.id.divider2);
        divider2Unused = findViewById(R.id.divider2_no_class);
        contentLayout = (LinearLayout)findViewById(R.id.ll_course_detail_content);
        writeCommentLayout = (LinearLayout)findViewById(R.id.ll_course_detail_comments_write);
        commentsLayout = (LinearLayout)findViewById(R.id.ll_course_detail_comments);
        videoPlayer = (JCVideoPlayer)findViewById(R.id.vp_crfa_course_detail_2);
        voiceAnimView = (ImageView)findViewById(R.id.iv_voice_anim);
        // The voice animation view is bound before any setUp call in showAttachment, so the player
        // has it from the first playback.
        videoPlayer.setImageViewVoiceAnim(voiceAnimView);
        imagePlayer = (JCVideoCustomPlayer)findViewById(R.id.pl_crfa_course_list);
        videoLayout = (FrameLayout)findViewById(R.id.fl_course_detail_player);
        imageLayout = (FrameLayout)findViewById(R.id.fl_course_detail_image_list);

        moreCommentsText.setOnClickListener(this);
        writeCommentLayout.setOnClickListener(this);
        purchaseText.setOnClickListener(this);

        // Runs last, because it needs commentListView to have been looked up above.
        initCommentList();
    }

    private void initCommentList(){
        commentAdapter = new CommentAdapter(this);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter.e(maxPreviewComments);
        commentAdapter.d(0);
        commentListView.setAdapter(commentAdapter);
    }

    /**
     * Sets the count header from totalCnt and then gives the adapter either the whole received
     * list or only its first three entries.
     */
    private void showComments(){
        int totalComments = commentListModel.totalCnt;
        List presentComments = commentListModel.commentList;

        commentCountText.setText("评论 (" + totalComments + ")");

        // With totalCnt 2 the "more" link is hidden and both comments go to the adapter. With
        // totalCnt 10 the link is shown and indices 0 to 2 are copied, so the received list must
        // hold at least three items whenever the total is above three.
        if (totalComments <= maxPreviewComments){
            moreCommentsText.setVisibility(View.GONE);
            commentAdapter.a(presentComments);
        }else {
            moreCommentsText.setVisibility(View.VISIBLE);
            // 只显示前maxPreviewComments条
            List temp = new ArrayList<>();
            for (int i = 0; i < maxPreviewComments; i++){
                temp.add(presentComments.get(i));
            }
            commentAdapter.a(temp);

        }
    }

    // 根据课程状态更新相应view
    private void updateStatusView(){
        if (courseModel.courseDetail.status == 2) {
            statusText.setText(getResources().getString(R.string.fingame_text_upcourse_status2));
            statusText.setBackgroundColor(getResources().getColor(R.color.bg_course_status2));
            statusText.setTextColor(getResources().getColor(R.color.text_course_status2));
            writeCommentLayout.setVisibility(View.GONE);
            commentsLayout.setVisibility(View.GONE);
            commentListView.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider2Unused.setVisibility(View.GONE);
            purchaseText.setVisibility(View.GONE);
            titleBar.hideRightIcon();
        } else if (courseModel.courseDetail.status == 3){
            statusText.setText(getResources().getString(R.string.fingame_text_upcourse_status3));
            statusText.setBackgroundColor(getResources().getColor(R.color.bg_course_status3));
            statusText.setTextColor(getResources().getColor(R.color.text_course_status3));
            writeCommentLayout.setVisibility(View.VISIBLE);
            commentsLayout.setVisibility(View.VISIBLE);
            commentListView.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            divider2Unused.setVisibility(View.VISIBLE);
            // For example, income 12.5 hides the purchase text, while income 0 shows it.
            if (courseModel.courseDetail.income > 0){ // 已有收入则不显示购买按钮
                purchaseText.setVisibility(View.GONE);
            } else {
                purchaseText.setVisibility(View.VISIBLE);
            }
            // This right icon is the entry that requests share information through the
            // mqz_item_right_layout click.
            titleBar.showRightIconImage(R.drawable.fingame_svg_icon_add_text);
        } else if (courseModel.courseDetail.status == 4){
            statusText.setText(getResources().getString(R.string.fingame_text_upcourse_status4));
            statusText.setBackgroundColor(getResources().getColor(R.color.bg_course_status4));
            statusText.setTextColor(getResources().getColor(R.color.text_course_status4));
        } else if (courseModel.courseDetail.status == 1){
            statusText.setText(getResources().getString(R.string.fingame_text_upcourse_status1));
            statusText.setBackgroundColor(getResources().getColor(R.color.bg_course_status1));
            statusText.setTextColor(getResources().getColor(R.color.text_course_status1));
        }
    }

    private void showCategories(){
        // 分类列表，最多显示前3个分类
        List<CategoryModel> categoryModels = courseModel.courseDetail.categories;
        // Stops at whichever is smaller, the category count or three. With two categories, only
        // category1 and category2 get text and become visible, and category3 keeps its layout
        // visibility.
        for (int i = 0; i < categoryModels.size() && i < 3; i++){
            categoryTexts.get(i).setText(categoryModels.get(i).name);
            categoryTexts.get(i).setVisibility(View.VISIBLE);
        }
    }

    private void showLabels(){
        // The label names are joined by a helper here, while the share text in onClick joins them
        // with commas itself.
        String labelString = CategoryListUtil.joinLabelNames(courseModel.courseDetail.labels);
        labelsText.setText(labelString);
    }

    private void showCrazyCoin(){
        // A price of exactly 0 shows the free text; any other value, negative included, shows the
        // coin icon and the number.
        if (courseModel.courseDetail.crazyCoin == 0){
            // 免费
            freeText.setVisibility(View.VISIBLE);
            crazyCoinIcon.setVisibility(View.GONE);
            crazyCoinText.setVisibility(View.GONE);
        } else {
            // 付费
            freeText.setVisibility(View.GONE);
            crazyCoinIcon.setVisibility(View.VISIBLE);
            crazyCoinText.setVisibility(View.VISIBLE);
            crazyCoinText.setText(courseModel.courseDetail.crazyCoin + "");
        }
    }

    // 刷新课程详情
    private void refreshDetail(){
        // Every helper below reads courseModel.courseDetail, so refreshDetail must only run after
        // a successful detail response has stored courseModel.
        updateStatusView();
        showCategories();
        showLabels();
        showCrazyCoin();

        titleText.setText(courseModel.courseDetail.title);
        watchedText.setText(courseModel.courseDetail.watchedNum + "次");
        // Income is formatted by NumberUtil to two decimals and followed by the yuan character.
        incomeText.setText(NumberUtil.formatTwoDecimals(courseModel.courseDetail.income) + "元");
        authorNameText.setText(courseModel.courseDetail.author.authorName);
        authorTitleText.setText(courseModel.courseDetail.author.authorTitle);
        briefText.setText(courseModel.courseDetail.brief);

        Glide.with(this).load(courseModel.courseDetail.author.headImg).into(authorAvatarView);

        // Runs last, after the text fields, so any failure while setting up a player leaves the
        // text already filled.
        showAttachment();

    }

    // 显示附件
    private void showAttachment(){
        // For type 0 or 1 only element 0 of courseAttachments is read; an empty list is treated as
        // no attachment. Any other type leaves both layouts unchanged.
        CourseDetailModel courseDetailModel = courseModel.courseDetail;
        int attachmentType = courseDetailModel.attType; // 课程附件类型
        // A type other than -1 with an empty attachment list becomes -1, so neither branch runs
        // and get(0) is never called on an empty list. For example, attType 1 with no attachments
        // leaves both layouts as they were.
        if (attachmentType != -1 && courseDetailModel.courseAttachments.isEmpty()) attachmentType = -1;
        if (attachmentType == 1){
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            videoPlayer.setUp(courseDetailModel.courseAttachments.get(0).attUrl, courseDetailModel.guideImg, "");
            videoPlayer.setThumb(courseDetailModel.guideImg);
        } else if (attachmentType == 0){
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            imagePlayer.hideExtraViews();
            imagePlayer.setUp(courseDetailModel.courseAttachments.get(0).attUrl, 0, "");

            // The guide image is loaded into the custom player's P view.
            Glide.with(this).load(courseDetailModel.guideImg).into(imagePlayer.P);
        }
    }

    // 处理返回事件(按钮或手机返回键)
    public void handleBack(){
        // A back action first closes an open message popup and only finishes the activity when no
        // popup is showing.
        if (MessagePopup.popupWindow != null && MessagePopup.isShowing()){
            MessagePopup.hide();
        } else {
            finish();
        }
    }


    // 播放器未处理返回事件时才执行默认返回
    @Override
    public void onBackPressed() {
        // The default back handling runs only when this static player call returns false.
        if (!fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.n()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mqz_item_left_layout:
                handleBack();
                break;
            case R.id.txtError:
                // 重新加载课程详情和评论
                CourseApi.getInstance().getUserUpCourseDetail(courseId);
                CourseApi.getInstance().listCourseComments(courseId, 0, maxPreviewComments);
                break;
            case R.id.mqz_item_right_layout: // 获取分享信息
                // The answer arrives as a MessageText event, which stores shareUrl and opens the
                // share menu.
                ShareApi.getInstance().shareUserCourse(courseId);
                break;
            case R.id.ll_course_detail_comments_write: // 发表评论入口
                Intent intent = new Intent();
                intent.setClass(this,CRFACommentSendActivity.class);
                // Both comment screens get the course uuid from the loaded detail, not courseId,
                // so these clicks need courseModel to be set.
                intent.putExtra("uuid",courseModel.courseDetail.uuid);
                startActivity(intent);
                break;
            case R.id.tv_course_detail_comments_more: // 查看更多评论
                Intent commentIntent = new Intent();
                commentIntent.setClass(this,CRFACommentListActivity.class);
                commentIntent.putExtra("uuid",courseModel.courseDetail.uuid);
                startActivity(commentIntent);
                break;
            case R.id.tv_crfa_course_list_purchase:
                // While a message popup is open, a second purchase click does nothing, so popups
                // never stack.
                if (MessagePopup.popupWindow != null && MessagePopup.isShowing()){

                } else {
                    MessagePopup.showWithFlag(this,
                            crazyCoinIcon,
                            this,
                            getResources().getString(R.string.fingame_text_syscode101),
                            false);
                }
                break;
            case R.id.title:
                // 下架课程
                CourseApi.getInstance().offlineCourseByUser(courseId);
                break;
            case R.id.menu_gray_option:
                // 分享课程
                if (courseModel == null) {
                    break;
                }
                String shareTitle = courseModel.courseDetail.title + "  -  示例应用";
                String shareText;
                // The brief is used when it is non-empty. Otherwise the label names are joined
                // with commas and no trailing comma, so labels A, B, C give "A,B,C", and an empty
                // label list gives an empty text.
                if (!TextUtils.isEmpty(courseModel.courseDetail.brief)) {
                    shareText = courseModel.courseDetail.brief;
                } else {
                    shareText = "";
                    List<LabelModel> labelList = courseModel.courseDetail.labels;
                    for(int i = 0; i < labelList.size(); i++) {
                        shareText += i == labelList.size() - 1 ?
                            labelList.get(i).labelName : labelList.get(i).labelName + ",";
                    }
                }
                ShareUtil.share(this, shareTitle, shareText, "", shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;
            case R.id.menu_red_option:
                if (courseModel == null) {
                    break;
                }
                // This option shares the title and link with an empty text, through the
                // four-argument share overload.
                ShareUtil.share(this,
                    courseModel.courseDetail.title + "  -  示例应用",
                    "",
                    shareUrl);
                MenuWithoutTopPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_crfa_course_detail11);
        initViews();
        // The share SDK is initialised before any share option can be clicked.
        ShareSDK.initSDK(this,"YOUR_SHARESDK_APP_KEY");

        // 获取课程id
        courseId = getIntent().getStringExtra("id");

        // 获取课程详情
        CourseApi.getInstance().getUserUpCourseDetail(courseId);

        // Registration makes the onEventMainThread methods below receive the API responses. It is
        // undone in onDestroy, so no events reach a destroyed activity.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    // 课程详情
    public void onEventMainThread(UpCourseDetailSummaryResponse event) {
        // Code 0 shows the content and redraws it. Code -131 is ignored on purpose. Code 1001
        // hides the content behind the loading helper. Any other code shows a toast with the
        // server message or a fixed fallback text.
        if (event.code == 0) {
            contentLayout.setVisibility(View.VISIBLE);
            loadingHelper.hide();
            courseModel = event.upCourseDetail;
            refreshDetail();
        } else if (event.code == -131) {

        } else if (event.code == 1001) {
            contentLayout.setVisibility(View.GONE);
            loadingHelper.show();
        } else {
            ToastUtil.showToast(this,
                    StringFallbacks.firstNonEmpty(
                            event.message,
                            "获取数据失败失败"));
        }
    }

    // 课程评论列表
    public void onEventMainThread(CommentListResponse event) {
        // Code 0 replaces the stored comments and rebuilds the preview. Code -131 is ignored, and
        // other codes show a toast.
        if (event.code == 0) {
            commentListModel = event.comments;
            showComments();
        } else if (event.code == -131) {

        } else {
            ToastUtil.showToast(this,
                    StringFallbacks.firstNonEmpty(
                            event.message,
                            "获取评论列表失败"));
        }
    }

    // 下架课程结果
    public void onEventMainThread(CourseSummaryResponse event) {
        // The popup is hidden before the result code is checked, so it closes on failure as well
        // as on success.
        MessagePopup.hide();
        if (event.code == 0) {
            Intent intent = new Intent();
            // On success the edit screen opens with the same course id, and this page finishes so
            // it is removed from the back stack.
            intent.setClass(this, CourseMyAddDetailEditActivity.class);
            intent.putExtra("id", courseId);
            startActivity(intent);
            if (MessagePopup.popupWindow != null){
                MessagePopup.hide();
            }
            finish();
        } else {
            ToastUtil.showToast(this,
                    StringFallbacks.firstNonEmpty(
                            event.message,
                            "下架失败,请重试"));
        }
    }

    public void onEventMainThread(MessageText event) {
        if (event.code == 0) {
            shareUrl = event.text;
            // The share menu is anchored at the coin icon and sends its option clicks back to
            // onClick.
            MenuWithoutTopPopup.show(crazyCoinIcon, this, this);
        } else {
            ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
        }
    }

    /**
     * 处理返回键动作，点击返回键与点击屏幕标题栏左上角返回按钮效果相同
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here. When the player call returns true the page stays
        // open; otherwise handleBack runs, which either closes a popup or finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 播放器已处理返回事件(如退出全屏)时不再关闭页面
            if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.n()) {
                return true;
            }
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both player classes are released when the page leaves the foreground, so no video keeps
        // playing behind other screens.
        JCVideoPlayer.releaseAllVideos();
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.s();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning from the comment-writing or comment-list screen
        // fetches a fresh three-comment preview.
        CourseApi.getInstance().listCourseComments(courseId, 0, maxPreviewComments);
    }
}
