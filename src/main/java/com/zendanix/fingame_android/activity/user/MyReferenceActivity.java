/*
 * Shows the user's referral statistics (invited-user count, bonus, referral code and a QR code
 * built from server-supplied text) and lets the user copy the code, open the detail list or
 * request a share link. onCreate registers with EventBus and then asks UserApi for the statistics.
 * The ReferenceHolder reply stores the model and fills the views. The invite button asks ShareApi
 * for a share URL. A successful SubtitleText reply stores that URL and the current user info, then
 * opens WebViewShareActivity. The share-menu cases in onClick read userInfo and shareUrl, which
 * only that reply sets.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.SubtitleText;
import com.zendanix.fingame_android.event.user.ReferenceHolder;
import com.zendanix.fingame_android.model.user.MyReferenceModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.QrCodeUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.google.zxing.WriterException;

import de.greenrobot.event.EventBus;

public class MyReferenceActivity extends BaseActivity{
	private TextView userCntView;
	private TextView bonusView;
	private ImageView qrImageView;
	private TextView codeView;
	private TextView inviteButton;
	private TextView detailButton;
	private LinearLayout copyLayout;
	private String qrText;
	/**
	 * Stays null until a successful SubtitleText event arrives; the share cases in onClick pass it
	 * to ShareUtil.
	 */
	private String shareUrl;
	/**
	 * Also set only by a successful SubtitleText event; the share cases dereference it for
	 * nickName and headImg, so that event must come first.
	 */
	private UserInfoModel userInfo;
	/**
	 * Replaced on every ReferenceHolder event and read only by showReferenceInfo.
	 */
	private MyReferenceModel referenceModel;
	
	private void initViews(){
		ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(R.string.myReference));
		
		userCntView = (TextView)findViewById(R.id.referenceCnt);
		bonusView = (TextView)findViewById(R.id.referenceBonus);
		codeView = (TextView)findViewById(R.id.referenceCode);
		qrImageView = (ImageView)findViewById(R.id.qrImageView);
		inviteButton = (TextView)findViewById(R.id.referenceBtn);
		detailButton = (TextView)findViewById(R.id.detailBtn);
		copyLayout = (LinearLayout)findViewById(R.id.copyCodeLayout);
		
		inviteButton.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}
	
	/**
	 * Must run after referenceModel is assigned, which the ReferenceHolder handler does just
	 * before calling it. The count and bonus are appended to their labels with unit suffixes
	 * rather than formatted.
	 */
	private void showReferenceInfo(){
		userCntView.setText(getResources().getString(R.string.reference_user_cnt) + referenceModel.referenceUserCnt + "人");
		codeView.setText(referenceModel.referralCode);
		bonusView.setText(referenceModel.referralBonus + "元");
		
		qrText = referenceModel.qrText;
		try {
			// 500 is passed as the size argument. On WriterException the stack trace is printed
			// and the image view keeps whatever it showed before.
			Bitmap bitmap = QrCodeUtil.generateQrCode(qrText, 500);
			qrImageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void finishWithCleanup(){
		// Closes the MenuPopup first so it is not left showing over a finishing activity.
		MenuPopup.dismiss();
		finish();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.copyCodeLayout:
			// Copies whatever codeView shows right now, so before the statistics reply arrives it
			// copies the layout's initial text.
			ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(codeView.getText().toString());
			ToastUtil.showToast(this, "已复制邀请码");
			break;
			
		case R.id.referenceBtn:
			// Only sends the request; the URL comes back later as a SubtitleText event handled in
			// onEventMainThread.
			ShareApi.getInstance().getShareReferUrl();
			break;
			
		case R.id.detailBtn:
			Intent intent = new Intent();
			intent.setClass(this, MyReferenceDetailActivity.class);
			startActivity(intent);
			break;
			
		// The share-menu items use userInfo and shareUrl from the last successful SubtitleText
		// event and close the MenuPopup after sharing. The image variant passes no nickname line.
		case R.id.shareLitterLayout:
			ShareUtil.share(this, "不能挣钱的金融知识都是用来扯淡的，快来疯狂奖学金挣钱！", userInfo.nickName + "邀请您加入疯狂奖学金和TA一起游戏", userInfo.headImg, shareUrl);
			MenuPopup.dismiss();
			break;
		case R.id.shareImageLayout:
			ShareUtil.share(this, "不能挣钱的金融知识都是用来扯淡的，快来疯狂奖学金挣钱！", userInfo.headImg, shareUrl);
			MenuPopup.dismiss();
			break;
		case R.id.shareMomentsLayout:
			ShareUtil.share(this, "不能挣钱的金融知识都是用来扯淡的，快来疯狂奖学金挣钱！", userInfo.nickName + "邀请您加入疯狂奖学金和TA一起游戏", userInfo.headImg, shareUrl);
			MenuPopup.dismiss();
			break;
		case R.id.cancelLayout:
			MenuPopup.dismiss();
			break;
		// Goes through finishWithCleanup so the popup is dismissed along with the activity.
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Initialised before any click can reach the ShareUtil calls in onClick.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		setContentView(R.layout.activity_myreference);
		initViews();
		// Registered before the statistics request is sent, so the ReferenceHolder reply has a
		// subscriber when it is posted.
		EventBus.getDefault().register(this);
		UserApi.getInstance().getReferenceStatistic();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregistering balances the register in onCreate; without it EventBus would keep
		// delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	// Receives the invitation share URL and opens it in the share web view
	public void onEventMainThread(SubtitleText event){
		// Code 0 is success and event.text carries the share URL. The user info is captured at the
		// same moment so later share clicks have a nickname and avatar.
		if(event.code == 0){
			UserApi.getInstance();
			userInfo = UserApi.getUserInfo();
			shareUrl = event.text;
			Intent intent = new Intent();
			intent.setClass(this, WebViewShareActivity.class);
			intent.putExtra("url", shareUrl);
			startActivity(intent);
		}else{
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "邀请好友失败"));
		}
	}
	
	/**
	 * No status code is checked here; every event replaces the model and redraws the views.
	 */
	public void onEventMainThread(ReferenceHolder event){
		referenceModel = event.myReference;
		showReferenceInfo();
	}
}
