/*
 * Binds message list rows. Read state picks the text colors and status icon, selection mode shows
 * a tick on each row, and each row shows its formatted creation time and its title.
 */
package com.zendanix.fingame_android.adapter.messagelist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.message.MessageModel;
import com.zendanix.fingame_android.util.PrettyDateFormat;
import com.jtech.a.e;
import com.jtech.view.h;

public class MessageAdapter extends e<MessageModel> {
    public MessageAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.message_list_item_layout, parent, false);
    }

    @Override
    public void a(h itemView, MessageModel data, int position) {
        TextView timeView = (TextView) itemView.c(R.id.message_time);
        TextView titleView = (TextView) itemView.c(R.id.message_title);
        // Status 0 gets the read colors and the message_readed icon, and status 1 gets the unread
        // color and the message_unread icon. Any other value sets neither, so the recycled row
        // keeps what it last showed.
        if (data.status == 0) {
            timeView.setTextColor(f().getResources().getColor(R.color.messageReadedTimeColor));
            titleView.setTextColor(f().getResources().getColor(R.color.messageReadedTitleColor));
            itemView.b(R.id.message_status, R.drawable.message_readed);
        } else if (data.status == 1) {
            timeView.setTextColor(f().getResources().getColor(R.color.messageUNReadedColor));
            titleView.setTextColor(f().getResources().getColor(R.color.messageUNReadedColor));
            itemView.b(R.id.message_status, R.drawable.message_unread);
        }

        ImageView selectView = (ImageView) itemView.c(R.id.check);
        // The tick only appears while selection is enabled, and its image follows isSelected.
        if (data.enableSelected) {
            selectView.setVisibility(View.VISIBLE);
            if (data.isSelected) {
                itemView.b(R.id.check, R.drawable.tick_selected);
            } else {
                itemView.b(R.id.check, R.drawable.tick_unselected);
            }
        } else {
            // Turning selection off also clears the model's flag, so re-enabling selection starts
            // with this message unselected.
            data.isSelected = false;
            selectView.setVisibility(View.GONE);
        }

        // The formatted creation time is trimmed of leading and trailing whitespace before
        // display.
        itemView.a(R.id.message_time, PrettyDateFormat.format(data.createTime, "#  HH:mm", "MM-dd HH:mm").trim());
        itemView.a(R.id.message_title, data.messTitle);
    }
}
