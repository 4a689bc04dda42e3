/*
 * Adapter observer that rebuilds the layout's children on every onChanged; onInvalidated does
 * nothing beyond the base.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.database.DataSetObserver;

/**
 * @desc 用于监听标签数据适配器的变化
 */
class TagDataObserver extends DataSetObserver {

    final TagCloudLayout layout;

    TagDataObserver(TagCloudLayout layout){
        super();
        this.layout=layout;
    }

    @Override
    public void onChanged() {
        layout.refreshViews();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
