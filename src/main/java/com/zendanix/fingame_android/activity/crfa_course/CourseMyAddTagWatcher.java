/*
 * Turns a trailing space or newline in activity.input into a new tag, with at most 10 tags. Each
 * text change first deselects all tags. If the text ends with one of those characters, that
 * character is cut off, the text is written back, and it goes to addTag unless tagViews already
 * holds 10.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendanix.fingame_android.util.ToastUtil;

/**
 * 输入框文本监听器：当用户以空格或换行结束输入时，触发一次标签添加。
 *
 * 逻辑：
 * - 先取消之前的选中状态；
 * - 若最终字符为空格或换行，则移除该终止符并尝试添加标签；
 * - 若已达上限（10个），提示用户不再添加；否则调用 addTag 进行添加。
 */
class CourseMyAddTagWatcher implements TextWatcher {
    final CourseMyAddTagActivity activity;

    CourseMyAddTagWatcher(CourseMyAddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.deselectAll();
        String inputStr = activity.input.getText().toString();
        if (inputStr.endsWith(" ") || inputStr.endsWith("\n")) {
            inputStr = inputStr.substring(0, inputStr.length() - 1);
            // setText calls this watcher again. Once one ending character is trimmed, for example
            // "tax " becoming "tax", the nested call finds no ending character and adds nothing.
            activity.input.setText(inputStr);
            if (activity.tagViews.size() == 10) {
                ToastUtil.showToast(activity, "最多添加10个标签");
            } else {
                activity.addTag(activity.input);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
