/*
 * Handles the header close button of ChapterAdapter: a tap calls finish() on the adapter's f(),
 * ending that screen.
 */
package com.zendanix.fingame_android.adapter2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ChapterAdapter adapter;

    CloseClickListener(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.f().finish();
    }
}
