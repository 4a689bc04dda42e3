/*
 * Selects option one in the counter popup. Its layout is highlighted, option two is reset to white
 * and selectedOption becomes 1. Submit is enabled only if the icon is enabled, which happens after
 * enableSubmit.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.R;

final class OptionOneClickListener implements View.OnClickListener{

    final Context context;

    OptionOneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CounterPopup.optionOneLayout.setBackground(context.getResources().getDrawable(R.drawable.style_counter));
        CounterPopup.optionTwoLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        CounterPopup.selectedOption = 1;
        if(CounterPopup.iconImage.isEnabled()) {
            CounterPopup.submitText.setEnabled(true);
        } else {
            CounterPopup.submitText.setEnabled(false);
        }
    }
}
