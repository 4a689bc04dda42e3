package com.zendanix.fingame_android.activity.user;

import android.view.View;

import com.zendanix.fingame_android.R;

/**
 * Click handler bound to one sex option. It gives the view at position the title colour, greys
 * every other view in sexViews, and stores sexValues.get(position) in the activity's sex field.
 */
class UserInfoSexClickListener implements View.OnClickListener {

    final UserInfoSexActivity activity;
    final int position;

    UserInfoSexClickListener(UserInfoSexActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The loop is sized by sexViews, and sexValues is read at the same index. Example:
        // position 1 of 2 highlights index 1 and sets sex to sexValues.get(1).
        for (int i = 0; i < activity.sexViews.size(); i++) {
            if (i == position) {
                activity.sexViews.get(i).setTextColor(activity.getResources().getColor(R.color.title_text));
                activity.sex = activity.sexValues.get(position);
            } else {
                activity.sexViews.get(i).setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
            }
        }
    }

}
