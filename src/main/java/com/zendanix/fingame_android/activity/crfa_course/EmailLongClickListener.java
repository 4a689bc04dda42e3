/*
 * On a long press in CRFACourseOrderDealFailActivity, copies the trimmed text of copyText to the
 * system clipboard and shows a confirmation toast.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.zendanix.fingame_android.util.ToastUtil;

class EmailLongClickListener implements View.OnLongClickListener {
    final CRFACourseOrderDealFailActivity activity;

    EmailLongClickListener(CRFACourseOrderDealFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // 创建并获取剪贴版
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        clip.setText(activity.copyText.getText().toString().trim());// 设置clip要复制的内容
        clip.getText(); // 返回clip内容
        String str = "邮箱复制成功";

        ToastUtil.showToast(activity, str);

        // Returning false reports the long click as not consumed, so Android may still treat the
        // touch as a normal click afterwards.
        return false;
    }
}
