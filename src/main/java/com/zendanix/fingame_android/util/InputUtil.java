/*
 * Keyboard and clear-button helpers for EditText fields.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public class InputUtil {

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token is used, so the field must be attached to a window for the
        // keyboard to be hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void bindClearButton(EditText editText, ImageView imageView) {
        // Visibility is set only from the text at call time; later typing does not change it
        // through this method.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new ClearTextClickListener(editText));
    }
}
