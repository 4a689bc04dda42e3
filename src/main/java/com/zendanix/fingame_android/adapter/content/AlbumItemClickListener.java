/*
 * Item click handler attached to the album author strip; its callback takes no action on a tap.
 */
package com.zendanix.fingame_android.adapter.content;

import android.view.View;

import com.jtech.b.b;
import com.jtech.view.h;

class AlbumItemClickListener implements b {
	final AlbumHeaderAdapter owner;

	AlbumItemClickListener(AlbumHeaderAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void a(h recyclerItemView, View view, int i) {
	}
}
