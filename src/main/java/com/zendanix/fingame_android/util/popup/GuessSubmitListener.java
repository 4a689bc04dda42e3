/*
 * Validates the guess form of the open IndexGuessPopup and submits it through GuessIndexApi. It
 * reads the inputs straight from that popup's static views, so it only works after
 * IndexGuessPopup.show has filled them, while the index id and model are fixed when the listener
 * is built.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendanix.fingame_android.api.GuessIndexApi;
import com.zendanix.fingame_android.model.guess.GetOneIndexModel;
import com.zendanix.fingame_android.util.ToastUtil;

final class GuessSubmitListener implements OnClickListener {
	
	final Activity activity;
	final long indexId;
	final GetOneIndexModel model;
	
	GuessSubmitListener(Activity activity, long indexId, GetOneIndexModel model) {
		this.activity = activity;
		this.indexId = indexId;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		String opinion = IndexGuessPopup.opinionInput.getText().toString();
		// The index value below is parsed before any check runs, from the text that bindModel or
		// updateIndexValue last wrote into indexValueText.
		String predictVal = IndexGuessPopup.predictInput.getText().toString();
		// 传递一份指数值作为guessIndex值
		double guessVal = Double.parseDouble(IndexGuessPopup.indexValueText.getText().toString());
		
		// The prediction check returns early, and the opinion checks form one chain, so at most
		// one toast shows per click; an opinion of 9 characters is rejected while 10 or 500 are
		// sent, with String.length counting UTF-16 units.
		if (TextUtils.isEmpty(predictVal)) {
			ToastUtil.showToast(activity, "预测值不能为空");
			return;
		}
		if (TextUtils.isEmpty(opinion)) {
			ToastUtil.showToast(activity, "观点字数最多不得为空");
		} else if (opinion.length() < 10) {
			ToastUtil.showToast(activity, "观点字数最少不可少于10字");
		} else if (opinion.length() > 500) {
			ToastUtil.showToast(activity, "观点字数最多不可超过500字");
		} else {
			GuessIndexApi.getInstance().commitGuessIndex(indexId, model.id, guessVal, predictVal + "", opinion);
		}
	}
	
}
