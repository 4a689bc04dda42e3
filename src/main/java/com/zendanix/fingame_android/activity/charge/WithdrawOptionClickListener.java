/*
 * Click handler for one withdraw account row; passes its slot index, 0 or 1 as assigned in
 * initViews, to WithdrawActivity.selectAccount.
 */
package com.zendanix.fingame_android.activity.charge;

import android.view.View;

class WithdrawOptionClickListener implements View.OnClickListener {

    final WithdrawActivity activity;
    final int position;

    WithdrawOptionClickListener(WithdrawActivity withdrawActivity, int i) {
        activity = withdrawActivity;
        position = i;
    }

    public void onClick(View v) {
        activity.selectAccount(position);
    }
}
