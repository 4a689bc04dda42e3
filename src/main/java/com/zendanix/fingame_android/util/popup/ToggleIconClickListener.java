/*
 * Switches the toggle icon between the public and private button images on each click. The current
 * drawable id is stored in the view's tag, so QuestionSubmitClickListener can read the chosen
 * price type.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;

final class ToggleIconClickListener implements View.OnClickListener {

    final ImageView toggleIcon;

    final Activity activity;

    ToggleIconClickListener(ImageView toggleIcon, Activity activity) {
        this.toggleIcon = toggleIcon;
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The tag must already hold one of the two drawable ids. With any other id, neither branch
        // runs and the icon stays as it is.
        Integer tag = (Integer) toggleIcon.getTag();
        if (R.drawable.public_button == tag) {
            toggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.private_button));
            toggleIcon.setTag(R.drawable.private_button);
        } else if (R.drawable.private_button == tag) {
            toggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.public_button));
            toggleIcon.setTag(R.drawable.public_button);
        }
    }
}
