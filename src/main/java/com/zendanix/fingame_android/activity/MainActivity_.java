/*
 * Runs the home screen: profile, balances, banner pager, live-stream card, game entries and two
 * per-second game countdowns. onCreate builds the views and registers with EventBus, and onStart
 * asks for the home data, a version check when no skip flag is saved, and push binding. Server
 * replies arrive as onEventMainThread callbacks that fill the views. applyHomeData restarts the
 * countdown message chains in timerHandler, and their ticks keep instanceTimeLeft and
 * yesOrNoTimeLeft current for onClick. onClick uses those two values to choose between starting a
 * game, fetching a quiz and showing a countdown popup, and onDestroy drops pending ticks and
 * unregisters.
 */
package com.zendanix.fingame_android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.message.MessageListActivity;
import com.zendanix.fingame_android.activity.quiz.LeadQuizActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.user.WebViewShareActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceContainActivity;
import com.zendanix.fingame_android.adapter.RefreshablePagerAdapter;
import com.zendanix.fingame_android.api.AppUpdater;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.ContentText;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.event.quiz.QuizSingleResponse;
import com.zendanix.fingame_android.event.quiz.QuizSubmitResponse;
import com.zendanix.fingame_android.event.user.HomeHolder;
import com.zendanix.fingame_android.event.user.VersionCheck;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.SideMenuFragment;
import com.zendanix.fingame_android.model.BannerModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.CaseQuizPerformanceModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.HomeModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.model.user.VersionCheckModel;
import com.zendanix.fingame_android.response.user.HomeResponse;
import com.zendanix.fingame_android.util.AppUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.CountdownPopup;
import com.zendanix.fingame_android.util.popup.TipPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.MyViewPager;
import com.zendanix.fingame_android.widget.OnScrollListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnScrollListener so that onScrollChanged can tint and fade the title bar as the page
 * scrolls.
 */
public class MainActivity_ extends BaseActivity implements OnScrollListener {

	TextView yesOrNoCountdownView;
	LinearLayout yesOrNoCountdownLayout;
	/**
	 * Pixels per dp, set in onCreate before initViews runs; initCountdownViews uses it to turn 10
	 * dp into pixels, so it would be 0 if read earlier.
	 */
	float density;
	TextView instanceCountdownView;

	/**
	 * Set true whenever an instance tick is scheduled, and false when the instance chain reaches
	 * zero.
	 */
	boolean instanceTimerRunning = false;

	/**
	 * True for 2 seconds after the first back press; a second press inside that window exits the
	 * app.
	 */
	boolean exitPending = false;
	/**
	 * Key written as false into the "Loading" preferences on every onCreate; it is public static
	 * so other classes can read the same key.
	 */
	public static String firstUsingKey = "first_using";
	private LinearLayout instanceGameLayout;
	private LinearLayout stepGameLayout;
	LinearLayout instanceCountdownLayout;
	private LinearLayout crfaMiddleLayout;
	private LinearLayout crfaLeftLayout;
	private LinearLayout crfaRightLayout;
	private CircleImageNoBorderView avatarView;
	private SideMenuFragment menuFragment;
	private ViewHolder titleBar;
	private FrameLayout headerLayout;
	/**
	 * applyHomeData sets these two fields from the home response and the tick chains update
	 * them each second; the click handlers decide from them.
	 */
	int instanceTimeLeft;
	int yesOrNoTimeLeft;

	MyViewPager viewPager;
	RefreshablePagerAdapter bannerAdapter;
	private LinearLayout bannerIndicatorLayout;
	private ImageView liveCloseButton;
	private ImageView liveIconView;
	private TextView anchorNameView;
	private CircleImageNoBorderView anchorAvatarView;
	private LinearLayout liveLayout;
	private View liveView;
	private ImageView vipIconView;
	private SlidingMenu slidingMenu;

	private HomeResponse homeResponse;
	private FrameLayout messageLayout;
	private TextView unreadCountView;
	private String shareUrl;

	/**
	 * The two message codes keep the two countdown chains apart, so removeMessages with one code
	 * stops that chain and leaves the other running.
	 */
	private final int msgInstanceTimer = 10001;
	private final int msgYesOrNoTimer = 10002;
	// Ticks the game countdowns once per second
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgInstanceTimer: {
				// arg1 holds the seconds to display on this tick, and each tick posts arg1 - 1 one
				// second later. Starting from 3, applyHomeData shows 3 at once, then the handler
				// shows 2, 1 and 0 at one-second steps and hides the layout at 0.
				int timeLeft = msg.arg1;
				instanceTimeLeft = timeLeft;
				String duration = TimeFormatter.formatDuration(timeLeft);
				instanceCountdownView.setText("倒计时:" + duration);
				if (timeLeft > 0) {
					// A fresh Message is built for each tick because the Looper recycles a message
					// once it has been handled.
					Message newMsg = new Message();
					newMsg.what = msgInstanceTimer;
					newMsg.arg1 = timeLeft - 1;
					timerHandler.sendMessageDelayed(newMsg, 1000);
					instanceTimerRunning = true;
				} else {
					// At zero nothing more is posted, so the chain ends, and instanceTimeLeft
					// stays 0, which onClick treats as no game running.
					instanceCountdownLayout.setVisibility(View.INVISIBLE);
					instanceTimerRunning = false;
				}
			}
				break;
			// Works the same way for the yes/no countdown, but it never touches
			// instanceTimerRunning.
			case msgYesOrNoTimer: {
				int timeLeft = msg.arg1;
				yesOrNoTimeLeft = timeLeft;
				String duration = TimeFormatter.formatDuration(timeLeft);
				yesOrNoCountdownView.setText("倒计时:" + duration);
				if (timeLeft > 0) {
					Message newMsg = new Message();
					newMsg.what = msgYesOrNoTimer;
					newMsg.arg1 = timeLeft - 1;
					timerHandler.sendMessageDelayed(newMsg, 1000);
				} else {
					yesOrNoCountdownLayout.setVisibility(View.INVISIBLE);
				}
			}
				break;
			default: {
				break;
			}
			}
		}
	};
	/**
	 * The list of pages that bannerAdapter is built over in initViews.
	 */
	private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
	/**
	 * Holds one indicator image per banner, in banner order, so a page index can be used directly
	 * as an index into this list.
	 */
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();
	private TextView nicknameView;

	private TextView totalAmountView;
	private TextView crazyCoinView;
	/**
	 * The page to restore after the banner adapter is refreshed; it is reset to 0 when it falls
	 * beyond the new banner list.
	 */
	int currentBannerIndex = 0;

	/**
	 * Hands the URL to whichever app handles its scheme, through an ACTION_VIEW intent.
	 */
	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Clears both the indicator row and the list before inflating one indicator per banner, so the
	 * two stay the same length. With an empty list no indicators are made, and highlightBanner(0)
	 * changes nothing.
	 */
	void onBannersLoaded(List<BannerModel> banners) {
		bannerIndicatorLayout.removeAllViews();
		indicatorViews.clear();
		for (int i = 0; i < banners.size(); i++) {
			View indicator = LinearLayout.inflate(this,
					R.layout.view_banner_indicator, null);
			bannerIndicatorLayout.addView(indicator);
			ImageView img = (ImageView) indicator.findViewById(R.id.img);
			indicatorViews.add(img);
		}
		highlightBanner(0);
	}

	/**
	 * Marks only the indicator at bannerIndex as selected; an index outside the list leaves every
	 * dot in its normal state.
	 */
	void highlightBanner(int bannerIndex) {
		for (int i = 0; i < indicatorViews.size(); i++) {
			if (i == bannerIndex) {
				indicatorViews.get(i).setImageDrawable(
						getResources().getDrawable(R.drawable.point_selected));
			} else {
				indicatorViews.get(i).setImageDrawable(
						getResources().getDrawable(R.drawable.point_normal));
			}
		}
	}

	private void showUnreadCount(int unreadCount) {
		// A count of 0 hides the badge, 1 to 99 shows the number and anything above 99 shows
		// "99+", so 150 displays as "99+".
		if (unreadCount == 0) {
			unreadCountView.setVisibility(View.GONE);
		} else {
			unreadCountView.setVisibility(View.VISIBLE);
			if (unreadCount > 99) {
				unreadCountView.setText("99+");
			} else {
				// The count is concatenated to a string because setText(int) would read the int as
				// a resource id.
				unreadCountView.setText("" + unreadCount);
			}
		}
	}

	/**
	 * commit() writes synchronously on the calling thread, so the flag is stored before the layout
	 * is even set.
	 */
	private void clearFirstUsingFlag() {
		SharedPreferences sharedPreferences = getSharedPreferences("Loading",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(firstUsingKey, false);
		editor.commit();
	}

	/**
	 * Must run after setContentView and after density is set. Every clickable view here routes its
	 * click to this activity's onClick.
	 */
	private void initViews() {
		titleBar = new ViewHolder(this, this);
		titleBar.showLeftIcon(R.drawable.ic_menu_white_24dp);
		bannerAdapter = new RefreshablePagerAdapter(getSupportFragmentManager(),
				fragmentList);
		vipIconView = (ImageView) findViewById(R.id.vip_icon);
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		initSlidingMenu();
		initCountdownViews();
		instanceGameLayout = (LinearLayout) findViewById(R.id.instance_game);
		stepGameLayout = (LinearLayout) findViewById(R.id.step_game);
		messageLayout = (FrameLayout) findViewById(R.id.header_wrapper_layout);
		nicknameView = (TextView) findViewById(R.id.nickname_text);
		totalAmountView = (TextView) findViewById(R.id.total_amount_text);
		crazyCoinView = (TextView) findViewById(R.id.crazy_coin_text);
		unreadCountView = (TextView) findViewById(R.id.unread_count);
		avatarView = (CircleImageNoBorderView) findViewById(R.id.user_avatar);
		crfaRightLayout = (LinearLayout) findViewById(R.id.crfa_right_layout);
		crfaLeftLayout = (LinearLayout) findViewById(R.id.crfa_left_layout);
		crfaMiddleLayout = (LinearLayout) findViewById(R.id.crfa_middle_layout);
		totalAmountView.setOnClickListener(this);
		crazyCoinView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		instanceGameLayout.setOnClickListener(this);
		crfaRightLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		crfaLeftLayout.setOnClickListener(this);
		crfaMiddleLayout.setOnClickListener(this);
		stepGameLayout.setOnClickListener(this);
		liveCloseButton = (ImageView) findViewById(R.id.live_close_button);
		liveIconView = (ImageView) findViewById(R.id.live_icon);
		anchorAvatarView = (CircleImageNoBorderView) findViewById(R.id.anchor_avatar);
		anchorNameView = (TextView) findViewById(R.id.anchor_name);
		liveLayout = (LinearLayout) findViewById(R.id.live_layout);
		liveView = findViewById(R.id.live_view);
		liveCloseButton.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		bannerIndicatorLayout = (LinearLayout) findViewById(R.id.banner_indicator_layout);
		viewPager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics()));
		viewPager.setPageMargin((int) (density * 10));
		// Keeps up to three pages on each side of the current one alive, so nearby banners are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		LinearLayout crfaLayout = (LinearLayout) findViewById(R.id.crfa_layout);
		// The listener waits for a global layout pass, so any sizing it does on crfaLayout works
		// with measured sizes rather than zero.
		crfaLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutSizeListener(this, crfaLayout));
	}

	private void initCountdownViews() {
		yesOrNoCountdownLayout = (LinearLayout) findViewById(R.id.yesOrNoCountdownLayout);
		yesOrNoCountdownView = (TextView) findViewById(R.id.yesOrNoCountdownView);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) yesOrNoCountdownLayout
				.getLayoutParams();
		// Each badge sits on a grid of fifths of the screen width. The instance badge is placed at
		// half a fifth plus 10 dp, which on 1080 px at density 3 gives 108 + 30 = 138 px.
		int width = screenWidth / 5;
		params.leftMargin = (width / 2 + width) + 30;
		// With 1080 px and density 3: width 216, margin 108 + 216 + 30 = 354.
		params.leftMargin = (width / 2 + width + (int) (density * 10));
		yesOrNoCountdownLayout.setLayoutParams(params);

		instanceCountdownLayout = (LinearLayout) findViewById(R.id.instanceCountdownLayout);
		instanceCountdownView = (TextView) findViewById(R.id.instanceCountdownView);
		FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) instanceCountdownLayout
				.getLayoutParams();
		params1.leftMargin = (width / 2) + (int) (density * 10);
		instanceCountdownLayout.setLayoutParams(params1);
	}

	/**
	 * With TOUCHMODE_NONE above, the menu opens from the title bar, not by swipe. The behind offset
	 * is a third of the width, so on 1080 px 360 px of content stays visible.
	 */
	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		slidingMenu.setBehindOffset(width / 3);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.a(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.menu_frame);
		menuFragment = new SideMenuFragment();
		// menuFragment is created here and later refreshed by onActivityResult and the HomeHolder
		// handler, so this must run inside onCreate before those callbacks can arrive.
		getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, menuFragment)
				.commit();
	}

	/**
	 * Requires homeResponse and its object to be non-null; the only shown caller assigns
	 * homeResponse just before calling. Each call restarts the countdown chains from the
	 * server-given seconds.
	 */
	private void applyHomeData() {

		// The countdown warning popup is closed only when both allowed times are 0, meaning
		// neither game is still running.
		if (CountdownPopup.popupWindow != null && CountdownPopup.isShowing()) {
			if (homeResponse.object.instanceAllowedTime == 0
					&& homeResponse.object.yesOrNoAllowedTime == 0) {
				CountdownPopup.dismiss();
			}
		}

		HomeModel homeModel = homeResponse.object;
		showUnreadCount(homeModel.noReadMessageCnt);
		UserInfoModel userInfo = homeModel.userInfo;
		// Shows the VIP badge only when vipFlg is exactly 1; any other value hides it.
		if (userInfo.vipFlg == 1) {
			vipIconView.setVisibility(View.VISIBLE);
		} else {
			vipIconView.setVisibility(View.GONE);
		}
		ImageLoader.loadImage(this, userInfo.headImg,
				R.drawable.portrait, avatarView);
		nicknameView.setText(userInfo.nickName);
		// Concatenated to a string so setText does not treat the number as a resource id.
		totalAmountView.setText("" + homeModel.totalAmount);
		// The coin value is shown with two decimals here, while the cached-data path in the
		// HomeHolder handler prints it unformatted.
		crazyCoinView.setText("" + NumberUtil.formatTwoDecimals((double) homeModel.crazyCoin));
		// Caches the total amount in BalanceApi as the usable balance, for code that reads it from
		// there.
		BalanceApi.getInstance().saveUsableMoney(homeModel.totalAmount);
		// Clearing pending ticks first keeps a second home response from leaving two chains on the
		// same countdown, which would make it drop two seconds per second.
		timerHandler.removeMessages(msgInstanceTimer);
		instanceTimeLeft = homeResponse.object.instanceAllowedTime;
		if (instanceTimeLeft > 0) {
			String duration = TimeFormatter.formatDuration(instanceTimeLeft);
			instanceCountdownLayout.setVisibility(View.VISIBLE);
			Message msg = new Message();
			msg.what = msgInstanceTimer;
			// The current value is shown straight away below, so the first tick is posted one
			// second later with N - 1.
			msg.arg1 = instanceTimeLeft - 1;
			timerHandler.sendMessageDelayed(msg, 1000);
			instanceCountdownView.setText("倒计时:" + duration);
			instanceTimerRunning = true;
		} else {
			instanceCountdownLayout.setVisibility(View.INVISIBLE);
		}

		timerHandler.removeMessages(msgYesOrNoTimer);
		yesOrNoTimeLeft = homeResponse.object.yesOrNoAllowedTime;
		if (yesOrNoTimeLeft > 0) {
			yesOrNoCountdownLayout.setVisibility(View.VISIBLE);
			String duration = TimeFormatter.formatDuration(yesOrNoTimeLeft);
			Message msg = new Message();
			msg.what = msgYesOrNoTimer;
			msg.arg1 = yesOrNoTimeLeft - 1;
			timerHandler.sendMessageDelayed(msg, 1000);
			yesOrNoCountdownView.setText("倒计时:" + duration);
		} else {
			yesOrNoCountdownLayout.setVisibility(View.INVISIBLE);
		}

		PrefsHelper.getInt("MainActivity");
		// The adapter is set again on every home response before refresh, so the pager rebinds to
		// the newly loaded banners.
		viewPager.setAdapter(bannerAdapter);
		List<BannerModel> banners = homeModel.banners;
		bannerAdapter.setListener(new BannerLoadCallback(this, banners));
		bannerAdapter.refresh();
		// Clamps the saved page index. With 3 banners and an index of 4, 2 < 4 resets it to 0, and
		// an empty list gives -1 < 0, which also resets to 0.
		if (banners.size() - 1 < currentBannerIndex) {
			currentBannerIndex = 0;
		}
		viewPager.setCurrentItem(currentBannerIndex, false);

	}

	@Override
	public void onScrollChanged(int t) {
		int height = titleBar.getContainer().getHeight();
		int headerHeight = headerLayout.getHeight();
		if (t >= headerHeight - height) {
			titleBar.setContainerBackground(R.color.colorPrimary);
			if (t < headerHeight) {
				float alpha = 1f - (float) (headerHeight - t) / (float) height;
				titleBar.getContainer().setAlpha(alpha);
			} else {
				titleBar.getContainer().setAlpha(1);
			}
		} else {
			titleBar.getContainer().setAlpha(1);
			titleBar.setContainerBackground(android.R.color.transparent);
		}
	}

	// Back press closes the menu first; otherwise a second press within 2s exits
	@Override
	public void finishWithCleanup() {
		if (slidingMenu.c()) {
			slidingMenu.a();
		} else {
			if (!exitPending) {
				Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
				exitPending = true;

				// The Timer runs its task on its own thread, which clears exitPending after 2000
				// ms.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						exitPending = false;
					}
				}, 2000);
			} else {
				MyApplication myApp = ((MyApplication) MyApplication
						.getInstance());
				myApp.exitApp();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 closes the progress dialog, while every returning activity causes a
		// side-menu refresh; the games in this file are started with code 100.
		if (requestCode == 1) {
			dismissProgressDialog();
		}
		menuFragment.refreshData();
	}

	@Override
	public void onClick(View v) {
		// Also handles the buttons of popups that receive this activity as their click listener,
		// such as ok, cancel and btn_reacquire.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_share:
			ShareApi.getInstance().getShareQuizReferUrl();
			break;
		case R.id.mqz_item_left_layout:
			slidingMenu.b();
			break;
		case R.id.user_avatar:
			intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
			break;
		// Both balance views open the same screen; the position extra is 0 for the total amount
		// and 1 for the coin balance.
		case R.id.total_amount_text:
			intent = new Intent();
			intent.putExtra("position", 0);
			intent.setClass(this, UserBalanceContainActivity.class);
			startActivity(intent);
			break;
		case R.id.crazy_coin_text:
			intent = new Intent();
			intent.setClass(this, UserBalanceContainActivity.class);
			intent.putExtra("position", 1);
			startActivity(intent);
			break;
		case R.id.header_wrapper_layout:
			intent = new Intent();
			intent.setClass(this, MessageListActivity.class);
			startActivity(intent);
			break;
		case R.id.ok:
			String appUrl = "http://app.qq.com/#id=detail&appid=APP_ID";
			openUrl(appUrl);
			break;
		case R.id.instance_game:
			// homeResponse stays null until the first successful home reply, so taps on a game
			// before then do nothing.
			if(homeResponse!=null){
				int stepAllowedTime = homeResponse.object.instanceAllowedTime;
				// A running yes/no game blocks this one with a popup showing its seconds left.
				// Otherwise, 0 seconds left starts a new game with request code 100, a positive
				// value fetches a quiz for the game still in progress, and a negative value does
				// nothing.
				if (yesOrNoTimeLeft == 0) {
					if (instanceTimeLeft == 0) {
						Intent i = new Intent();
						i.setClass(this, LeadQuizActivity.class);
						i.putExtra("position", 0);
						startActivityForResult(i, 100);
					} else if (instanceTimeLeft > 0) {
						QuizService.getInstance().fetchQuiz(0, 0, 0, 0);
					}
				} else {
					CountdownPopup.show(this, instanceGameLayout, this,
							"您明辨是非的游戏未结束,不可开始新的游戏", yesOrNoTimeLeft);
				}
			}
			break;
		// Mirrors the instance_game case with the two countdowns swapped: a running instance game
		// blocks this one, and a running yes/no countdown fetches its default quiz.
		case R.id.step_game:
			 if(homeResponse!=null){
				 int stepAllowedTime= homeResponse.object.instanceAllowedTime;
				 if (instanceTimeLeft == 0) {
					 if (yesOrNoTimeLeft == 0) {
						 Intent i = new Intent();
						 i.setClass(this, LeadQuizActivity.class);
						 i.putExtra("position", 1);
						 startActivityForResult(i, 100);
					 }else if(yesOrNoTimeLeft>0){
						 QuizService.getInstance().fetchDefaultQuiz2YN();
					 }
				 }else{
					 CountdownPopup.show(this, instanceGameLayout, this, "您步步为盈的游戏未结束,不可开始新的游戏",instanceTimeLeft);
				 }
			 }
			break;
		// Each course entry opens the same activity and differs only in the position extra: 1 on
		// the right, 0 on the left and 2 in the middle.
		case R.id.crfa_right_layout:
			intent = new Intent();
			intent.setClass(this, LeadCRFAActivity.class);
			intent.putExtra("position", 1);
			startActivity(intent);
			break;
		case R.id.crfa_left_layout:
			intent = new Intent();
			intent.setClass(this, LeadCRFAActivity.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		case R.id.crfa_middle_layout:
			intent = new Intent();
			intent.setClass(this, LeadCRFAActivity.class);
			intent.putExtra("position", 2);
			startActivity(intent);
			break;
		case R.id.live_close_button:
			// Hides the live card until a later successful live response with a live model shows
			// it again.
			liveView.setVisibility(View.GONE);
			break;
		case R.id.live_layout:
			intent = new Intent();
			intent.setClass(this, LeadCRFAActivity.class);
			intent.putExtra("position", 2);
			startActivity(intent);
			break;
		case R.id.cancel:
			// Saves a flag keyed by the current version code; onStart and the VersionCheck handler
			// both read that key, so no update prompt appears again for this version.
			int version = AppUtil.getVersionCode(this);
			AppUpdater.saveFlag(version + "", true);
			TipPopup.dismiss();
			break;
		case R.id.btn_reacquire:
			// Refetches for whichever game still has time, checking the instance game first; when
			// neither has time, nothing happens.
			if (instanceTimeLeft > 0) {
				QuizService.getInstance().fetchQuiz(0, 0, 0, 0);
			} else {
				if (yesOrNoTimeLeft > 0) {
					QuizService.getInstance().fetchDefaultQuiz2YN();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, so the first-use flag is false once this screen has been opened.
		clearFirstUsingFlag();
		setContentView(R.layout.activity_main);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// density has to be known before initViews, because the countdown badge margins are
		// computed from it.
		density = dm.density;
		initViews();
		// Registering before getOneLive makes sure its LiveInfoResponse has a subscriber when it
		// arrives.
		EventBus.getDefault().register(this);
		LiveApi.getInstance().getOneLive();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both countdown chains so no tick updates the views after the activity is
		// destroyed.
		timerHandler.removeMessages(msgInstanceTimer);
		timerHandler.removeMessages(msgYesOrNoTimer);
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LiveInfoResponse rsp) {
		// A nonzero code leaves the live card as it is; a null liveInfo hides it.
		if (rsp.code == 0) {
			LiveModel liveModel = rsp.liveInfo;
			if (liveModel != null) {
				liveView.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(this, liveModel.anchor.anchorImg,
						R.drawable.portrait, anchorAvatarView);
				anchorNameView.setText(liveModel.anchor.anchorName);
				// anim_live has to be an animation-list drawable, or the cast below throws.
				liveIconView.setImageResource(R.drawable.anim_live);
				AnimationDrawable animationDrawable = (AnimationDrawable) liveIconView
						.getDrawable();
				animationDrawable.start();
			} else {
				liveView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Closes any countdown popup before acting on the result. On success it opens the yes/no game
	 * with the category taken from homeResponse, so homeResponse must already be set. It then
	 * stops the yes/no countdown, and yesOrNoTimeLeft keeps its last ticked value.
	 */
	public void onEventMainThread(QuizSubmitResponse response) {
		CountdownPopup.dismiss();
		if (response.code == 0) {
			Intent intent = new Intent();
			intent.setClass(this, LeadQuizActivity.class);
			intent.putExtra("position", 1);
			intent.putExtra("catId", homeResponse.object.selectedCatId);
			intent.putExtra("quiz", response.quiz);
			startActivityForResult(intent, 100);
			timerHandler.removeMessages(msgYesOrNoTimer);
		} else {
			// Responses with code -12580 show no toast, while other failures show the server
			// message or a default text.
			if (response.code != -12580) {
				ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(
						response.message, "获取题目失败"));
			}
		}
	}

	/**
	 * On success, opens the fetched quiz screen and stops the instance countdown; instanceTimeLeft
	 * keeps its last ticked value.
	 */
	public void onEventMainThread(QuizSingleResponse response) {
		CountdownPopup.dismiss();
		if (response.code == 0) {
			QuizModel quiz = response.quiz;
			Intent intent = new Intent();
			intent.putExtra("quiz", quiz);
			intent.setClass(this, QuizFetchActivity.class);
			startActivity(intent);
			timerHandler.removeMessages(msgInstanceTimer);
		} else {
			if (response.code != -12580) {
				ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(
						response.message, "获取题目失败"));
			}
		}
	}

	public void onEventMainThread(ContentText response) {
		if (response.code == 0) {
			shareUrl = response.text;
			Intent intent = new Intent();
			// FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the share screen in the task
			// come forward, and the activities above it are cleared rather than stacked again.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, WebViewShareActivity.class);
			intent.putExtra("url", shareUrl);
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(
					response.message, "邀请好友失败"));
		}
	}

	public void onEventMainThread(VersionCheck response) {
		int version = AppUtil.getVersionCode(this);
		// Skipped when the user has already cancelled the update prompt for this version code, and
		// only a nonzero upStatus shows the popup.
		if (!AppUpdater.readFlag(version + "")) {
			if (response.code == 0) {
				VersionCheckModel versionModel = response.versionCheck;
				int upStatus = versionModel.upStatus;
				if (upStatus != 0) {
					TipPopup.isShowing();
					// Shows the tip popup only when none exists or the existing one is hidden, so
					// repeated responses do not stack popups.
					if (TipPopup.popupWindow == null || !TipPopup.isShowing()) {
						TipPopup.show(upStatus,
								versionModel.upDescription, nicknameView,
								this, this);
					}
				}
			} else {
				StringFallbacks.firstNonEmpty(response.message, "");
			}
		}
	}

	public void onEventMainThread(HomeHolder response) {
		// Code 0 stores the response and fills every view through applyHomeData. Code 1001 falls
		// back to the home model cached in UserApi, which refreshes only the profile and banners
		// and leaves the countdowns and unread badge alone. Code -131 is silent, and any other
		// code shows a toast.
		if (response.code == 0) {
			menuFragment.refreshData();
			homeResponse = response.home;
			applyHomeData();
		} else if (response.code == 1001) {
			HomeModel homeModel = UserApi.getHomeModel();
			CaseQuizPerformanceModel model = homeModel.caseQuizPerformance;
			UserInfoModel userInfo = homeModel.userInfo;

			nicknameView.setText(userInfo.nickName);
			totalAmountView.setText("" + homeModel.totalAmount);
			crazyCoinView.setText("" + homeModel.crazyCoin);
			ImageLoader.loadImage(this, userInfo.headImg,
					R.drawable.portrait, avatarView);
			if (userInfo.vipFlg == 1) {
				vipIconView.setVisibility(View.VISIBLE);
			} else {
				vipIconView.setVisibility(View.GONE);
			}
			viewPager.setAdapter(bannerAdapter);
			List<BannerModel> banners = homeModel.banners;
			bannerAdapter.setListener(new BannerRefreshCallback(this, banners));
			bannerAdapter.refresh();
			if (banners.size() - 1 < currentBannerIndex) {
				currentBannerIndex = 0;
			}
			viewPager.setCurrentItem(currentBannerIndex, false);
		}else if(response.code!=-131){
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "首页数据获取失败"));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so the home data and countdowns are
		// reloaded whenever the user returns from another screen.
		int version2 = AppUtil.getVersionCode(this);
		if (!AppUpdater.readFlag(version2 + "")) {
			UserApi.getInstance().checkVersion(version2);
		}
		QuizService.getInstance().saveQuizState(-1,-1,-1);
		UserApi.getInstance().getUserHome();
		// The push registration id is fetched and bound only while the static field is empty, so
		// this happens once per process after a non-empty id has been stored.
		if(TextUtils.isEmpty(MyApplication.registrationId)){
			MyApplication.registrationId = JPushInterface.getRegistrationID(this);
			UserApi.getInstance().bindPushToken(MyApplication.registrationId);
		}
		
	}
}
