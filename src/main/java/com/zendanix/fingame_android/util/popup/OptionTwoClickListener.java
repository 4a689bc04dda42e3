/*
 * Selects option two in the counter popup: it highlights that layout, whitens option one, records
 * selectedOption 2 and enables submit whatever state disableSubmit left it in.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.R;

final class OptionTwoClickListener implements View.OnClickListener{

    final Context context;

    OptionTwoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CounterPopup.optionTwoLayout.setBackground(context.getResources().getDrawable(R.drawable.style_counter));
        CounterPopup.optionOneLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        CounterPopup.selectedOption = 2;
        CounterPopup.submitText.setEnabled(true);
    }
}
