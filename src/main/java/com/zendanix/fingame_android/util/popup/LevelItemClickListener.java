/*
 * Handles a tap on a level grid item. It resets the header level's flag and arrow and toggles the
 * tapped item's selectedFlg. It then shows the second game type when the item at index 0 is
 * selected and hides it otherwise, before calling e() on the level adapter.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;

final class LevelItemClickListener implements com.jtech.b.b {
	final Context context;
	
	LevelItemClickListener(Context context) { this.context = context; }

	@Override public void a(com.jtech.view.h sender, View view, int position) {
		LevelSelectPopup.resetLevelIcon(context);
		QuizLevelModel current = LevelSelectPopup.levelAdapter.c(position);
		if(current.selectedFlg == 0) current.selectedFlg = 1;
		else if(current.selectedFlg == 1) current.selectedFlg = 0;
		// Show subtypes while the first level is selected
		if(LevelSelectPopup.levelAdapter.c(0).selectedFlg==1){
			LevelSelectPopup.showSubtypes();
		} else {
			LevelSelectPopup.hideSubtypes();
		}
		LevelSelectPopup.levelAdapter.e();
	}
}
