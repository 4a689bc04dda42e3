/*
 * Callback that receives the adapter position of a clicked tag.
 */
package com.zendanix.fingame_android.widget.tagview;

/**
 * @desc 标签点击事件监听
 */
public interface OnTagClickListener {
    void onItemClick(int position);
}
