/*
 * Keeps the price field's hint in step with its text. Empty text shows the free-by-default hint, a
 * positive integer clears the hint, and zero or a negative value leaves the last hint as it was.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 价格输入监听器：实时根据输入值更新提示文案。
 * - 空：显示“作品价格(默认免费)”提示
 * - 大于 0：清空提示
 * - 小于等于 0：不改变提示
 */
class CourseMyAddPriceWatcher implements TextWatcher {
    final CourseMyAddDetailEditActivity activity;

    CourseMyAddPriceWatcher(CourseMyAddDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly instead of s, so the check sees the whole current text.
        String price = activity.priceEdit.getText().toString();
        if (TextUtils.isEmpty(price)) {
            activity.priceEdit.setHint("作品价格(默认免费)");
        } else if (Integer.parseInt(price) > 0) {
            activity.priceEdit.setHint("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
