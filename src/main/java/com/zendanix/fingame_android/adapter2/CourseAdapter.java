/*
 * Binds single course rows from item_course_single, turning each CourseModel into labels,
 * media-type icons, a share icon, a price or free tag, a title, the author, popularity, length and
 * a selection check mark. showNumbers, set through setShowNumbers, changes how titles are built on
 * the next bind. The check mark depends on both enableSelected and isSelected on the model. Most
 * branches set visibility in both directions, so a rebound view shows the current course's state.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.List;

public class CourseAdapter extends e<CourseModel> {

    private boolean editMode = false;
    private boolean showNumbers = false;

    public CourseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_single, parent, false);
    }

    @Override
    public int b(int index) {
        // Returns 0 for index 0 and 1 for every later index.
        return index == 0 ? 0 : 1;
    }

    @Override
    public void a(h view, final CourseModel course, int position) {
        List<LabelModel> labels = course.labels;
        TextView tv_label_1 = (TextView) view.c(R.id.tv_label_1);
        TextView tv_label_2 = (TextView) view.c(R.id.tv_label_2);
        TextView tv_label_3 = (TextView) view.c(R.id.tv_label_3);
        LinearLayout tag_container = (LinearLayout) view.c(R.id.tag_container);
        // The container is made visible first and hidden again only when there are no labels, so a
        // view last used for a label-less course regains it.
        tag_container.setVisibility(View.VISIBLE);
        // course.labels has size() called on it directly, so it must not be null. Up to three
        // labels are shown in order; with five labels the final branch shows the first three and
        // drops the rest.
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
        // paidFlg decides the share icon: 1 shows it and 0 hides it.
        int share_flg = course.paidFlg;
        if (share_flg == 1) {
            iv_share.setVisibility(View.VISIBLE);
        }
        else if (share_flg == 0) {
            iv_share.setVisibility(View.GONE);
        }

        view.a(R.id.tv_popularity_count, BalanceUtil.formatAmount(course.watchedNum, 2) + "");

        TextView free_tag = (TextView) view.c(R.id.free_tag);
        LinearLayout money_container = (LinearLayout) view.c(R.id.money_container);
        // A free course hides the price with INVISIBLE rather than GONE, so the price container
        // still takes up its space beside the free tag.
        if (course.isFree == 1) {
            free_tag.setVisibility(View.VISIBLE);
            money_container.setVisibility(View.INVISIBLE);
        }
        else {
            free_tag.setVisibility(View.GONE);
            money_container.setVisibility(View.VISIBLE);
        }
        // The price text is set from crazyCoin every time, even when the container is hidden for a
        // free course.
        view.a(R.id.tv_price, course.crazyCoin + "");

        // With showNumbers on, the 1-based position is prefixed: position 0 with title T gives
        // "课程1: T".
        if (showNumbers) {
            view.a(R.id.textview_crfa_course_title, "课程" + (position + 1) + ": " + course.title);
        }
        else {
            view.a(R.id.textview_crfa_course_title, course.title);
        }
        // A null author clears both author fields.
        if (course.author != null) {
            // A null or empty authorTitle is set as an empty string, while the author name is set
            // in both cases.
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
        // A course that cannot be selected has its check mark hidden and isSelected forced to
        // false on the model itself, so the reset outlives this bind.
        if (course.enableSelected) {
            iv_tag.setVisibility(View.VISIBLE);
        }
        else {
            iv_tag.setVisibility(View.GONE);
            course.isSelected = false;
        }
        // The checked or unchecked icon is chosen from isSelected after that reset.
        if (course.isSelected) {
            iv_tag.setImageDrawable(f().getResources().getDrawable(R.drawable.btn_checked));
        }
        else {
            iv_tag.setImageDrawable(f().getResources().getDrawable(R.drawable.btn_unchecked));
        }
    }

    public void setEditMode(boolean edit_mode) {
        this.editMode = edit_mode;
    }

    /**
     * Takes effect the next time each row is bound; nothing here refreshes rows that are already
     * shown.
     */
    public void setShowNumbers(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }

}
