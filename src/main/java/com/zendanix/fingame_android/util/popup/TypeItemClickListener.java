/*
 * Handles a tap on a type grid item. It resets the header type's flag and arrow, then toggles the
 * tapped item's selectedFlg between 0 and 1, leaving any other value unchanged, and calls e() on
 * the type adapter.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.userperformance.GameTypeModel;

final class TypeItemClickListener implements com.jtech.b.b {
	final Context context;
	
	TypeItemClickListener(Context context) { this.context = context; }

	@Override public void a(com.jtech.view.h sender, View view, int position) {
		LevelSelectPopup.resetTypeIcon(context);
		GameTypeModel current = LevelSelectPopup.typeAdapter.c(position);
		if(current.selectedFlg == 0) current.selectedFlg = 1;
		else if(current.selectedFlg == 1) current.selectedFlg = 0;
		LevelSelectPopup.typeAdapter.e();
	}
}
