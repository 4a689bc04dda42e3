/*
 * Binds a Q&A list whose first position carries an author header built from the model passed to
 * setAuthor. For the header, it picks a question or anchor block and a status block, then wires a
 * collapsible author brief. QuestionExpandRunnable and QuestionExpandClickListener share the
 * expanded flag and collapsedLines for that brief. a inflates content_live_qanda_list_item_1 for
 * type 0 and item_2 for any other type.
 */
package com.zendanix.fingame_android.adapter.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.model.user.AuthorModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.widget.CircleImageView;
import com.jtech.a.e;
import com.jtech.view.h;

public class QuestionAdapter extends e<GetQuestionModel> {
	static int collapsedLines = 3;
	boolean expanded = false;
	/**
	 * Must be set before position 0 is bound; header binding reads its fields without a null
	 * check.
	 */
	private AuthorModel author;
	/**
	 * Holds the header's right-hand layout from the last bind of position 0, not the brief toggle
	 * that QuestionExpandRunnable may hide.
	 */
	private LinearLayout toggleLayout;

	public QuestionAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup viewGroup, int type) {
		if (type == 0) {
			return inflater
					.inflate(R.layout.content_live_qanda_list_item_1, viewGroup,
							false);
		} else {
			return inflater
					.inflate(R.layout.content_live_qanda_list_item_2, viewGroup,
							false);
		}
	}

	public void setAuthor(AuthorModel author) {
		this.author = author;
	}

	@Override
	public void a(h viewHolder, final GetQuestionModel model,
			final int position) {
		LinearLayout headerLayout = (LinearLayout) viewHolder
				.c(R.id.content_live_qanda_list_item_header);
		LinearLayout anchorLayout = (LinearLayout) viewHolder
				.c(R.id.content_live_qanda_list_item_3);

		// For positions other than 0, only the header is hidden here; nothing else in the row is
		// bound.
		if (position != 0) {
			headerLayout.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			toggleLayout = (LinearLayout) viewHolder
					.c(R.id.content_live_qanda_list_item_header_layout_right_layout);
			LinearLayout qanadaLayout = (LinearLayout) viewHolder
					.c(R.id.content_live_qanda_list_item_header_layout_type_1);
			LinearLayout questionLayout = (LinearLayout) viewHolder
					.c(R.id.content_live_qanda_list_item_1);
			LinearLayout typeLayout = (LinearLayout) viewHolder
					.c(R.id.content_live_qanda_list_item_header_layout_type_2);
			TextView statusView = (TextView) viewHolder
					.c(R.id.content_live_qanda_list_item_header_layout_type_2_qa_status);

			// A first model with id 0 shows the question block, and author.qaStatus picks its
			// status area. A status of 1 shows typeLayout, -1 hides the status text and 0 shows
			// qanadaLayout, while other values change none of them. Any nonzero id shows the
			// anchor block instead.
			if (0 == model.id) {
				if (author.qaStatus == 1) {
					typeLayout.setVisibility(View.VISIBLE);
				} else if (author.qaStatus == -1) {
					statusView.setVisibility(View.GONE);
				} else if (author.qaStatus == 0) {
					qanadaLayout.setVisibility(View.VISIBLE);
				}
				questionLayout.setVisibility(View.VISIBLE);
				anchorLayout.setVisibility(View.GONE);
			} else {
				questionLayout.setVisibility(View.GONE);
				anchorLayout.setVisibility(View.VISIBLE);
			}


			CircleImageView authorImageView = (CircleImageView) viewHolder
					.c(R.id.content_live_qanda_list_item_header_layout_left_img);
			ImageLoader.loadImage(f(), author.headImg,
					R.mipmap.default_crfa_logo, authorImageView);

			// Name
			viewHolder.a(
					R.id.content_live_qanda_list_item_header_layout_right_name,
					author.authorName);

			viewHolder.a(
					R.id.content_live_qanda_list_item_header_layout_right_subtitle,
					author.authorTitle);

			TextView briefTextView = (TextView) viewHolder
					.c(R.id.content_live_qanda_list_item_header_qa_text);
			LinearLayout toggleLayout_ = (LinearLayout) viewHolder
					.c(R.id.content_live_qanda_list_item_header_toggle);
			ImageView toggleImageView = (ImageView) viewHolder
					.c(R.id.content_live_qanda_list_item_header_toggle_arrow);
			TextView toggleTextView = (TextView) viewHolder
					.c(R.id.content_live_qanda_list_item_header_toggle_text);
			View divider = viewHolder.c(R.id.divider_2);

			// An empty or null brief hides the text, divider and toggle. Otherwise the runnable is
			// posted to check the line count after layout, and the click listener is attached.
			if (!TextUtils.isEmpty(author.authorBrief) ){
				briefTextView.setText(author.authorBrief);
				briefTextView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				toggleLayout_.setVisibility(View.VISIBLE);

				briefTextView
						.post(new QuestionExpandRunnable(this, briefTextView,
								toggleLayout_, toggleImageView, toggleTextView));

				toggleLayout_.setOnClickListener(new QuestionExpandClickListener(
						this, briefTextView, toggleImageView, toggleTextView));
			} else {
				briefTextView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				toggleLayout_.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int b(int position) {
		// Gives 0 for position 0 and 1 for every other position.
		return position == 0 ? 0 : 1;
	}

	/**
	 * Returns the right-hand header layout from the last bind of position 0, or null before that.
	 */
	public LinearLayout getToggleLayout() {
		return toggleLayout;
	}
}
