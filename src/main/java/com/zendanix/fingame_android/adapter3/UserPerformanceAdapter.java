/*
 * Lists UserPerformanceModel results grouped by day. b(position) returns 1 when a row's
 * batchEndTime falls on a different yyyy-MM-dd date than the row before it, or when the row is
 * first, and returns 2 otherwise. Only type 1 rows show the ll_date header. Each row shows a win
 * or loss state from correctCnt, a game name from gameType, the HH:mm end time, and a click
 * listener on the hide icon.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

/**
 * 用户表现
 */
public class UserPerformanceAdapter extends e<UserPerformanceModel> {

	/**
	 * Scratch value written by each b(position) call with the current row's date. It is only
	 * correct for a header when read right after b(position) has run for that same row.
	 */
	private String batchDate;
	
	private final int typeNewDate = 1;
	private final int typeSameDate = 2;

	public UserPerformanceAdapter(Activity context) {
		super(context);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.user_performance_item, parent, false);
		return itemView;
	}

	@Override
	public void a(h holder, UserPerformanceModel t, int position) {
		// b(position) is called first because it also writes batchDate, which the header below
		// reads. Example: if rows 0 and 1 share a day and row 2 falls on the next day, the types
		// are 1, 2, 1. Headers then appear above rows 0 and 2 only.
		int retType = b(position);
		TextView tvResult = (TextView) holder.c(R.id.tv_result);
		TextView tvGameType = (TextView) holder.c(R.id.tv_game_type);
		TextView tvBonusAmt = (TextView) holder.c(R.id.tv_bonus_amt);
		TextView tvTips = (TextView) holder.c(R.id.tv_tips);
		ImageView ivHide = (ImageView) holder.c(R.id.iv_hide);
		
		LinearLayout llDate = (LinearLayout) holder.c(R.id.ll_date);
		if(retType == typeSameDate) {
			llDate.setVisibility(View.GONE);
		} else {
			holder.a(R.id.tv_date, batchDate);
			llDate.setVisibility(View.VISIBLE);
		}
		
		// Only a correctCnt of exactly 1 counts as a win. Any other value, including 0 or 2, takes
		// the loss branch, which shows a dash instead of the bonus and hides the tips.
		if(t.correctCnt == 1) {	// 胜利
			tvResult.setText("胜利");
			tvResult.setBackground(f().getResources().getDrawable(R.drawable.shape_bg_point3));
			tvBonusAmt.setText("¥" + NumberUtil.formatTwoDecimals(t.bonusAmt));
			tvBonusAmt.setTextColor(f().getResources().getColor(R.color.green));
			
			tvTips.setVisibility(View.VISIBLE);
			
			// The hide icon is visible only for gameType 0 with hideFlg 1, and INVISIBLE rather
			// than GONE keeps its space. For a gameType other than 0 or 3, neither the game name
			// nor the icon visibility is set, so both keep whatever an earlier bind of this view
			// set.
			if(t.gameType == 0) {
				if(t.hideFlg == 1) {
					ivHide.setVisibility(View.VISIBLE);
				} else {
					ivHide.setVisibility(View.INVISIBLE);
				}
				tvGameType.setText("步步为盈");
			} else if(t.gameType == 3) {
				tvGameType.setText("明辨是非");
				ivHide.setVisibility(View.INVISIBLE);
			}
		} else {
			tvResult.setText("失败");
			tvResult.setBackground(f().getResources().getDrawable(R.drawable.shape_bg_point4));
			tvBonusAmt.setText("——");
			tvBonusAmt.setTextColor(f().getResources().getColor(R.color.red));
			
			tvTips.setVisibility(View.GONE);
			
			if(t.gameType == 0) {
				if(t.hideFlg == 1) {
					ivHide.setVisibility(View.VISIBLE);
				} else {
					ivHide.setVisibility(View.INVISIBLE);
				}
				tvGameType.setText("步步为盈");
			} else if(t.gameType == 3) {
				tvGameType.setText("明辨是非");
				ivHide.setVisibility(View.INVISIBLE);
			}
		}
		holder.a(R.id.tv_batch_end_time, TimeFormatter.formatTimestamp(t.batchEndTime, "HH:mm"));
		
		// A new listener is attached on every bind, so it refers to this row's model rather than
		// one from an earlier bind.
		ivHide.setOnClickListener(new UserPerformanceClickListener(this, t));
	}

	@Override
	public int b(int position) {
		// Only the previous row is compared, so a day gets a single header only when all its rows
		// are adjacent in the list.
		UserPerformanceModel t = c(position);
		batchDate = TimeFormatter.formatTimestamp(t.batchEndTime, "yyyy-MM-dd");
		
		int newType;
		if(position == 0) {
			newType = typeNewDate;
		} else {
			UserPerformanceModel lastT = c(position - 1);
			String lastDate = TimeFormatter.formatTimestamp(lastT.batchEndTime, "yyyy-MM-dd");
			if(batchDate.equals(lastDate)) {
				newType = typeSameDate;
			} else {
				newType = typeNewDate;
			}
		}
		return newType;
	}

}
