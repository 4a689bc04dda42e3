/*
 * Binds comment cells, filling in the user name and content, a head image that Glide loads from
 * headImg into headImgView, and a subtitle line. That line joins the optional user title with the
 * comment's relative creation time.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CommentModel;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.Date;

public class CommentAdapter extends e<CommentModel> {
    public CommentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.communication_course_comment_cell, parent, false);
    }

    @Override
    public void a(h view, CommentModel comment, int position) {
        String userName = comment.userName;
        String headImg = comment.headImg;

        view.a(R.id.tv_student_name, userName);

        view.a(R.id.tv_content, comment.content);

        CircleImageNoBorderView head_icon = (CircleImageNoBorderView) view.c(R.id.headImgView);
        Glide.with(f()).load(headImg).into(head_icon);

        // createTime is read as epoch milliseconds by the Date constructor, then handed to
        // TimeFormatter.formatRelativeTime with "MM-dd" as the pattern.
        Date datetime = new Date(comment.createTime);
        // TextUtils.isEmpty treats null and "" alike, so a missing title gives just the time,
        // while a title such as X gives "X | " followed by the time.
        if (TextUtils.isEmpty(comment.userTitle)) {
            view.a(R.id.tv_student_title, TimeFormatter.formatRelativeTime(datetime, "MM-dd"));
        }
        else {
            view.a(R.id.tv_student_title, comment.userTitle + " | " + TimeFormatter.formatRelativeTime(datetime, "MM-dd"));
        }
    }
}
