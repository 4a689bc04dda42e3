/*
 * Binds AuthorModel rows for the horizontal author strip in the album header. Each row loads the
 * author's head image through ImageLoader and sets the author name beside it.
 */
package com.zendanix.fingame_android.adapter.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.user.AuthorModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.jtech.a.e;
import com.jtech.view.h;

public class AuthorAdapter extends e<AuthorModel> {
	public AuthorAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup viewGroup, int type) {
		// Every view type inflates the same author item layout.
		return inflater.inflate(R.layout.content_crfa_album_author_item, viewGroup, false);
	}

	@Override
	public void a(h viewHolder, final AuthorModel model, final int position) {
		AuthorModel authorModel = (AuthorModel) c(position);

		final ImageView authorImageView = (ImageView) viewHolder.c(R.id.content_crfa_album_author_item_img);

		ImageLoader.loadImage(f(), authorModel.headImg, R.mipmap.default_crfa_logo, authorImageView);

		viewHolder.a(R.id.content_crfa_album_author_item_name, authorModel.authorName);
	}
}
