/*
 * Takes the user balance response. For a regular course (specialFlg 0) it computes course and
 * album purchase figures on the activity and shows the purchase popup filled with them. A special
 * course gets its own binding instead, and a nonzero code shows a fixed toast.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalanceTotalResult;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;

class UserBalanceCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceTotalResult> {
    final CourseMP3Activity activity;

    UserBalanceCallback(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetUserBalanceResponse data, String message) {
        UserBalanceTotalResult parsed = new UserBalanceTotalResult(data.status, data.message);
        if (parsed.code == 0) {
            parsed.balance = data.object.userBalance;
            parsed.total = data.object.cardUsableVal;
            if (activity.courseDetail.specialFlg == 0) {
                // Both bind calls run first; only then is the popup shown and filled from the
                // activity's usedCoin, usedBalance, remainCoin and their discount counterparts.
                activity.bindCoursePurchase(parsed);
                activity.bindAlbumPurchase(parsed);
                PurchasePopup2.show(activity, activity.authorHeadImage, activity, activity.courseDetail);
                PurchasePopup2.bindCoursePurchase(activity, activity.courseDetail, activity.usedCoin, activity.usedBalance, activity.remainCoin);
                PurchasePopup2.bindAlbumPurchase(activity, activity.courseDetail.chapter, activity.usedDiscountCoin, activity.usedDiscountBalance, activity.remainDiscountCoin);
            } else {
                activity.bindSpecialCoursePurchase(parsed);
            }
        } else {
            ToastUtil.showToast(activity, "\u83b7\u53d6\u8d26\u6237\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }
    }
}
