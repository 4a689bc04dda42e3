/*
 * Click handler bound to one age option. It recolors every view in ageViews, giving the one at
 * position the title colour and greying the rest, and stores the matching ageValues entry as
 * selectedAge.
 */
package com.zendanix.fingame_android.activity.user;

import android.view.View;

import com.zendanix.fingame_android.R;

class UserInfoAgeClickListener implements View.OnClickListener {

    final UserInfoAgeActivity activity;
    final int position;

    UserInfoAgeClickListener(UserInfoAgeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The loop is sized by ageViews, so ageValues needs an entry at each view index. Example:
        // with 4 views and position 2, index 2 is highlighted and selectedAge becomes
        // ageValues.get(2).
        for (int i = 0; i < activity.ageViews.size(); i++) {
            if (i == position) {
                activity.ageViews.get(i).setTextColor(activity.getResources().getColor(R.color.title_text));
                // selectedAge changes only when position is below ageViews.size().
                activity.selectedAge = activity.ageValues.get(position);
            } else {
                activity.ageViews.get(i).setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
            }
        }
    }
}
