/*
 * Shows quiz statistics and lets them be refiltered and shared. onCreate registers on EventBus and
 * requests statistics with default filters; a successful QuizStaticsResult splits each returned
 * list into a current selection and its remaining options, and bindStatistics fills the counts,
 * rate and two charts or shows the empty layout. A click on mqz_item_right_layout builds adapters
 * for LevelSelectPopup, and its footer turns selections and adapter contents into three filter
 * strings for a new request. The share button sends stored filters to ShareApi, while a successful
 * TooltipText event opens MenuPopup, whose options post a win-rate message through ShareUtil.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.CategoryAdapter;
import com.zendanix.fingame_android.adapter3.GameTypeAdapter;
import com.zendanix.fingame_android.adapter3.QuizLevelAdapter;
import com.zendanix.fingame_android.api.PerformanceService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.TooltipText;
import com.zendanix.fingame_android.b.userperformance.QuizStaticsResult;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.model.userperformance.GameTypeModel;
import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;
import com.zendanix.fingame_android.model.userperformance.QuizStaticModel;
import com.zendanix.fingame_android.model.userperformance.QuizStaticsModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.QuizTextFormatter;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.LevelSelectPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.widget.chart.BarChartView;
import com.zendanix.fingame_android.widget.chart.QuizStaticsCircleChartView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QuizStaticsActivity extends BaseActivity {
	private ViewHolder viewHolder = null;
	private QuizStaticsCircleChartView circleChartView = null;
	private BarChartView barChartView = null;
	private TextView totalText = null;
	private TextView failText = null;
	private TextView correctText = null;
	private TextView rateLabelText = null;
	private TextView rateText = null;
	private ImageView shareButton = null;
	private String shareUrl = null;
	/**
	 * Initial filters sent by onCreate, "0" for category and "-1" for level; later requests build
	 * their own strings and never write these fields.
	 */
	private String categoryFilter = "0";
	private String levelFilter = "-1";
	/**
	 * Set only from a successful QuizStaticsResult; null until then, and bindStatistics treats
	 * null like a zero total.
	 */
	private QuizStaticModel statistic = null; 
	/**
	 * Correct answers over total, in the range 0 to 1; stays 0 until a statistic with a non-zero
	 * total is bound.
	 */
	private double winRate = 0;
	private ScrollView scrollView = null;
	private LinearLayout emptyLayout = null;
	/**
	 * Current selections, each the head of a server list; their flags decide whether a filter is
	 * one value or a joined list.
	 */
	private CategoryModel selectedCategory = null;
	private QuizLevelModel selectedLevel = null;
	private GameTypeModel selectedType = null;
	/**
	 * The options left after the head entry is removed; null until the first successful result.
	 */
	private List<CategoryModel> categoryList = null;
	private List<QuizLevelModel> levelList = null;
	private List<GameTypeModel> typeList = null;
	private CategoryAdapter categoryAdapter;
	private QuizLevelAdapter levelAdapter;
	private GameTypeAdapter typeAdapter;
	/**
	 * Refreshed on each successful TooltipText; the share options read nickName and headImg from
	 * it.
	 */
	private UserInfoModel userInfo;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		
		setContentView(R.layout.quiz_statics_layout);
		
		viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(R.string.quiz_statics_title));
		viewHolder.showRightIconImage(R.drawable.icon_statics_level_select);
		
		emptyLayout = (LinearLayout)this.findViewById(R.id.emptyLayout);
		shareButton = (ImageView)this.findViewById(R.id.shareButton);
		circleChartView = (QuizStaticsCircleChartView)this.findViewById(R.id.circleChartView);
		barChartView = (BarChartView)this.findViewById(R.id.barChartView);
		rateLabelText = (TextView)this.findViewById(R.id.rateLabelText);
		correctText = (TextView)this.findViewById(R.id.correctText);
		rateText = (TextView)this.findViewById(R.id.rateText);
		failText = (TextView)this.findViewById(R.id.failText);
		totalText = (TextView)this.findViewById(R.id.totalText);
		scrollView = (ScrollView)this.findViewById(R.id.scrollView);
		
		// Only the share button gets a listener directly in this class.
		shareButton.setOnClickListener(this);
		
		// Registration comes before the request below so its result event cannot arrive unheard;
		// onDestroy unregisters.
		de.greenrobot.event.EventBus.getDefault().register(this);
		
		PerformanceService.getInstance().getPerformanceStatistic(categoryFilter, levelFilter, "-1");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // Umeng pairs page start and end by name, so this string must match the one in onPause
	    // exactly.
	    MobclickAgent.onPageStart("步步为营，数据统计");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    
	    MobclickAgent.onPageEnd("步步为营，数据统计");
	}
	
	@Override
	public void finishWithCleanup() {
		// Closes whichever popup is showing, the level selector first, and finishes only when
		// neither is open; one call never both hides a popup and exits.
		if(LevelSelectPopup.popup != null && LevelSelectPopup.isShowing()) {
			LevelSelectPopup.hide();
		} else if(MenuPopup.popupWindow != null && MenuPopup.isShowing()) {
			MenuPopup.dismiss();
		} else {
			finish();
		}
	}
	
	/**
	 * Code 0 shows MenuPopup with emptyLayout unless it is already showing and stores the link and
	 * fresh user info; any other code toasts the server message or a fixed fallback text.
	 */
	public void onEventMainThread(TooltipText result) {
		if(result.code == 0) {
			if(!MenuPopup.isShowing()) {
				MenuPopup.show(emptyLayout, this, this);
			}
			
			shareUrl = result.text;
			// The share options read userInfo, so they need a successful TooltipText first.
			userInfo = UserApi.getInstance().getUserInfo();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(result.message, "获取信息失败"));
		}
	}
	
	/**
	 * Only code 0 is handled; a failure leaves earlier selections and charts as they were.
	 */
	public void onEventMainThread(QuizStaticsResult result) {
		if(result.code == 0) {
			QuizStaticsModel staticsModel = result.statics;
			
			// remove(0) changes the model's own lists: the head becomes the selection and is no
			// longer an option, e.g. catList [X, A, B] gives selectedCategory X and categoryList
			// [A, B]. An empty list makes remove throw.
			selectedCategory = staticsModel.catList.remove(0);
			selectedLevel = staticsModel.levelList.remove(0);
			selectedType = staticsModel.gameTypeList.remove(0);
			
			// categoryList turns non-null here, and that is what enables the title bar's right layout and
			// shareButton cases.
			categoryList = staticsModel.catList;
			levelList = staticsModel.levelList;
			typeList = staticsModel.gameTypeList;
			// May be null; bindStatistics then shows the empty layout.
			statistic = staticsModel.quizStatistic;
			
			bindStatistics();
		}
	}
	
	/**
	 * Shows the result view only when a statistic exists with a non-zero total, which also keeps
	 * the rate division from dividing by zero; otherwise the empty layout.
	 */
	private void bindStatistics() {
		if(statistic != null && statistic.totalNum != 0) {
			emptyLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			
			totalText.setText(getResources().getString(R.string.quiz_statics_total_num) + statistic.totalNum);
			failText.setText(getResources().getString(R.string.quiz_statics_fail_cnt) + statistic.failCnt);
			correctText.setText(getResources().getString(R.string.quiz_statics_correct_num) + statistic.correctNum);
			
			// Casting to double keeps a fractional rate even for integer counts: correctNum 7 and
			// totalNum 20 give 0.35, and both labels format 35.
			winRate = ((double)statistic.correctNum) / ((double)statistic.totalNum);
			
			rateLabelText.setText(getResources().getString(R.string.quiz_statics_rate) + NumberUtil.formatTwoDecimals(winRate * 100) + "%");
			rateText.setText(NumberUtil.formatTwoDecimals(winRate * 100) + "%");
			
			//设置circleChartView
			int red = Color.rgb(235, 93, 43);
			int green = Color.rgb(186, 233, 104);
			
			// Green only for exactly 0; any positive rate, such as 0.35, is drawn in red.
			if(winRate == 0) {
				circleChartView.setPercentage(winRate * 100, green);
			} else {
				circleChartView.setPercentage(winRate * 100, red);
			}
			circleChartView.refreshChart();
			circleChartView.invalidate();
			
			//设置BarChartView
			double spentMoney =statistic.spentMoney;
			double rewardGold = statistic.bonusAmt;
			
			// One axis serves both bars, so it is sized from the larger amount: spent 120 and
			// bonus 80 send 120 with a step of 50 to ceilToMultiple.
			int maxValue = NumberUtil.ceilToMultiple(Math.max(spentMoney, rewardGold), 50);
			
			barChartView.setDataAxis(maxValue);
			// Arguments go bonus first, then spent, the reverse of the locals' declaration order.
			barChartView.setData(rewardGold, spentMoney);
			barChartView.refreshChart();
			barChartView.invalidate();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		case R.id.mqz_item_right_layout:
			if((LevelSelectPopup.popup != null && LevelSelectPopup.isShowing())
					|| categoryList == null) {
				break;
			}
			
			LinearLayout layout = viewHolder.rightLayout;

			// Category models are copied field by field, so the adapter holds separate objects and
			// each opening starts again from categoryList's stored flags.
			categoryAdapter = new CategoryAdapter(this);
			List<CategoryModel> cateList = new ArrayList<CategoryModel>();
			for (int i = 0; i < categoryList.size(); i++) {
				CategoryModel model = new CategoryModel();
				model.name = categoryList.get(i).name;
				model.id = categoryList.get(i).id;
				model.focusedFlg = categoryList.get(i).focusedFlg;
				
				cateList.add(model);
			}
			categoryAdapter.a(cateList);
			
			List<QuizLevelModel> qlmList = new ArrayList<QuizLevelModel>();
			// A null levelList skips the popup, though categoryAdapter has already been replaced.
			if(levelList != null) {
				for (int i = 0; i < levelList.size(); i++) {
					QuizLevelModel model = new QuizLevelModel();
					model.difficultLevel = levelList.get(i).difficultLevel;
					model.selectedFlg = levelList.get(i).selectedFlg;
					qlmList.add(model);
				}
				
				levelAdapter = new QuizLevelAdapter(this);
				levelAdapter.a(qlmList);

				typeAdapter = new GameTypeAdapter(this);
				// typeList itself is handed over, not a copy, so this adapter shares the
				// activity's type models.
				typeAdapter.a(typeList);

				LevelSelectPopup.show(this, layout, categoryAdapter, levelAdapter, typeAdapter,
						new QuizStaticsFirstItemClickListener(this),
						new QuizStaticsSecondItemClickListener(this),
						this, 1, selectedCategory, selectedLevel, selectedType);
			}
			break;
		case R.id.level_select_header_text:
			LevelSelectPopup.hide();
			break;
		case R.id.level_select_header_layer:
			if(LevelSelectPopup.popup != null && LevelSelectPopup.isShowing()) {
				LevelSelectPopup.hide();
			}
			break;
		case R.id.level_select_footer_text: {
			// The three adapters are assigned only when the right layout has opened the popup. This
			// case depends on that having happened.
			List<CategoryModel> cgm = categoryAdapter.k();
			List<QuizLevelModel> qlm = levelAdapter.k();
			List<GameTypeModel> gm = typeAdapter.k();
			
			// A flag of 1 uses the single current selection as the filter, e.g. focusedFlg 1 with
			// id 5 gives "5"; any other value joins values from the adapter's list through
			// QuizTextFormatter.
			int categoryFlg = selectedCategory.focusedFlg;
			int typeFlg = selectedType.selectedFlg;
			int levelFlg = selectedLevel.selectedFlg;
			
			String filterCategory = categoryFlg == 1 ? (selectedCategory.id + ""):
				QuizTextFormatter.joinFocusedCategoryIds(cgm);					
			String filterLevel = levelFlg == 1? (selectedLevel.difficultLevel + ""):
				QuizTextFormatter.joinSelectedLevels(qlm);
			// With typeFlg 1 the type comes from selectedType only if the entry at index 1 has
			// isShow set, otherwise from the entry at index 0, so gm needs at least two entries
			// here.
			String filterType = typeFlg == 1? ((gm.get(1)).isShow? (selectedType.type + ""):
				((gm.get(0).type) + "")):
				QuizTextFormatter.joinVisibleGameTypes(gm);
			
			// Hidden before the request is sent; the new filter strings are not kept in fields.
			LevelSelectPopup.hide();
			
			PerformanceService.getInstance().getPerformanceStatistic(filterCategory, filterLevel, filterType);
			break;
		}
		case R.id.menu_gray_option:
			// All three share options build the same message from winRate and bonusAmt and need
			// statistic and userInfo already set; only the ShareUtil call differs.
			final String shareContentFriend;
			
			// Above one half picks the first wording, else the second, so exactly 0.5 gets the
			// second; a rate of 0.35 passes 35 to formatInteger.
			if(winRate > 0.5) {
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentFriend = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率高达" + 
						formatRate + "％，快来赚钱吧！";
			} else{
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentFriend = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率" + 
						formatRate + "％，你敢不敢来试试？";
			}
			
			ShareUtil.share(this, shareContentFriend, userInfo.nickName + "在疯狂奖学金游戏中的历史战绩",
					userInfo.headImg, shareUrl);
			
			MenuPopup.dismiss();
			break;
		case R.id.menu_red_option:
			final String shareContentCircle;
			
			if(winRate > 0.5) {
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentCircle = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率高达" + 
						formatRate + "％，快来赚钱吧！";
			} else{
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentCircle = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率" + 
						formatRate + "％，你敢不敢来试试？";
			}
			// This option uses the four-argument share, with no title text.
			ShareUtil.share(this, shareContentCircle, userInfo.headImg, shareUrl);
			
			MenuPopup.dismiss();
			break;
		case R.id.menu_white_option:
			final String shareContentWeibo;
			
			if(winRate > 0.5) {
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentWeibo = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率高达" + 
						formatRate + "％，快来赚钱吧！";
			} else{
				String formatRate = NumberUtil.formatInteger(winRate * 100);
				shareContentWeibo = "我累计获得" + statistic.bonusAmt + "元奖学金，胜率" + 
						formatRate + "％，你敢不敢来试试？";
			}
			
			ShareUtil.share(this, shareContentWeibo, userInfo.nickName + "在疯狂奖学金游戏中的历史战绩",
					userInfo.headImg, shareUrl);
			
			MenuPopup.dismiss();
			break;
		case R.id.menu_close_option:
			MenuPopup.dismiss();
			break;
		// Builds the filters from the stored lists rather than the adapters. The type filter skips
		// the isShow check used by the popup's submit.
		case R.id.shareButton:
			// Does nothing until a result has filled categoryList.
			if(categoryList != null) {
				int categoryFlg = selectedCategory.focusedFlg;
				int levelFlg = selectedLevel.selectedFlg;
				int typeFlg = selectedType.selectedFlg;
				
				String filterCategory = categoryFlg == 1? (selectedCategory.id + "") :
					(QuizTextFormatter.joinFocusedCategoryIds(categoryList));
				String filterLevel = levelFlg == 1? (selectedLevel.difficultLevel + "") :
					QuizTextFormatter.joinSelectedLevels(levelList);
				String filterType = typeFlg == 1? (selectedType.type + "") :
					QuizTextFormatter.joinVisibleGameTypes(typeList);
				
				LevelSelectPopup.hide();
				
				ShareApi.getInstance().shareQuizStatistic(filterCategory, filterLevel, filterType);
			}
			break;
		default:
			break;
		}
	}
}
