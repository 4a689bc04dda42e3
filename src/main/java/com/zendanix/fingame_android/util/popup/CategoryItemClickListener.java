package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

final class CategoryItemClickListener implements com.jtech.b.b {
	final Context context;
	
	CategoryItemClickListener(Context context) { this.context = context; }

	@Override public void a(com.jtech.view.h sender, View view, int position) {
		// Reset runs first, so if the clicked item is the model passed to show, its flag is 0
		// before the toggle and ends up 1.
		LevelSelectPopup.resetCategoryIcon(context);
		// Only flags 0 and 1 toggle; any other value is left unchanged.
		CategoryModel current = LevelSelectPopup.categoryAdapter.c(position);
		// set the focused flag -- focused icon is shown
		if(current.focusedFlg == 0) current.focusedFlg = 1;
		// clear the focused flag if it was already focused
		else if(current.focusedFlg == 1) current.focusedFlg = 0;
		// refresh the adapter, since the main category titles in focus is changed
		LevelSelectPopup.categoryAdapter.e();
	}
}
