/*
 * Fills each row of the quiz list from the QuizModel at its position, showing its creation date,
 * title, optional status reason, correct ratio, income and difficulty. A field with no usable
 * value shows the placeholder "─ ─" in the lite dark colour, while ratio and income values show in
 * green. Each branch sets both the text or visibility and the colour.
 */
package com.zendanix.fingame_android.adapter.quiz;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

import java.math.BigDecimal;

public class QuizListAdapter extends e<QuizModel> {

	public QuizListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.quiz_item, parent, false);
		return itemView;
	}

	@Override
	public void a(h holder, QuizModel item, int position) {
		QuizModel quizModel = c(position);
		// createTime is formatted as a yyyy-MM-dd date behind a fixed label.
		holder.a(R.id.tv_create_time, "创建时间 : " + TimeFormatter.formatTimestamp(quizModel.createTime, "yyyy-MM-dd"));
		holder.a(R.id.tv_quiz_title, quizModel.title);
		TextView tvQuizStatus = (TextView) holder.c(R.id.tv_quiz_status);
		String opReason = quizModel.opReason;
		// A null or empty reason hides the status view; the other branch makes it visible again
		// and shows the reason.
		if(TextUtils.isEmpty(opReason)) {
			tvQuizStatus.setVisibility(View.GONE);
		} else {
			tvQuizStatus.setVisibility(View.VISIBLE);
			holder.a(R.id.tv_quiz_status, opReason);
		}
		
		int exerciseCnt = quizModel.exerciseCnt;
		int correctCnt = quizModel.correctCnt;
		final TextView tvExerciseCorrectRatio = (TextView) holder.c(R.id.tv_exercise_correct_ratio);
		// Zero exercises shows the placeholder, and it also keeps the division below from dividing
		// by zero, which BigDecimal would throw on.
		if(exerciseCnt == 0) {
			tvExerciseCorrectRatio.setText("─ ─");
			tvExerciseCorrectRatio.setTextColor(f().getResources().getColor(R.color.litedark_color));
		} else {
			// Divides to four decimals with rounding mode 4 (half up), then multiplies by 100. For
			// example, 2 correct of 3 gives 0.6667 and is shown as "66.67%".
			double correctRatio = new BigDecimal(correctCnt)
					.divide(new BigDecimal(exerciseCnt),4,4)
					.multiply(new BigDecimal(100))
					.doubleValue();
			tvExerciseCorrectRatio.setText(correctRatio + "%");
			tvExerciseCorrectRatio.setTextColor(f().getResources().getColor(R.color.green));
		}
		
		final TextView tvIncomeCount = (TextView) holder.c(R.id.tv_income_count);
		// An amount shows only when income is nonzero and belongFlg is not 0; either a zero income
		// or belongFlg 0 gives the placeholder.
		if(quizModel.income != 0d) {
			if(item.belongFlg == 0) {
				tvIncomeCount.setText("─ ─");
				tvIncomeCount.setTextColor(f().getResources().getColor(R.color.litedark_color));
			} else {
				tvIncomeCount.setText(quizModel.income + "元");
				tvIncomeCount.setTextColor(f().getResources().getColor(R.color.green));
			}
		} else {
			tvIncomeCount.setText("─ ─");
			tvIncomeCount.setTextColor(f().getResources().getColor(R.color.litedark_color));
		}
		
		final int difficultLevel = quizModel.difficultLevel;
		final TextView tvGradeType = (TextView) holder.c(R.id.tv_grade_type);
		// Levels 1 to 3 get their own labels and any other value gets the placeholder, all in the
		// same colour.
		if(difficultLevel == 1) {
			holder.a(R.id.tv_grade_type, "初 级");
			tvGradeType.setTextColor(f().getResources().getColor(R.color.litedark_color));
		} else if(difficultLevel == 2) {
			holder.a(R.id.tv_grade_type, "中 级");
			tvGradeType.setTextColor(f().getResources().getColor(R.color.litedark_color));
		} else if(difficultLevel == 3) {
			holder.a(R.id.tv_grade_type, "高 级");
			tvGradeType.setTextColor(f().getResources().getColor(R.color.litedark_color));
		} else {
			holder.a(R.id.tv_grade_type, "─ ─");
			tvGradeType.setTextColor(f().getResources().getColor(R.color.litedark_color));
		}
	}

}
