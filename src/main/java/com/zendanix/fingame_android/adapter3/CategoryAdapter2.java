/*
 * Renders each CategoryModel as a tab label from the category_item2 layout. The label is colored
 * point8_color when focusedFlg is 1 and gray3_color otherwise. Binding a focused row also stores
 * its TextView in the public selectedView field, so outside code can reach the highlighted tab.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class CategoryAdapter2 extends e<CategoryModel> {
	
	/**
	 * Holds the label of the most recently bound row whose focusedFlg was 1. Binding an unfocused
	 * row never clears it, and it stays null until such a row has been bound.
	 */
	public TextView selectedView;

	public CategoryAdapter2(Activity context) {
		super(context);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.category_item2, parent, false);
		return itemView;
	}

	@Override
	public void a(h holder, CategoryModel model, int position) {
		TextView tabText = (TextView) holder.c(R.id.tv_exercise_tab);
		tabText.setText(model.name);
		updateTabStyle(model.focusedFlg, tabText);
		if(model.focusedFlg == 1) {
			selectedView = tabText;
		}
	}
	
	private void updateTabStyle(int focusedFlg, TextView titleView) {
		if(focusedFlg == 1) {
			titleView.setTextColor(f().getResources().getColor(R.color.point8_color));
		} else {
			titleView.setTextColor(f().getResources().getColor(R.color.gray3_color));
		}
	}

}
