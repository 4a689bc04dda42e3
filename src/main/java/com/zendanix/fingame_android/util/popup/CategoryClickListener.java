/*
 * Handles a tap on the category header row. When the bound category's focusedFlg is 0, it sets it
 * to 1 and calls LevelSelectPopup.clearCategoryFocus; any other flag value makes the tap do
 * nothing.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

final class CategoryClickListener implements View.OnClickListener {
	final CategoryModel category;
	final Context context;
	CategoryClickListener(CategoryModel category, Context context){
		this.category = category;
		this.context = context;
	}
	@Override
	public void onClick(View view) {
		if(category.focusedFlg == 0) {
			category.focusedFlg = 1;
			LevelSelectPopup.clearCategoryFocus(context);
		}
	}
}
