/*
 * One listener per tab, holding that tab's fixed position and passing it to
 * CRFABuyCollectActivity.selectTab on click.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final CRFABuyCollectActivity activity;
    final int position;

    IndexClickListener(final CRFABuyCollectActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        activity.selectTab(position);
    }
}
