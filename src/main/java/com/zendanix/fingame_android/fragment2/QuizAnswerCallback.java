/*
 * Handles the server reply to CRFAQuizFragment.commitAnswer. Status 0 puts the fragment into its
 * answered state and reports right or wrong to its resultListener; any other status shows a retry
 * toast.
 */
package com.zendanix.fingame_android.fragment2;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.util.ToastUtil;

class QuizAnswerCallback extends DefaultApiCallback<BaseDataResponse, Object> {
    final CRFAQuizFragment fragment;

    QuizAnswerCallback(CRFAQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final BaseDataResponse resModel, String error) {
        if (resModel.status == 0) {
            fragment.showCorrectAnswer();
            fragment.showAnswer(fragment.selectedOption);
            fragment.lockOptions();
            // Saving lastAnswer in the model lets a later showQuiz call restore this answered,
            // locked state.
            fragment.quizModel.lastAnswer = fragment.selectedOption;

            if (fragment.selectedOption == fragment.quizModel.correctAnswer) {
                fragment.resultListener.onAnswered(true);
            } else {
                fragment.resultListener.onAnswered(false);
            }
        } else {
            ToastUtil.showToast(fragment.getActivity(), "提交失败，请您稍后再试");
        }
    }
}
