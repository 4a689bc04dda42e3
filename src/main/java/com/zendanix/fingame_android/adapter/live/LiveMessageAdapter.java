/*
 * Feeds a ListView of live chat messages from a caller-supplied list of CompositeKey entries,
 * styling each row by the entry's level. Every notifyDataSetChanged refreshes the rows, then
 * resizes the list to fit the newest messages up to a height cap. It then posts a
 * ScrollToBottomRunnable so the last message is selected after layout. The list is kept by
 * reference, so callers add to it and then call notifyDataSetChanged. The constructor registers
 * the adapter as the list's scroll listener, which tracks touch scrolling for the log line.
 */
package com.zendanix.fingame_android.adapter.live;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.CompositeKey;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveMessageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private static String TAG = LiveMessageAdapter.class.getSimpleName();
    /**
     * Set to true when a touch scroll starts and back to false at idle. A fling state leaves it
     * unchanged.
     */
    private boolean isScrolling;
    ListView listView;
    private List<CompositeKey> items = null;
    private ArrayList<CompositeKey> itemCache;
    private LayoutInflater inflater;
    private LinkedList<AnimatorSet> animators;
    private LinkedList<Object> pendingObjects;
    private Context context;
    /**
     * Holds the last measured content height, capped at 450. Once it reaches 450, adjustListHeight
     * returns early and the list height is never recomputed.
     */
    private int cachedListHeight;

    public LiveMessageAdapter(Context context, ListView listView,
                              List<CompositeKey> list) {
        this.itemCache = new ArrayList<CompositeKey>();
        this.isScrolling = false;
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.animators = new LinkedList<AnimatorSet>();
        this.pendingObjects = new LinkedList<Object>();

        this.listView.setOnScrollListener(this);
    }

    // 按最后至多7条消息的高度（上限450）调整列表高度
    private void adjustListHeight() {
        int itemCount = 0, totalHeight = 0, size = items.size();
        if (size > 0) {
            // After the cap is hit once, the list keeps the height set by that measurement, which
            // is 450 plus its dividers.
            if (cachedListHeight >= 450) {
                return;
            }

            // Walks back from the newest message and measures at most 7 rows. Each row is built
            // fresh through getView with a null convertView. For example, with 80px rows the
            // running total is 400 after five rows. The sixth row pushes it to 480, which is
            // clamped to 450 and breaks before counting, so itemCount stays 5 and four dividers
            // are added.
            for (int i = size - 1; i >= 0 && itemCount < 7; i--) {
                View listItem = getView(i, null, listView);
                // The width is limited to at most 450 while the height is unspecified, so each row
                // reports its wrapped natural height.
                listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
                if (totalHeight > 450) {
                    totalHeight = 450;
                    break;
                }
                itemCount++;
            }

            cachedListHeight = totalHeight;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers only sit between rows, so n counted rows add n-1 divider heights, and a
            // single row adds none.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(itemCount - 1, 0));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveMessageViewHolder holder;
        if (convertView == null) {
            holder = new LiveMessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.live_message_list_item, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.live_message_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.vip_icon);
            // The holder is stored under the KEY_FOR_HOLDER tag id and read back from the same id
            // when a view is recycled.
            convertView.setTag(R.id.KEY_FOR_HOLDER, holder);
        } else {
            holder = (LiveMessageViewHolder) convertView
                    .getTag(R.id.KEY_FOR_HOLDER);
        }

        CompositeKey key = items.get(position);
        Spanned source;
        // The text is replaced before the level branches run. A level other than 1, 1002 or 2
        // therefore does not show the previous message's text.
        source = Html.fromHtml("");

        holder.textView.setText(source);
        // Level 1 rows show "key:label". A count of 1 paints the whole line in the VIP color and
        // shows the icon. Other counts paint in text_wm01 with the label part in white. For key
        // "Ann" and label "hi", the span runs from 4 to 6 and covers "hi".
        if (key.getLevel() == 1) {
            if (key.getCount() == 1) {
                SpannableString msp = new SpannableString(key.getKey() + ":"
                        + key.getLabel());
                holder.textView.setTextColor(context.getResources().getColor(
                        R.color.text_vip));
                holder.textView.setText(msp);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                SpannableString msp = new SpannableString(key.getKey() + ":"
                        + key.getLabel());
                holder.textView.setTextColor(context.getResources().getColor(
                        R.color.text_wm01));
                msp.setSpan(
                        new ForegroundColorSpan(Color.rgb(255, 255, 255)),
                        key.getKey().length() + 1, msp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(msp);
                holder.icon.setVisibility(View.GONE);
            }
        } else if (key.getLevel() == 1002) {
            SpannableString msp = new SpannableString(key.getLabel());
            msp.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.point_text_color)), 0, key.getKey().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.point_text_color));
            holder.textView.setText(msp);
            holder.icon.setVisibility(View.GONE);
        } else if (key.getLevel() == 2) {
            SpannableString msp = new SpannableString(key.getLabel());
            msp.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.text_hl)), 0, key.getKey().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.text_hl));
            holder.textView.setText(msp);
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + isScrolling);

        // The base notify runs first so the list sees the new count. The height is then adjusted,
        // and the scroll is posted so it runs after the list lays out the new rows.
        super.notifyDataSetChanged();
        adjustListHeight();
        listView.post(new ScrollToBottomRunnable(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only idle and touch-scroll states change the flag.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;

            default:
                break;
        }
    }

    /**
     * Required by OnScrollListener. Per-frame scroll positions are not used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }


}
