/*
 * Binds a list of CourseModel rows for one album, where row 0 also carries the album header built
 * from the model passed to setAlbum. The header holds the title, subtitle, a collapsible brief, a
 * cover sized to the screen width and a horizontal author strip. Each row hides its course block
 * when the model has no uuid. Otherwise it shows labels, author and title, watch count, a free
 * badge or coin price, a media-type icon, purchase state, a watched marker, duration and progress.
 * The expanded flag is shared with AlbumExpandClickListener and AlbumExpandRunnable.
 */
package com.zendanix.fingame_android.adapter.content;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.JRecyclerView;
import com.jtech.view.h;

import java.util.List;

public class AlbumHeaderAdapter extends e<CourseModel> {
	/**
	 * Line cap for the collapsed brief, read through the class by AlbumExpandClickListener and
	 * AlbumExpandRunnable.
	 */
	static int collapsedLines = 3;
	/**
	 * Whether the brief is shown in full. The click listener writes it and the posted runnable
	 * reads it, so the choice survives rebinding of row 0 within this adapter instance.
	 */
	boolean expanded = false;
	/**
	 * Must be set through setAlbum before row 0 is bound or a course is tapped. Header binding and
	 * CourseClickListener read its fields without a null check.
	 */
	AlbumDetailModel album;
	private View.OnClickListener detailClickListener;
	/**
	 * Cover image view from the most recent bind of row 0; null until then.
	 */
	private ImageView coverView;

	public AlbumHeaderAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup viewGroup, int type) {
		// Every row inflates the same layout, which holds both the header block and the course
		// block; binding chooses which parts show.
		return inflater.inflate(R.layout.content_crfa_album_coursetype_list_item_1, viewGroup, false);
	}

	public void setDetailClickListener(View.OnClickListener detailClickListener) {
		this.detailClickListener = detailClickListener;
	}

	public void setAlbum(AlbumDetailModel album) {
		this.album = album;
	}

	@Override
	public void a(h viewHolder, final CourseModel model, final int position) {
		LinearLayout headerLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header);

		View divider = viewHolder.c(R.id.content_crfa_course_list_item_divider);
		// Only position 0 shows the album header; every other row shows the divider instead.
		if (position != 0) {
			headerLayout.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			viewHolder.a(R.id.content_crfa_album_coursetype_list_item_header_title, album.name);
			TextView albumSubTitleView = (TextView) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_subtitle);
			if (TextUtils.isEmpty(album.subTitle)) {
				albumSubTitleView.setVisibility(View.GONE);
			} else {
				albumSubTitleView.setVisibility(View.VISIBLE);
				albumSubTitleView.setText(album.subTitle);
			}
			ImageView briefToggleImageView = (ImageView) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_brief_toggle_img);
			TextView briefTextView = (TextView) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_brief_text);
			// A new listener and runnable are created on each bind, tied to the views of the row
			// being bound.
			briefToggleImageView.setOnClickListener(new AlbumExpandClickListener(this, briefTextView, briefToggleImageView));
			briefTextView.setText(album.brief);

			// Queued so the line count is read after the brief text has been laid out.
			briefTextView.post(new AlbumExpandRunnable(this, briefTextView, briefToggleImageView));

			ImageView bannerImgView = (ImageView) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_img);
			coverView = bannerImgView;
			ViewGroup.LayoutParams largeImgParams = bannerImgView.getLayoutParams();

			// cover spans the screen width, height scaled from it
			Display display = f().getWindow().getWindowManager().getDefaultDisplay();
			largeImgParams.width = display.getWidth();
			// Height keeps a fixed ratio to the full width. For example, a 1000-pixel-wide display
			// gives 568.5, which is truncated to 568.
			largeImgParams.height = (int) (largeImgParams.width * 0.5685185185185185);
			bannerImgView.setLayoutParams(largeImgParams);

			ImageLoader.loadImage(f(), album.coverImg, R.mipmap.default_crfa_logo, bannerImgView);

			JRecyclerView authorListView = (JRecyclerView) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_authorlist_relativelayout_gridview);

			LinearLayout authorLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_album_coursetype_list_item_header_authorlist_linearlayout_right);
			authorLayout.setOnClickListener(detailClickListener);

			// With no author list the strip is hidden. Otherwise a horizontal LinearLayoutManager
			// and a fresh AuthorAdapter are attached on each bind.
			if (album.authors == null) {
				authorListView.setVisibility(View.GONE);
			} else {
				authorListView.setVisibility(View.VISIBLE);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(f());
				linearLayoutManager.setOrientation(0);
				authorListView.setLayoutManager(linearLayoutManager);
				AuthorAdapter authorAdapter = new AuthorAdapter(f());
				authorAdapter.e(0);
				authorAdapter.d(0);
				authorListView.setAdapter(authorAdapter);
				authorAdapter.a(album.authors);
				authorListView.setOnItemClickListener(new AlbumItemClickListener(this));
			}
		}
		LinearLayout warpItemLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item_warp_layout);
		LinearLayout itemLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item);
		// A model without a uuid hides the whole course block, so row 0 can then show the header
		// alone.
		if (model.uuid == null) {
			warpItemLayout.setVisibility(View.GONE);
			itemLayout.setVisibility(View.GONE);
		} else {
			warpItemLayout.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.VISIBLE);
			// CourseClickListener reads album.id when tapped, so the album set here must still be
			// in place at click time.
			warpItemLayout.setOnClickListener(new CourseClickListener(this, model));
			final List<LabelModel> labels = model.labels;
			TextView labelTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_tag1);

			// Labels are joined with ';' into one view, so two labels give "A;B", and more than
			// three show only the first three. An empty list keeps the view's space with
			// INVISIBLE. A null list leaves the view as a recycled row had it.
			if (labels != null) {
				labelTextView.setVisibility(View.VISIBLE);
				if (labels.size() == 0) {
					labelTextView.setVisibility(View.INVISIBLE);
				} else if (labels.size() == 1) {
					labelTextView.setText(labels.get(0).labelName);
				} else if (labels.size() == 2) {
					labelTextView.setText(labels.get(0).labelName + ";" + labels.get(1).labelName);
				} else if (labels.size() == 3) {
					labelTextView.setText(labels.get(0).labelName + ";" + labels.get(1).labelName + ";" + labels.get(2).labelName);
				} else {
					labelTextView.setText(labels.get(0).labelName + ";" + labels.get(1).labelName + ";" + labels.get(2).labelName);
				}
			}
			// model.author must be non-null here, since its name is read without a check.
			viewHolder.a(R.id.content_crfa_course_list_item_desc, model.author.authorName + " | " + model.title);
			viewHolder.a(R.id.content_crfa_course_list_item_watchednum, "" + BalanceUtil.formatAmount(model.watchedNum, 2));
			TextView isFreeTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_price_free_text);
			LinearLayout priceLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item_price_button);
			// INVISIBLE rather than GONE keeps the price area's space in the row when the free
			// badge is shown.
			if (model.isFree == 1) {
				isFreeTextView.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.INVISIBLE);
			} else {
				isFreeTextView.setVisibility(View.GONE);
				priceLayout.setVisibility(View.VISIBLE);
			}
			// The price text is written before the purchase block below, which replaces it with
			// 已购买 when paidFlg is 1 and selfFlg is not, so this order must hold.
			viewHolder.a(R.id.content_crfa_course_list_item_price_text, "" + model.crazyCoin);

			ImageView contentImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_img);


			ImageLoader.loadImage(f(), model.guideImg, R.mipmap.default_crfa_logo, contentImageView);

			ImageView sCategoryImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_watchednum_img);
			ImageView watchedFlgImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_playing_flg);
			ImageView priceImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_price_img);
			TextView priceTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_price_text);
			TextView progressTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_progress_text);
			ProgressBar progressBar = (ProgressBar) viewHolder.c(R.id.content_crfa_course_list_item_progressbar);
			LinearLayout progressLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item_progress_layout);

			/*
			 * 种类图片*/
			if (model.attType == 1) {
				sCategoryImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_audio_icon));
			} else {
				sCategoryImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_video_icon));
			}

			int paidFlg = model.paidFlg;
			// paidFlg values other than 0 and 1 set neither icon nor colour, so a recycled row
			// keeps those from its previous bind.
			if (paidFlg == 1) {
				if (model.selfFlg == 1) { // 为自己时
					priceImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_coin_icon_open));
					priceTextView.setTextColor(f().getResources().getColor(R.color.content_purple_color));
				} else {
					priceImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_coin_icon_close));
					priceTextView.setTextColor(f().getResources().getColor(R.color.content_orange_color));

					priceTextView.setText("已购买");
				}
			} else if (paidFlg == 0) {
				priceImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_coin_icon_open));
				priceTextView.setTextColor(f().getResources().getColor(R.color.content_purple_color));
			}

			/*
			 * 看记录显示*/
			if (model.watchedFlg == 1) {
				watchedFlgImageView.setVisibility(View.VISIBLE);
			} else {
				watchedFlgImageView.setVisibility(View.GONE);
			}

			viewHolder.a(R.id.content_crfa_course_list_item_player_duration, "" + TimeFormatter.formatShortDuration(
					model.allTime));
			// Zero progress hides the progress row. Any other value is cast to int on a 0–100
			// scale, so 40 fills 40 of 100 and reads 已观看40%.
			if (model.watchProgress == 0) {
				progressLayout.setVisibility(View.GONE); // 隐藏
			} else {
				/*
				 * 进度条
				 * */
				progressLayout.setVisibility(View.VISIBLE); // 显示
				progressBar.setMax(100);
				progressBar.setProgress((int) model.watchProgress);
				progressTextView.setText("已观看" + (int) model.watchProgress + "%");
			}
		}
	}

	/**
	 * Returns the cover from the last bind of row 0, or null if row 0 has not been bound yet.
	 */
	public ImageView getCoverView() {
		return coverView;
	}
}
