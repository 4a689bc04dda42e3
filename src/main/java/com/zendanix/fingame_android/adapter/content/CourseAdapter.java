/*
 * Binds CourseModel rows for a course list with up to three label chips, author and title, watch
 * count, a free badge or coin price, a media-type icon, purchase state, a watched marker, duration
 * and watch progress. The course-row logic matches AlbumHeaderAdapter's, but labels go into three
 * separate views and a missing author is allowed. No click handler is set here.
 */
package com.zendanix.fingame_android.adapter.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.List;

public class CourseAdapter extends e<CourseModel> {
    public CourseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, int type) {
        // One layout serves all rows; the type argument is not read.
        return inflater.inflate(R.layout.comtent_crfa_course_list_item, viewGroup, false);
    }

    @Override
    public void a(h viewHolder, final CourseModel model, final int position) {
        final List<LabelModel> labels = model.labels;
        TextView label1TextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_tag1);
        TextView label2TextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_tag2);
        TextView label3TextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_tag3);

        // Label views map one-to-one to the first three labels, and unused ones are GONE, so two
        // labels fill tag1 and tag2 and hide tag3. A null list skips the block, so a recycled row
        // keeps the labels it showed before.
        if (labels != null) {
            if (labels.size() == 0) {
                label1TextView.setVisibility(View.GONE);
                label2TextView.setVisibility(View.GONE);
                label3TextView.setVisibility(View.GONE);
            } else if (labels.size() == 1) {
                label1TextView.setText(labels.get(0).labelName);
                label1TextView.setVisibility(View.VISIBLE);
                label2TextView.setVisibility(View.GONE);
                label3TextView.setVisibility(View.GONE);
            } else if (labels.size() == 2) {
                label1TextView.setText(labels.get(0).labelName);
                label2TextView.setText(labels.get(1).labelName);
                label1TextView.setVisibility(View.VISIBLE);
                label2TextView.setVisibility(View.VISIBLE);
                label3TextView.setVisibility(View.GONE);
            } else if (labels.size() == 3) {
                label1TextView.setText(labels.get(0).labelName);
                label2TextView.setText(labels.get(1).labelName);
                label3TextView.setText(labels.get(2).labelName);
                label1TextView.setVisibility(View.VISIBLE);
                label2TextView.setVisibility(View.VISIBLE);
                label3TextView.setVisibility(View.VISIBLE);
            } else {
                // More than three labels show only the first three.
                label1TextView.setText(labels.get(0).labelName);
                label2TextView.setText(labels.get(1).labelName);
                label3TextView.setText(labels.get(2).labelName);
                label1TextView.setVisibility(View.VISIBLE);
                label2TextView.setVisibility(View.VISIBLE);
                label3TextView.setVisibility(View.VISIBLE);
            }
        }
        // With an author the text reads "name | title". Without one it falls back to the title
        // alone.
        if (model.author != null) {
            viewHolder.a(R.id.content_crfa_course_list_item_desc, model.author.authorName + " | " + model.title);
        } else {
            viewHolder.a(R.id.content_crfa_course_list_item_desc, model.title);
        }

        viewHolder.a(R.id.content_crfa_course_list_item_watchednum, "" + BalanceUtil.formatAmount(model.watchedNum, 2));
        TextView isFreeTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_price_free_text);
        LinearLayout priceLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item_price_button);
        // INVISIBLE rather than GONE keeps the price area's space in the row when the free badge
        // is shown.
        if (model.isFree == 1) {
            isFreeTextView.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.INVISIBLE);
        } else {
            isFreeTextView.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }
        // The price text is written before the purchase block below, which can replace it with
        // 已购买, so this order must hold.
        viewHolder.a(R.id.content_crfa_course_list_item_price_text, "" + model.crazyCoin);

        ImageView contentImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_img);

        /**
         * 图片加载 对应文件在ImageLoader
         */
        ImageLoader.loadImage(f(), model.guideImg, R.mipmap.default_crfa_logo, contentImageView);

        ImageView sCategoryImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_watchednum_img);
        ImageView watchedFlgImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_playing_flg);
        ImageView priceImageView = (ImageView) viewHolder.c(R.id.content_crfa_course_list_item_price_img);
        TextView priceTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_price_text);
        TextView progressTextView = (TextView) viewHolder.c(R.id.content_crfa_course_list_item_progress_text);
        ProgressBar progressBar = (ProgressBar) viewHolder.c(R.id.content_crfa_course_list_item_progressbar);
        LinearLayout progressLayout = (LinearLayout) viewHolder.c(R.id.content_crfa_course_list_item_progress_layout);

        /*
         * 种类图片
         * */
        if (model.attType == 1) {
            sCategoryImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_audio_icon));
        } else {
            sCategoryImageView.setImageDrawable(f().getResources().getDrawable(R.mipmap.content_crfa_course_list_item_video_icon));
        }

        /*
         * 标识
         * */
        int paidFlg = model.paidFlg; // 状态
        // paidFlg 1 with selfFlg 1, or paidFlg 0, gives the open coin icon in purple. paidFlg 1
        // otherwise gives the closed icon, orange text and the 已购买 label. Any other value sets
        // nothing, so a recycled row keeps its previous icon and colour.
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
         * 显示
         * */
        if (model.watchedFlg == 1) {
            watchedFlgImageView.setVisibility(View.VISIBLE);
        } else {
            watchedFlgImageView.setVisibility(View.GONE);
        }

        viewHolder.a(R.id.content_crfa_course_list_item_player_duration, "" + TimeFormatter.formatShortDuration(model.allTime));
        // Zero progress hides the whole progress row. Any other value is cast to int and shown out
        // of 100, so 40 fills 40 of 100 and reads 已观看40%.
        if (model.watchProgress == 0) {
            progressLayout.setVisibility(View.GONE); // 隐藏
        } else {
            progressLayout.setVisibility(View.VISIBLE); // 显示
            progressBar.setMax(100);
            progressBar.setProgress((int) model.watchProgress);
            progressTextView.setText("已观看" + (int) model.watchProgress + "%");
        }
    }
}
