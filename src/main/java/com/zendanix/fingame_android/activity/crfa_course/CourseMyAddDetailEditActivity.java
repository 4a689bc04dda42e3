/*
 * Lets a user build or edit a recorded course: title, brief, price, categories, labels, cover
 * image and one audio or video attachment. onCreate asks CourseApi either to start a new course or
 * to load the one named by the "id" extra. Answers arrive as EventBus events, and their handlers
 * store detailModel and categories and call fillForm. Results from child screens come back through
 * onActivityResult, which updates the views or reloads the attachment data. Saving and attachment
 * deletion go through a popup: pendingAction records which one is pending, and the click handled
 * under R.id.title then calls CourseApi with the values captured earlier.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.message.MessageWebViewActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.agreement.TitleText;
import com.zendanix.fingame_android.event2.CourseOrderResponse;
import com.zendanix.fingame_android.event2.CourseRatingResponse;
import com.zendanix.fingame_android.event2.CourseSyncResponse;
import com.zendanix.fingame_android.event2.UpCourseDetailLiteResponse;
import com.zendanix.fingame_android.event2.UpCourseDetailResponse;
import com.zendanix.fingame_android.event2.UpCourseDetailSummaryResponse;
import com.zendanix.fingame_android.model.crfa.CourseDetailModel;
import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.util.CategoryListUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.widget.CustomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 课程添加，修改
 */
public class CourseMyAddDetailEditActivity extends BaseActivity {
	/**
	 * Shows the joined label names. Its text, with semicolons turned into commas, is what gets
	 * sent as labelNames.
	 */
	private TextView labelsView;

	private EditText titleEdit;
	private TextView submitView;

	private FrameLayout coverLayout;
	private TextView brief;

	private TextView durationView;
	/**
	 * Two watchers are attached to this field: CourseMyAddPriceWatcher and the anonymous one in
	 * initViews. Empty text is sent to the API as price -1.
	 */
	EditText priceEdit;

	private LinearLayout categoryLayout;
	private TextView attachView;
	private TextView attachActionView;
	private ImageView cameraIcon;

	private CustomImageView coverImage;
	private ScrollView mainScroll;
	private ScrollView detailScroll;

	private TextView noCategoryView;
	private TextView categoryView1;
	private TextView categoryView2;
	private TextView categoryView3;

	private LinearLayout opReasonLayout;
	private TextView opReasonView;

	private LinearLayout coinHelpLayout;

	private LinearLayout saveLayout;

	private LinearLayout contentLayout;
	private ToggleLayout progressHelper;

	/**
	 * Filled in initViews in the order cat_tv1, cat_tv2, cat_tv3, so index i shows the i-th
	 * focused category.
	 */
	private List<TextView> categoryViews=new ArrayList<TextView>();

	//需要保存的字段
	String courseUuid;
	String briefText;
	private String title;
	private String categoryIds;
	private String labelNames;
	private String briefValue;
	/**
	 * title through priceText are captured from the views on a save or publish click. The confirm
	 * click reuses them, so they must be set before the popup is confirmed.
	 */
	private String priceText;

	//分类标签对象
	private ArrayList<CategoryModel> categories;
	private ArrayList<LabelModel> labels;

	/**
	 * 1 means the popup confirms saving a draft, and 2 means it confirms deleting the attachment.
	 * Any value other than 1 leads to deletion on confirm.
	 */
	private int pendingAction;
	/**
	 * Set only by the summary and lite responses. The attachment-only response and the delete
	 * response change fields inside it, so they depend on it already being set.
	 */
	private GetUserUpCourseDetailModel detailModel;

	/**
	 * Shared between launching the camera and handling its result. The camera branch reads this
	 * field instead of the result Intent, since that Intent can be null.
	 */
	private Uri imageUri;
	/**
	 * 1 means a new course, 2 means loading an existing one, and 3 means refreshing attachments
	 * after a crop or recording. The txtError retry uses it to repeat the matching request.
	 */
	private int editMode;

	private void showLabels(ArrayList<LabelModel> labels) {
		// Stored even when empty, so the next tag picker opens with these labels.
		this.labels = labels;
		String labelsText = CategoryListUtil.joinLabelNames(labels);
		// An empty joined string leaves the previous text in labelsView, so that text is still
		// sent on save.
		if (!TextUtils.isEmpty(labelsText)) {
			labelsView.setText(labelsText);
		}
	}
	private void showCategories( ArrayList<CategoryModel> categories) {
		// Hiding all three first keeps a longer earlier selection from lingering. For example,
		// going from three categories to one leaves only cat_tv1 visible.
		categoryView1.setVisibility(View.GONE);
		categoryView2.setVisibility(View.GONE);
		categoryView3.setVisibility(View.GONE);
		if (categories.size() == 0) {
			noCategoryView.setVisibility(View.VISIBLE);
		} else {
			noCategoryView.setVisibility(View.GONE);
			// At most three categories are displayed, even if more are focused.
			for (int i = 0; i < categories.size() && i<3 ; i++) {
				categoryViews.get(i).setText(categories.get(i).name);
				categoryViews.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
	private void initViews() {

		// ToggleLayout shows a progress or error layout in place of the content. The event
		// handlers toggle it on code 1001.
		new ViewHolder(this, this).setTitle("录制作品");
		progressHelper = new ToggleLayout(this, this);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		mainScroll= (ScrollView) findViewById(R.id.crfa_course_my_add_detail_main_scroll);
		// The two scroll views get separate touch listeners, which coordinate scrolling between
		// the outer and inner areas.
		mainScroll.setOnTouchListener(new CourseMyAddDetailScrollReleaseListener(this));
		detailScroll= (ScrollView) findViewById(R.id.crfa_course_my_add_detail_scroll);
		detailScroll.setOnTouchListener(new CourseMyAddDetailTouchListener(this));
		coverLayout = (FrameLayout) findViewById(R.id.cli_action_layout);
		//如果审批不通过，显示此布局
		opReasonLayout = (LinearLayout) findViewById(R.id.crfa_my_add_op_reason_layout);

		categoryLayout = (LinearLayout) findViewById(R.id.crfa_course_my_add_detail_cat_layout);
		coinHelpLayout = (LinearLayout) findViewById(R.id.crfa_course_my_add_coin_help_layout);
		saveLayout = (LinearLayout) findViewById(R.id.crfa_course_my_add_save_layout);

		opReasonView = (TextView) findViewById(R.id.crfa_my_add_op_reason_view);
		noCategoryView = (TextView) findViewById(R.id.crfa_my_add_no_cats_view);
		categoryView1 = (TextView) findViewById(R.id.crfa_my_add_cat_tv1);
		categoryView2 = (TextView) findViewById(R.id.crfa_my_add_cat_tv2);
		categoryView3 = (TextView) findViewById(R.id.crfa_my_add_cat_tv3);

		categoryViews.add(categoryView1);
		categoryViews.add(categoryView2);
		categoryViews.add(categoryView3);
		// Text shown here, possibly set from request 102, is sent as briefValue.
		brief = (TextView) findViewById(R.id.cli_brief_edit);

		labelsView = (TextView) findViewById(R.id.crfa_course_my_add_detail_labels_view);
		durationView = (TextView)findViewById(R.id.cli_duration_view);
		attachView = (TextView) findViewById(R.id.cli_attach_view);
		attachActionView = (TextView) findViewById(R.id.cli_attach_action_view);
		submitView = (TextView) findViewById(R.id.left_bt);

		titleEdit = (EditText) findViewById(R.id.crfa_course_my_add_detail_title_edit);

		priceEdit = (EditText) findViewById(R.id.crfa_course_my_add_price_edit);
		priceEdit.addTextChangedListener(new CourseMyAddPriceWatcher(this));

		cameraIcon = (ImageView) findViewById(R.id.cli_gcamera);
		coverImage = (CustomImageView) findViewById(R.id.cli_gcover);


		labelsView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		attachView.setOnClickListener(this);
		attachActionView.setOnClickListener(this);
		cameraIcon.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		coinHelpLayout.setOnClickListener(this);

		// Strips a leading zero. Editing s inside afterTextChanged calls the watcher again, so
		// "005" becomes "05" and then "5", and "0" is cleared to empty.
		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// code keeps the text from before this pass's edits. For "0" the hint is therefore
				// set on the nested call made by clear(), not on this one.
				String code = s.toString();
				if (code.startsWith("0")) {
					if (code.length() == 1) s.clear();
					else
						s.delete(0, 1);
				}

				if (TextUtils.isEmpty(code)) {
					priceEdit.setHint("未设置");
				}
			}
		});

		// Opens the image picker, which leads through cropping to a new cover.
		coverLayout.setOnClickListener(this);
	}

	/**
	 * Captures every form field into the shared fields, then requires only a non-empty title.
	 * Category ids and label names use commas instead of semicolons.
	 */
	private boolean validateForm() {
		title = titleEdit.getText().toString();
		// Only the focused categories contribute ids.
		categoryIds = CategoryListUtil.joinFirstFocusedIds(categories);
		categoryIds = categoryIds.replace(";", ",");
		labelNames = labelsView.getText().toString().replace(";", ",");
		briefValue = this.brief.getText().toString();

		priceText = priceEdit.getText().toString();

		if (TextUtils.isEmpty(title)) {
			ToastUtil.showToast(CourseMyAddDetailEditActivity.this, "作品标题不能为空");
			return false;
		}
		if (!TextUtils.isEmpty(priceText)) {
			Integer.parseInt(priceText);
		}
		return true;
	}

	/**
	 * Copies detailModel into the form. Title and brief are written only when non-empty, so an
	 * empty value leaves whatever the view already held.
	 */
	private void fillForm(){
		String title = detailModel.courseDetail.title;
		if (!TextUtils.isEmpty(title)) {
			titleEdit.setText(title);
		}

		// A non-empty opReason shows the review-rejection layout with that text.
		String opReason = detailModel.courseDetail.opReason;
		if(TextUtils.isEmpty(opReason)){
			opReasonLayout.setVisibility(View.GONE);
		}else{
			opReasonLayout.setVisibility(View.VISIBLE);
			opReasonView.setText(opReason);
		}

		briefText = detailModel.courseDetail.brief;
		if (!TextUtils.isEmpty(briefText)) {
			brief.setText(briefText);
		}

		int price = detailModel.courseDetail.crazyCoin;
		// A price of 0 or less means free. The field stays empty with a hint, and an empty field
		// is sent back as -1.
		if(price >0){
			priceEdit.setText(price+"");
			priceEdit.setHint("");
		}
		else{
			priceEdit.setHint("作品价格(默认免费)");
		}


		// Categories come from the activity field, which each response handler sets just before
		// calling this method.
		ArrayList<CategoryModel> catFocusedlist = CategoryListUtil.filterFocused(categories);
		showCategories(catFocusedlist);

		ArrayList<LabelModel> labels = detailModel.courseDetail.labels;
		showLabels(labels);

		CourseDetailModel courseDetailModel = detailModel.courseDetail;

		// 没有音频、视频附件(刚添加)，默认
		if(courseDetailModel.attType == -1) {
			attachView.setText(getResources().getString(R.string.cli_no_attach));
			attachActionView.setVisibility(View.GONE);
			coverImage.setImageDrawable(getResources().getDrawable(R.drawable.crfa_course_add_upload_img));
		}
		// 已经添加了音频、视频
		else{
			attachView.setText(getResources().getString(R.string.cli_audio_video));
			attachActionView.setVisibility(View.VISIBLE);

			int size = courseDetailModel.courseAttachments.size();
			if(size>0){
				// allTime is cast to int before formatting, so any fractional part is dropped.
				durationView.setText("作品时长:"+ TimeFormatter.formatDuration((int)courseDetailModel.allTime));
				Glide.with(this).load(courseDetailModel.guideImg).into(coverImage);
			}else{
				attachView.setText(getResources().getString(R.string.cli_no_attach));
				attachActionView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These four click and touch fields are not read by the code in this class.
	 */
	long lastClickTime=0;
	float lastX=0;
	float lastY=0;
	float downX=0;
	float downY=0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A null result Intent is ignored for every request code except the camera's 1001.
		// Request codes: 101 labels, 102 brief, 103 categories, 10011/10012/1001/11 image
		// sources, 10013 crop, 22200 record choice.
		if(data!=null || requestCode == 1001) {
			// cropIntent is built here but used only by the image-source branches. Each of those
			// targets CropGImgActivity and returns under 10013.
			Intent cropIntent = new Intent();

			// Requests 101, 102 and 103 do not check resultCode, so they apply any returned data.
			if (requestCode == 101) {
				ArrayList<LabelModel> labels = (ArrayList<LabelModel>) data.getSerializableExtra("labels");
				showLabels(labels);
			}else if (requestCode == 102) {
				// An empty returned brief clears the view rather than leaving the old text.
				briefText = data.getStringExtra("brief");
				if(TextUtils.isEmpty(briefText))
					brief.setText("");
				else
					brief.setText(briefText);
			}
			else if (requestCode == 103) {
				// Replaces the whole category list with the picker's result, including categories
				// that are not focused.
				categories = (ArrayList<CategoryModel>) data.getSerializableExtra("cats");
				ArrayList<CategoryModel> catFocusedlist = CategoryListUtil.filterFocused(categories);
				showCategories(catFocusedlist);
			}
			else if (requestCode == 10011 && resultCode == RESULT_OK) {
				cropIntent.setClass(CourseMyAddDetailEditActivity.this, CropGImgActivity.class);
				// A gallery result without a data Uri shows an error toast instead of opening the
				// crop screen.
				Uri cropUri = data.getData();
				cropIntent.putExtra("uri", cropUri);
				cropIntent.putExtra("uuid", courseUuid);

				if (cropUri == null) {
					ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
				} else {
					startActivityForResult(cropIntent, 10013);
				}
			}
			else if (requestCode == 10012 && resultCode == RESULT_OK) {
				cropIntent.setClass(CourseMyAddDetailEditActivity.this, CropGImgActivity.class);
				Uri cropUri = data.getData();
				cropIntent.putExtra("uri", cropUri);
				cropIntent.putExtra("uuid", courseUuid);

				if (cropUri == null) {
					ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
				} else {
					startActivityForResult(cropIntent, 10013);
				}
			}
			// 拍照返回
			else if (requestCode == 1001 && resultCode == RESULT_OK) {
				// 跳转到剪切activity
				cropIntent.setClass(CourseMyAddDetailEditActivity.this, CropGImgActivity.class);
				// Uses the file Uri saved when the camera was launched.
				cropIntent.putExtra("uri", imageUri);
				cropIntent.putExtra("uuid", courseUuid);
				if (imageUri == null) {
					ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
				}else{
					startActivityForResult(cropIntent, 10013);
				}
			}
			// 剪切结束返回，刷新当前页面
			else if (requestCode == 10013) {
				// After cropping, only the attachment fields are reloaded, and editMode 3 makes a
				// retry repeat this same request.
				editMode = 3;
				CourseApi.getInstance().getUserUpCourseDetailAlt(courseUuid);

			}
			else if (requestCode == 11) {
				// The picker runs in single mode, so only the first path is used.
				ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");

				String filePath = selectResult.get(0);
				File file = new File(filePath);

				imageUri = Uri.fromFile(file);
				cropIntent.setClass(CourseMyAddDetailEditActivity.this, CropGImgActivity.class);
				cropIntent.putExtra("uri", imageUri);
				cropIntent.putExtra("uuid", courseUuid);

				if (imageUri == null) {
					ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
				} else {
					startActivityForResult(cropIntent, 10013);
				}

			}
			// 刷新当前页面
			else if (requestCode == 22200) {
				// Returning from the record-choice screen refreshes attachments the same way as
				// after a crop.
				editMode = 3;
				CourseApi.getInstance().getUserUpCourseDetailAlt(courseUuid);
			}

		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			// Publishes directly, with no title check and no popup, passing flag 1. The save
			// button below passes 2 instead.
			case R.id.left_bt:
				title = titleEdit.getText().toString();
				categoryIds = CategoryListUtil.joinFirstFocusedIds(categories);
				categoryIds = categoryIds.replace(";", ",");
				labelNames = labelsView.getText().toString().replace(";", ",");
				briefValue = this.brief.getText().toString();

				priceText = priceEdit.getText().toString();
				// -1 stands for "no price entered".
				int price = -1;
				if (!TextUtils.isEmpty(priceText)) {
					price = Integer.parseInt(priceText);
				}
				CourseApi.getInstance().saveCoursePublished(courseUuid, title, briefValue, labelNames, categoryIds, price, 1);
				break;
			case R.id.crfa_course_my_add_detail_labels_view:
				Intent intent = new Intent();
				intent.setClass(CourseMyAddDetailEditActivity.this, CourseMyAddTagActivity.class);
				intent.putExtra("labels", labels);
				startActivityForResult(intent, 101);
				break;
			case R.id.cli_gcamera:
				// The photo goes to a file in the external cache named by the current millisecond
				// time. Its Uri is kept in imageUri for the 1001 result.
				requestPermissions(new String[]{Manifest.permission.CAMERA},new PermissionCallback() {
					@Override
					public void onPermissionsSucceed() {
						// 跳转到系统照相机
						Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定照相机拍照照片存储的路径
						String imagePath = getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";

						File file = new File(imagePath);
						imageUri = Uri.fromFile(file);
						intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent2, 1001);
					}

					@Override
					public void onPermissionsFailed() {
						ToastUtil.showToast(CourseMyAddDetailEditActivity.this,"没有获取到必要的权限");
					}
				});
				break;
			case R.id.cli_attach_action_view:
				// Marks the popup as a delete confirmation. The popup is shown without a cancel
				// button, and only when no popup is already showing.
				pendingAction = 2;
				if(MessagePopup.popupWindow == null || !MessagePopup.isShowing()) {
					String message = getResources().getString(R.string.cli_delete_video_confirm);
					boolean showCancel = false;
					MessagePopup.showWithFlag(this, coverImage, this, message, showCancel);
				}
				break;
			case R.id.cli_attach_view:
				if (detailModel != null && detailModel.courseDetail != null) {
					int attType = detailModel.courseDetail.attType;
					// A non -1 type with an empty attachment list is treated as -1. This keeps the
					// get(0) calls below from running on an empty list.
					if (attType != -1 && detailModel.courseDetail.courseAttachments.isEmpty()) attType = -1;
					Intent intent1 = new Intent();
					// 0 plays video, 1 plays audio, and -1 opens recording choice under 22200,
					// whose result reloads attachments.
					if (attType == 0) {
						// 跳转视频播放界面
						intent1.setClass(this, CourseVideoFullScreenPlayActivity.class);
						intent1.putExtra("url", detailModel.courseDetail.courseAttachments.get(0).attUrl);
						intent1.putExtra("img", detailModel.courseDetail.guideImg);
						startActivity(intent1);
					} else if (attType == 1) {
						// 跳转音频播放界面
						intent1.setClass(this, CourseMp3RecordActivity.class);
						intent1.putExtra("url", detailModel.courseDetail.courseAttachments.get(0).attUrl);
						intent1.putExtra("time", detailModel.courseDetail.allTime);
						startActivity(intent1);
					} else if (attType == -1) {
						// 跳转以添加作品界面
						intent1.putExtra("isDetail", true);
						intent1.putExtra("id", courseUuid);
						intent1.setClass(this, CourseRecordWayChoiceActivity.class);
						startActivityForResult(intent1, 22200);
					}
				}
				break;
			case R.id.feedback_container:
				// Only requests the protocol URL. The TitleText event handler at the end of this
				// class opens it.
				ShareApi.getInstance().getCourseProtocolUrl();
				break;
			case R.id.cli_action_layout:
				// Both outcomes open the single-image picker under request 11. The camera option
				// in the picker is offered only when the permissions were granted.
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA},new PermissionCallback() {
					@Override
					public void onPermissionsSucceed() {
						MultiImageSelector multiImageSelector = MultiImageSelector.create(CourseMyAddDetailEditActivity.this);
						multiImageSelector.showCamera(true);
						multiImageSelector.single();
						multiImageSelector.start(CourseMyAddDetailEditActivity.this, 11);
					}

					@Override
					public void onPermissionsFailed() {
						MultiImageSelector multiImageSelector = MultiImageSelector.create(CourseMyAddDetailEditActivity.this);
						multiImageSelector.showCamera(false);
						multiImageSelector.single();
						multiImageSelector.start(CourseMyAddDetailEditActivity.this, 11);
					}
				});
				break;
			case R.id.crfa_course_my_add_detail_cat_layout:
				Intent intent0 = new Intent();
				intent0.setClass(CourseMyAddDetailEditActivity.this, CourseMyAddCatsChoiceActivity.class);
				intent0.putExtra("cats", categories);
				startActivityForResult(intent0, 103);
				break;
			case R.id.crfa_course_my_add_coin_help_layout:
				Intent i = new Intent();
				i.putExtra("url", "http://coin-help.example/what-is-coin");
				i.putExtra("title","疯币是什么?");
				i.setClass(CourseMyAddDetailEditActivity.this, MessageWebViewActivity.class);
				startActivity(i);
				break;
			// Captures fields the same way validateForm does, which then captures them again. The
			// confirm popup opens only when the title is non-empty.
			case R.id.crfa_course_my_add_save_layout:
				title = titleEdit.getText().toString();
				categoryIds = CategoryListUtil.joinFirstFocusedIds(categories);
				categoryIds = categoryIds.replace(";", ",");
				labelNames = labelsView.getText().toString().replace(";", ",");
				briefValue = this.brief.getText().toString();

				priceText = priceEdit.getText().toString();
				price = -1;
				if (!TextUtils.isEmpty(priceText)) {
					price = Integer.parseInt(priceText);
				}
				pendingAction = 1;
				if(validateForm()) {
					if(MessagePopup.popupWindow == null || !MessagePopup.isShowing()) {
						String message2 = getResources().getString(R.string.cli_submit_confirm);
						MessagePopup.showWithFlag(CourseMyAddDetailEditActivity.this, coverImage, this, message2, true);
					}
				}
				break;
			default:
				break;
			// Confirm click from the popup. Draft save uses the fields captured when the save
			// button was pressed, with flag 2; any other pendingAction deletes the attachment.
			case R.id.title:
				if(pendingAction == 1) {
					price = -1;
					if (!TextUtils.isEmpty(priceText)) {
						price = Integer.parseInt(priceText);
					}
					CourseApi.getInstance().saveCourseDraft(courseUuid, title, briefValue, labelNames, categoryIds, price, 2);
				}else{
					CourseApi.getInstance().deleteAttachment(courseUuid);
				}
				break;
			// Retries the load that matches editMode. Any other editMode value does nothing.
			case R.id.txtError:
				if(editMode == 1){
					CourseApi.getInstance().initCourse();
				}else if(editMode == 2){
					CourseApi.getInstance().getUserUpCourseDetail(courseUuid);
				}
				else if(editMode == 3){
					CourseApi.getInstance().getUserUpCourseDetailAlt(courseUuid);
				}
				break;
			case R.id.mqz_item_left_layout:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_ma_detail);
		initViews();

		// A missing or empty "id" starts a new course (editMode 1); otherwise the existing course
		// is loaded (editMode 2).
		courseUuid = this.getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(courseUuid)) {
			editMode = 1;
			CourseApi.getInstance().initCourse();

		} else {
			editMode = 2;
			CourseApi.getInstance().getUserUpCourseDetail(courseUuid);
		}
		// Registration lets the onEventMainThread methods below receive CourseApi responses. It is
		// undone in onDestroy.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Code 0 means success. Any other code shows the server message, or a default text when that
	 * message is empty.
	 */
	public void onEventMainThread(CourseSyncResponse resp) {
		if (resp.code == 0) {
			ToastUtil.showToast(this, "保存成功");
		}else {

			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(resp.message, "保存失败,请重试"));
		}
	}

	public void onEventMainThread(CourseRatingResponse resp) {
		// The popup is closed whatever the result. On success the success screen opens and this
		// screen finishes.
		MessagePopup.hide();
		if (resp.code == 0) {

			Intent intent = new Intent();
			intent.setClass(CourseMyAddDetailEditActivity.this, CourseMyAddSubmitSuccessActivity.class);
			startActivity(intent);
			this.finish();
		}
		// 失败
		else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(resp.message, "提交失败,请重试"));
		}
	}

	public void onEventMainThread(CourseOrderResponse resp) {
		MessagePopup.hide();
		if (resp.code == 0) {
			attachView.setText(getResources().getString(R.string.cli_no_attach));
			attachActionView.setVisibility(View.GONE);
			coverImage.setImageDrawable(getResources().getDrawable(R.drawable.crfa_course_add_upload_img));
			// Resetting attType makes the next attach click open recording choice instead of
			// playback.
			this.detailModel.courseDetail.attType = -1;
			durationView.setText("作品时长:0分0秒");
		}
		// 失败
		else {
			ToastUtil.showToast(CourseMyAddDetailEditActivity.this, "删除失败，请重新再试");
		}
	}

	/**
	 * Merges only the attachment fields into the existing detailModel, leaving title, price and
	 * the other fields as edited. The UI update matches the attachment part of fillForm.
	 */
	public void onEventMainThread(UpCourseDetailResponse resp) {

		if (resp.code == 0) {
			contentLayout.setVisibility(View.VISIBLE);
			progressHelper.hide();
			detailModel.courseDetail.courseAttachments = resp.upCourseDetail.courseDetail.courseAttachments;
			detailModel.courseDetail.guideImg = resp.upCourseDetail.courseDetail.guideImg;
			detailModel.courseDetail.allTime = resp.upCourseDetail.courseDetail.allTime;
			detailModel.courseDetail.attType = resp.upCourseDetail.courseDetail.attType;

			CourseDetailModel courseDetailModel = detailModel.courseDetail;

			// 没有音频、视频附件(刚添加)，默认
			if(courseDetailModel.attType == -1) {
				attachView.setText(getResources().getString(R.string.cli_no_attach));
				attachActionView.setVisibility(View.GONE);
				coverImage.setImageDrawable(getResources().getDrawable(R.drawable.crfa_course_add_upload_img));
			}
			// 已经添加了音频、视频
			else{
				attachView.setText(getResources().getString(R.string.cli_audio_video));
				attachActionView.setVisibility(View.VISIBLE);
				int size = courseDetailModel.courseAttachments.size();
				if(size>0){
					durationView.setText("作品时长:"+ TimeFormatter.formatDuration((int)courseDetailModel.allTime));
					Glide.with(this).load(courseDetailModel.guideImg).into(coverImage);
				}else{
					attachView.setText(getResources().getString(R.string.cli_no_attach));
					attachActionView.setVisibility(View.GONE);
				}
			}
		} else if(resp.code == -131){

		}
		else if (resp.code == 1001) {
			contentLayout.setVisibility(View.GONE);
			progressHelper.show();
		}
		// 失败
		else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(resp.message, "获取数据失败失败"));
		}
	}
	public void onEventMainThread(UpCourseDetailSummaryResponse resp) {

		if (resp.code == 0) {
			contentLayout.setVisibility(View.VISIBLE);
			progressHelper.hide();
			this.categories = resp.upCourseDetail.categories;
			// Replaces the whole model, so fillForm resets the form from server data.
			detailModel = resp.upCourseDetail;

			fillForm();

		}else if(resp.code == -131){

		}
		else if (resp.code == 1001) {
			contentLayout.setVisibility(View.GONE);
			progressHelper.show();
		}
		// 失败
		else {
			ToastUtil.showToast(CourseMyAddDetailEditActivity.this, StringFallbacks.firstNonEmpty(resp.message, "获取数据失败失败"));
		}
	}

	public void onEventMainThread(UpCourseDetailLiteResponse resp) {
		if (resp.code == 0) {
			progressHelper.hide();
			contentLayout.setVisibility(View.VISIBLE);
			this.categories = resp.upCourseDetail.categories;
			detailModel = resp.upCourseDetail;
			// Only this handler takes courseUuid from the response, which gives a newly started
			// course the id used by later saves.
			courseUuid = detailModel.courseDetail.uuid;
			fillForm();
		} else if(resp.code == -131){
		}
		else if (resp.code == 1001) {
			contentLayout.setVisibility(View.GONE);
			progressHelper.show();
		}
		// 失败
		else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(resp.message, "获取数据失败失败"));
		}
	}



	public void onEventMainThread(TitleText titleText) {
		// A non-zero code is ignored, and no page opens.
		if (titleText.code == 0) {
			String text = titleText.text;
			Intent intent = new Intent();
			intent.putExtra("url", text);
			intent.putExtra("title", "用户协议");
			intent.setClass(this, MessageWebViewActivity.class);
			startActivity(intent);
		}
	}
}
