/*
 * Shows the quiz ranking popup in a landscape or portrait layout and fills a vertical list with
 * the model's performance entries. After showing and animating the container it wires three icons:
 * close, a toast with the user's own standing, and a toast with the scoring rule. When the entries
 * are null or empty an empty icon replaces the list and the own-standing icon is hidden. The
 * window and container stay in static fields, so isShowing and dismiss act on the latest popup.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter.live.UserPerformanceAdapter;
import com.zendanix.fingame_android.model.live.GetQuizRankInLiveModel;
import com.jtech.view.JRecyclerView;

/**
 * 案例排行的popupWindow层, 显示参赛用户的排名
 */
public class QuizRankPopup {

	private static LinearLayout container;
	private static JRecyclerView rankList;
	private static ImageView closeIcon;
	private static ImageView nextIcon;
	private static ImageView prevIcon;
	private static ImageView emptyIcon;

	private static UserPerformanceAdapter rankAdapter;
	
	private static Activity activity;
	// popupWindow, 设置为public, 方便别的类引用时候方便
	public static PopupWindow popupWindow;
	
	
	/**
	 * 显示详细的积分排行榜
	 */
	public static void show(boolean isHorizontal , Activity activity, View popupAnchor, OnClickListener nextListener, GetQuizRankInLiveModel model) {
		QuizRankPopup.activity = activity;
		// Landscape wraps its content while portrait fills the screen; both layouts must contain
		// the view ids looked up below.
		if (isHorizontal) {
			// 如果横屏,显示横屏样式
			View inflaterView = LinearLayout.inflate(activity, R.layout.quiz_rank_popup_horizontal, null);
			popupWindow = new PopupWindow(inflaterView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		} else {
			// 如果竖屏, 显示竖屏样式
			View inflaterView = LinearLayout.inflate(activity, R.layout.quiz_rank_popup, null);
			popupWindow = new PopupWindow(inflaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		}
		popupWindow.setOutsideTouchable(false);
		// Views are found through getContentView because the inflated view is local to each branch
		// above.
		container = (LinearLayout) popupWindow.getContentView().findViewById(R.id.quiz_rank_popup_container);
		rankList = (JRecyclerView) popupWindow.getContentView().findViewById(R.id.quiz_list);
		closeIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.expand_complete_rank_close_icon);
		nextIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.expand_complete_rank_next_icon);
		prevIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.expand_complete_rank_prev_icon);
		emptyIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.empty_list);

		popupWindow.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);
		new PopupAnimator().showScaleIn(container);
		
		// 设置列表
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rankList.setLayoutManager(mLayoutManager);
		// Load-more is off; the list is filled once from the model below.
		rankList.setLoadMore(false);
		rankAdapter = new UserPerformanceAdapter(activity);
		rankAdapter.e(0);
		rankAdapter.d(0);
		rankList.setAdapter(rankAdapter);
		
		// 填充数据
		rankAdapter.a(model.performances);
		
		closeIcon.setOnClickListener(new QuizRankCloseListener());
		// The next icon shows the user's own rank, score and answer counts from
		// model.userPerformance, and the prev icon shows the fixed scoring rule.
		nextIcon.setOnClickListener(new QuizRankRuleListener(activity, model));
		prevIcon.setOnClickListener(new ScoreRuleListener(activity));
		
		// Null and empty are treated alike; the next icon uses INVISIBLE, so it keeps its space in
		// the layout while hidden.
		if (model.performances == null || model.performances.size() == 0) { 
			// 为空时显示空白
			emptyIcon.setVisibility(View.VISIBLE);
			rankList.setVisibility(View.GONE);
			// 隐藏个人排名按钮
			nextIcon.setVisibility(View.INVISIBLE);
		} else {  // 不为空时显示列表
			emptyIcon.setVisibility(View.GONE);
			rankList.setVisibility(View.VISIBLE);
			// 显示个人排名按钮
			nextIcon.setVisibility(View.VISIBLE);
		}
	}
	
	public static boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
	
	public static void dismiss() {
		// The container is the view animated out, the same one show scaled in.
		new PopupAnimator().dismissWithDelay(popupWindow, container);
	}
}
