/*
 * Handles a tap on the type header row. When the bound type's selectedFlg is 0, it sets it to 1
 * and clears every type selection through LevelSelectPopup; any other flag value makes the tap do
 * nothing.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.userperformance.GameTypeModel;

final class TypeClickListener implements View.OnClickListener {
	final GameTypeModel type;
	final Context context;
	TypeClickListener(GameTypeModel type, Context context){
		this.type = type;
		this.context = context;
	}
	@Override
	public void onClick(View view) {
		if(type.selectedFlg == 0) {
			type.selectedFlg = 1;
			LevelSelectPopup.clearTypeSelection(context);
		}
	}
}
