/*
 * Fetches the user's balance and card usable value before a purchase and picks the payment UI. A
 * status of 0 copies userBalance and cardUsableVal into a UserBalanceTotalResult. If the course's
 * specialFlg is 0, the activity computes both payment splits and shows PurchasePopup2 with course
 * and album options; otherwise showCrazyCoinPay receives the result. Any other status shows a
 * failure toast.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.b.userbalance.UserBalanceTotalResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;

/**
 * 余额查询回调：获取账户余额与卡可用额度，用于后续计算支付拆分并展示购买弹窗。
 *
 * 逻辑：
 * - 成功：
 *   - 普通课程（specialFlg == 0）：计算支付拆分，显示购买弹窗并绑定课程与专辑的购买信息；
 *   - 其他：调用 showCrazyCoinPay；
 * - 失败：提示“获取账户信息失败”。
 */
class CourseVideoBalanceCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceTotalResult> {
    final CourseVideoActivity activity;

    CourseVideoBalanceCallback(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetUserBalanceResponse dto, String msg) {
        UserBalanceTotalResult result = new UserBalanceTotalResult(dto.status, dto.message);
        if (result.code == 0) {
            result.balance = dto.object.userBalance;
            result.total = dto.object.cardUsableVal;
            if(activity.courseDetail.specialFlg == 0) {
                // Both calc calls run before the popup binds. Those binds receive the activity's
                // crazyCoinUsed, balanceUsed and crazyCoinRemain fields and the matching discount
                // fields.
                activity.calcCrazyCoinSplit(result);
                activity.calcDiscountCoinSplit(result);
                PurchasePopup2.show(activity, activity.authorAvatar, activity, activity.courseDetail);
                PurchasePopup2.bindCoursePurchase(activity, activity.courseDetail, activity.crazyCoinUsed, activity.balanceUsed, activity.crazyCoinRemain);
                PurchasePopup2.bindAlbumPurchase(activity, activity.courseDetail.chapter, activity.discountCoinUsed, activity.discountBalanceUsed, activity.discountCoinRemain);
            } else {
                activity.showCrazyCoinPay(result);
            }
        } else {
            ToastUtil.showToast(activity, "获取账户信息失败，请稍后再试");
        }
    }
}
