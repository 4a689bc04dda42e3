/*
 * Shows a centered intro card for a quiz with its title, first category, author and time limit,
 * then shakes the card. show inflates the layout, fills the texts and attaches one listener to
 * both the bonus icon and the close icon. It starts the pop_animation_fast entry animation and
 * posts ShakeRunnable 500 ms later. That runnable reads the static rootLayout and calls
 * shakeAnimator, which delegates to createShakeAnimator.
 */
package com.zendanix.fingame_android.util.popup;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizIntroPopup {
	public static PopupWindow popupWindow;
	/**
	 * Package-visible so ShakeRunnable can reach the view to shake; each show overwrites it.
	 */
	static LinearLayout rootLayout;

	public static ObjectAnimator shakeAnimator(View view) {
		return createShakeAnimator(view, 1.0f);
	}

	/**
	 * Eleven keyframes start and end at 0 and alternate between +offset and -offset in between, where offset is
	 * dp_8 in pixels. Over 200 ms, each
	 * swing lasts 20 ms.
	 */
	public static ObjectAnimator createShakeAnimator(View view, float f) {
		// The amplitude is the dp_8 dimension resolved to whole pixels for the current screen
		// density.
		int offset = view.getResources().getDimensionPixelOffset(R.dimen.dp_8);
		return ObjectAnimator
				.ofPropertyValuesHolder(
						view,
						new PropertyValuesHolder[] {

								PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
										new Keyframe[] { Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(0.1F, -offset),
												Keyframe.ofFloat(0.2F, offset), Keyframe.ofFloat(0.3F, -offset), Keyframe.ofFloat(0.4F, offset),

												Keyframe.ofFloat(0.5F, -offset), Keyframe.ofFloat(0.6F, offset), Keyframe.ofFloat(0.7F, -offset),
												Keyframe.ofFloat(0.8F, offset), Keyframe.ofFloat(0.9F, -offset), Keyframe.ofFloat(1.0F, 0.0F)

										}) }).setDuration(200);
	}

	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public static void show(Context context, View parent, QuizModel quiz, View.OnClickListener OnClickListener) {
		View root = LinearLayout.inflate(context, R.layout.popup_quiz_intro, null);
		popupWindow = new PopupWindow(root, -1, -1, false);
		popupWindow.setOutsideTouchable(true);
		rootLayout = (LinearLayout) root.findViewById(R.id.intro_popup_root_layout);
		ImageView closePopIcon = (ImageView) root.findViewById(R.id.close_popup_icon);
		ImageView bonusIcon = (ImageView) root.findViewById(R.id.intro_bonus_icon);
		TextView categoryText = (TextView) root.findViewById(R.id.intro_category_text);
		TextView authorText = (TextView) root.findViewById(R.id.intro_author_text);
		TextView titleText = (TextView) root.findViewById(R.id.intro_title_text);
		TextView countDownText = (TextView) root.findViewById(R.id.intro_count_down_text);
		titleText.setText(quiz.title);
		// Requires quiz.categories to hold at least one entry; only the first is shown.
		categoryText.setText("领域:" + quiz.categories.get(0).name);
		authorText.setText("作者:" + quiz.authorName);
		countDownText.setText("限时:" + quiz.allowedTime + "秒");
		// One listener handles both icons, so it has to tell them apart by the clicked view.
		bonusIcon.setOnClickListener(OnClickListener);
		closePopIcon.setOnClickListener(OnClickListener);
		// Gravity 17 is Gravity.CENTER, which centers the card in the parent's window.
		popupWindow.showAtLocation(parent, 17, 0, 0);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.pop_animation_fast);
		rootLayout.startAnimation(anim);
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one. The shake starts 500 ms after the entry animation begins.
		new Handler().postDelayed(new ShakeRunnable(), 500L);
	}
}
