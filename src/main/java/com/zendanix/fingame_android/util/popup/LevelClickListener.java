/*
 * Handles a tap on the level header row. When the bound level's selectedFlg is 0, it sets it to 1,
 * clears every level selection through LevelSelectPopup and shows the second game type; any other
 * flag value makes the tap do nothing.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;

final class LevelClickListener implements View.OnClickListener {
	final QuizLevelModel level;
	final Context context;
	LevelClickListener(QuizLevelModel level, Context context){
		this.level = level;
		this.context = context;
	}
	@Override
	public void onClick(View view) {
		if(level.selectedFlg == 0) {
			level.selectedFlg = 1;
			LevelSelectPopup.clearLevelSelection(context);
			LevelSelectPopup.showSubtypes();
		}
	}
}
