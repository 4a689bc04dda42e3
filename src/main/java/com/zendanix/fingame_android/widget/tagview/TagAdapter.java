/*
 * BaseAdapter that shows each LabelModel's labelName in a template_label view, reusing a passed-in
 * view and its ViewHolder when one is given.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.LabelModel;

import java.util.List;

/**
 * @desc 标签云的适配
 */
public class TagAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so list changes appear after notifyDataSetChanged; it must be
     * non-null.
     */
    private List<LabelModel> labels;

    public TagAdapter(Context context,List<LabelModel> labels){
        this.context=context;
        this.labels=labels;
    }


    public LabelModel getLabel(int position)
    {
        return this.labels.get(position);
    }

    public int getCount() {
        return this.labels.size();
    }

    public Object getItem(int i) {
        return getLabel(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // TagCloudLayout passes null here, so its children always take this inflate path.
        if(view == null)
        {
            // Inflated with no parent, so the root layout attributes from the XML are not applied;
            // addView in TagCloudLayout then gives default params.
            view = LayoutInflater.from(context).inflate(R.layout.template_label,null);
            viewHolder = new ViewHolder();
            viewHolder.textView=(TextView)view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)view.getTag();
        }

        LabelModel label = getLabel(i);
        viewHolder.textView.setText(label.labelName);

        return view;
    }

}
