/*
 * Binds course rows from item_course_list in the same way as the single-course rows, but with a
 * tag cloud header on position 0 and a row-wide click that opens the course. The header's
 * TagCloudLayout gets a new TagAdapter built from the list passed to setLabels. That TagAdapter is
 * kept in the tagAdapter field because CourseTagClickListener reads the tapped label from it.
 * setLabels therefore has to be called before position 0 is bound for the header to show those
 * labels.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.widget.tagview.TagAdapter;
import com.zendanix.fingame_android.widget.tagview.TagCloudLayout;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.ArrayList;
import java.util.List;

public class CourseTagAdapter extends e<CourseModel> {

    /**
     * Written each time position 0 is bound and read by CourseTagClickListener; it holds null
     * until position 0 has been bound.
     */
    TagAdapter tagAdapter;
    private boolean selectable = false;
    private boolean showNumbers = false;
    /**
     * Labels for the header tag cloud, replaced wholesale by setLabels and separate from each
     * course's own labels.
     */
    private List<LabelModel> labels = new ArrayList<>();

    public CourseTagAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_list, parent, false);
    }

    @Override
    public int b(int index) {
        // Returns 0 for index 0 and 1 for every later index, matching the header split.
        return index == 0 ? 0 : 1;
    }

    @Override
    public void a(h view, final CourseModel course, int position) {
        // the tag cloud header is only shown on the first item
        LinearLayout cat_tagview_container = (LinearLayout) view.c(R.id.linearlayout_item_crfa_course_by_tag_hot_label);
        ((FrameLayout) view.c(R.id.framelayout_item_crfa_course_by_tag)).setOnClickListener(new CourseClickListener(this, course));
        // Each bind of position 0 builds a fresh TagAdapter from the current labels field, so
        // labels set later show only after position 0 is bound again.
        if (position == 0) {
          TagCloudLayout tag_layout = (TagCloudLayout) view.c(R.id.tagview_layout);
            tagAdapter = new TagAdapter(f(), labels);
            tag_layout.setAdapter(tagAdapter);
            cat_tagview_container.setVisibility(View.VISIBLE);
            tag_layout.setItemClickListener(new CourseTagClickListener(this));
        }
        else {
            // Hiding the header here stops a view bound earlier at position 0 from showing it at
            // another position.
            cat_tagview_container.setVisibility(View.GONE);
        }

        // This local shadows the labels field: from here on it means the course's own labels,
        // which must not be null because size() is called on them.
        List<LabelModel> labels = course.labels;
        TextView tv_label_1 = (TextView) view.c(R.id.tv_label_1);
        TextView tv_label_2 = (TextView) view.c(R.id.tv_label_2);
        TextView tv_label_3 = (TextView) view.c(R.id.tv_label_3);
        LinearLayout tag_container = (LinearLayout) view.c(R.id.tag_container);
        // Made visible first and hidden only for an empty list, so a view last used for a
        // label-less course shows its container again.
        tag_container.setVisibility(View.VISIBLE);
        // Up to three labels are shown in order; four or more fill all three slots with the first
        // three.
        if (labels.size() ==0) {
            tag_container.setVisibility(View.GONE);
            tv_label_1.setVisibility(View.GONE);
            tv_label_2.setVisibility(View.GONE);
            tv_label_3.setVisibility(View.GONE);
        }
        else if (labels.size() == 1) {
            tv_label_1.setText(labels.get(0).labelName);
            tv_label_1.setVisibility(View.VISIBLE);
            tv_label_2.setVisibility(View.GONE);
            tv_label_3.setVisibility(View.GONE);
        }
        else if (labels.size() == 2) {
            tv_label_1.setText(labels.get(0).labelName);
            tv_label_2.setText(labels.get(1).labelName);
            tv_label_1.setVisibility(View.VISIBLE);
            tv_label_2.setVisibility(View.VISIBLE);
            tv_label_3.setVisibility(View.GONE);
        }
        else if (labels.size() == 3) {
            tv_label_1.setText(labels.get(0).labelName);
            tv_label_2.setText(labels.get(1).labelName);
            tv_label_3.setText(labels.get(2).labelName);
            tv_label_1.setVisibility(View.VISIBLE);
            tv_label_2.setVisibility(View.VISIBLE);
            tv_label_3.setVisibility(View.VISIBLE);
        }
        else {
            tv_label_1.setText(labels.get(0).labelName);
            tv_label_2.setText(labels.get(1).labelName);
            tv_label_3.setText(labels.get(2).labelName);
            tv_label_1.setVisibility(View.VISIBLE);
            tv_label_2.setVisibility(View.VISIBLE);
            tv_label_3.setVisibility(View.VISIBLE);
        }

        ImageView iv_att_icon = (ImageView) view.c(R.id.iv_type);
        ImageView iv_att_type = (ImageView) view.c(R.id.iv_att_type);
        // attType 1 (MP3) picks the audio icons; every other value gets the video ones.
        if (course.attType != 1) {
            iv_att_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.video_course));
            iv_att_type.setImageDrawable(f().getResources().getDrawable(R.drawable.video_tag));
        }
        else {
            iv_att_type.setImageDrawable(f().getResources().getDrawable(R.drawable.audio_tag));
            iv_att_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.audio_course));
        }

        ImageView iv_share = (ImageView) view.c(R.id.iv_share);
        int share_flg = course.paidFlg;
        // The share icon shows only when paidFlg is 1 and selfFlg is not 1; paidFlg 0 hides it.
        if (share_flg == 1) {
            if (course.selfFlg == 1) {
                iv_share.setVisibility(View.GONE);
            }
            else {
                iv_share.setVisibility(View.VISIBLE);
            }
        }
        else if (share_flg == 0) {
            iv_share.setVisibility(View.GONE);
        }

        view.a(R.id.tv_popularity_count, BalanceUtil.formatAmount(course.watchedNum, 2) + "");

        TextView free_tag = (TextView) view.c(R.id.free_tag);
        LinearLayout money_container = (LinearLayout) view.c(R.id.money_container);
        // A free course leaves the price container INVISIBLE rather than GONE, so its layout space
        // stays.
        if (course.isFree == 1) {
            free_tag.setVisibility(View.VISIBLE);
            money_container.setVisibility(View.INVISIBLE);
        }
        else {
            free_tag.setVisibility(View.GONE);
            money_container.setVisibility(View.VISIBLE);
        }
        view.a(R.id.tv_price, course.crazyCoin + "");

        // showNumbers prefixes the 1-based position: position 2 with title T gives "课程3: T".
        if (showNumbers) {
            view.a(R.id.textview_crfa_course_title, "课程" + (position + 1) + ": " + course.title);
        }
        else {
            view.a(R.id.textview_crfa_course_title, course.title);
        }
        // A null author clears both author fields.
        if (course.author != null) {
            // A null or empty authorTitle clears the title field, while the author name is set
            // either way.
            if (TextUtils.isEmpty(course.author.authorTitle)) {
                view.a(R.id.tv_authorname, course.author.authorName);
                view.a(R.id.tv_author_title_head, "");
            } else {
                view.a(R.id.tv_authorname, course.author.authorName);
                view.a(R.id.tv_author_title_head, course.author.authorTitle);
            }
        }
        else {
            view.a(R.id.tv_authorname, "");
            view.a(R.id.tv_author_title_head, "");
        }

        view.a(R.id.tv_popularity_count, BalanceUtil.formatAmount(course.watchedNum, 2) + "");
        view.a(R.id.tv_course_length, TimeFormatter.formatShortDuration(course.allTime) + "");

        ImageView iv_tag = (ImageView) view.c(R.id.iv_tag);
        // An unselectable course has its check mark hidden and isSelected reset to false on the
        // model itself, which persists beyond this bind.
        if (course.enableSelected) {
            iv_tag.setVisibility(View.VISIBLE);
        }
        else {
            iv_tag.setVisibility(View.GONE);
            course.isSelected = false;
        }
        if (course.isSelected) {
            iv_tag.setImageDrawable(f().getResources().getDrawable(R.drawable.btn_checked));
        }
        else {
            iv_tag.setImageDrawable(f().getResources().getDrawable(R.drawable.btn_unchecked));
        }
    }

    /**
     * Stores the list reference; it reaches the tag cloud only when position 0 is next bound.
     */
    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public void setShowNumbers(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }
}
