/*
 * Handles taps in a LiveRoomFragment's quiz list. It stores the tapped QuizModel on the host and
 * opens CouponQuizPopup with the host's anchor name, the host as an argument, that quiz and its
 * couponList. The popup is opened only when no popup window exists or the existing one is not
 * showing.
 */
package com.zendanix.fingame_android.fragment2;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener implements com.jtech.b.b {
    final LiveRoomFragment host;

    QuizItemClickListener(final LiveRoomFragment host) {
        this.host = host;
    }

    @Override
    public void a(final com.jtech.view.h itemView, final View view, final int position) {

        final List<QuizModel> mDatas = host.mQuizAdapter.k();
        // host.mQuizModel is updated on every tap, even when the popup is not reopened.
        host.mQuizModel = mDatas.get(position);
        // The null check is evaluated first, so isShowing is only reached once popupWindow exists.
        if (CouponQuizPopup.popupWindow == null || !CouponQuizPopup.isShowing()) {
            CouponQuizPopup.show(host.getActivity(), host.mAnchorName, host, host.mQuizModel, host.mQuizModel.couponList);
        }
    }
}
