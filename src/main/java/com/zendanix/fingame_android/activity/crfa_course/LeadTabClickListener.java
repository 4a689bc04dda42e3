/*
 * Click handler bound to one fixed tab index of LeadCRFAActivity. A click selects that page and
 * records the index as startPosition.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

class LeadTabClickListener implements View.OnClickListener {
    final LeadCRFAActivity activity;
    final int index;

    LeadTabClickListener(LeadCRFAActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectPage(index);
        activity.startPosition = index;
    }
}
