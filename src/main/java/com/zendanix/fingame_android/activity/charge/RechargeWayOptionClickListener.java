/*
 * Click handler for one payment-way row: selects the row's position in RechargeWayActivity, then
 * enables submit now that a way is chosen.
 */
package com.zendanix.fingame_android.activity.charge;

import android.view.View;

class RechargeWayOptionClickListener implements View.OnClickListener {

    final RechargeWayActivity activity;
    final int position;

    RechargeWayOptionClickListener(RechargeWayActivity rechargeWayActivity, int i) {
        activity = rechargeWayActivity;
        position = i;
    }

    public void onClick(View v) {
        activity.selectWay(position);
        activity.submitButton.setEnabled(true);
    }
}
