/*
 * Shows MoneyFlowModel records as a dated list, with a year heading only where the year changes
 * and month and day only where the day changes. b compares each record's formatted year, month and
 * day with those of the record before it and returns one of three row types. a(inflater, ...)
 * picks the layout for a type and a(holder, ...) fills it. b also writes the current record's date
 * strings into three fields that a(holder, ...) reads, so a calls b for its own position before it
 * uses them. applyTypeStyle maps referenceType to an icon, a colour and a sign.
 */
package com.zendanix.fingame_android.adapter4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userbalance.MoneyFlowModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

public class MoneyFlowAdapter extends e<MoneyFlowModel> {

    /**
     * These three fields are overwritten on every b call, so they hold the date of whichever
     * position b saw last. Only a read made right after b for the same position is reliable.
     */
    private String yearText;
    private String monthText;
    private String dayText;
    /**
     * Row types returned by b and read by both a methods. They are compared by value, so all three
     * must stay distinct.
     */
    private final int typeNewDate = 0;
    private final int typeSameYear = 1;
    private final int typeSameDate = 2;

    public MoneyFlowAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == typeNewDate) {
            view = inflater.inflate(R.layout.item_money_flow, parent, false);
        } else if (viewType == typeSameYear) {
            view = inflater.inflate(R.layout.item_money_flow, parent, false);
            LinearLayout ll_dateForm = (LinearLayout) view.findViewById(R.id.ll_dateForm);
            ll_dateForm.setVisibility(View.GONE);
        } else {
            view = inflater.inflate(R.layout.item_money_flow_same_date, parent, false);
        }

        return view;
    }

    @Override
    public void a(h holder, MoneyFlowModel model, int position) {
        // This call refreshes yearText, monthText and dayText for this position as a side effect;
        // the date lines below depend on it.
        int type = b(position);

        // Only the first row of a new year sets tv_year.
        if (type == typeNewDate) {
            holder.a(R.id.tv_year, yearText);
        }

        // typeSameDate rows set no date text, so a run of records on one day shows its date once.
        if (type == typeSameYear || type == typeNewDate) {
            holder.a(R.id.tv_day, dayText);
            holder.a(R.id.tv_month, monthText);
        }

        ImageView iv_icon = (ImageView) holder.c(R.id.iv_icon);
        TextView tv_change = (TextView) holder.c(R.id.tv_change);
        TextView tv_unit1 = (TextView) holder.c(R.id.tv_unit1);
        TextView tv_unit2 = (TextView) holder.c(R.id.tv_unit2);

        // The icon, sign and colours come from referenceType. moneyType only matters for type 16.
        applyTypeStyle(model.referenceType, iv_icon, tv_change, tv_unit1, tv_unit2, model.moneyType);

        // Only the time of day is shown per row; the date comes from the headings above.
        holder.a(R.id.tv_time, TimeFormatter.formatTimestamp(model.createTime, "HH:mm"));
        holder.a(R.id.tv_brief, model.brief);
        
        // These four reference types show a whole-number count with unit 个. The (int) cast drops
        // any fractional part rather than rounding it.
        if(model.referenceType==10||model.referenceType==11||model.referenceType==13||model.referenceType==14){
            holder.a(R.id.tv_change, (int) model.amount + "");
            holder.a(R.id.tv_unit2, "个");
        }else{
            // All other types show the amount through NumberUtil.formatTwoDecimals with unit 元.
            holder.a(R.id.tv_change, NumberUtil.formatTwoDecimals(Double.valueOf(model.amount)) + "");
            holder.a(R.id.tv_unit2, "元");
        }
        
    }

    /**
     * Decides a row's type from how its date relates to the row above. Example: if the row above
     * has the same year and month but day 05 while this row has day 04, the result is
     * typeSameYear. If all three strings match, the result is typeSameDate.
     */
    @Override
    public int b(int position) {
        MoneyFlowModel model = c(position);
        yearText = TimeFormatter.formatTimestamp(model.createTime, "yyyy年");
        monthText = TimeFormatter.formatTimestamp(model.createTime, "MM月");
        dayText = TimeFormatter.formatTimestamp(model.createTime, "dd日");

        // The first row has nothing above it, so it always opens with a full date heading.
        if (position == 0) {
            return typeNewDate;// 这是第一行
        }

        // Only the immediately preceding record is compared, so the headings follow the order of
        // the records as given.
        MoneyFlowModel prevModel = c(position - 1);
        String prevYearText = TimeFormatter.formatTimestamp(prevModel.createTime, "yyyy年");
        String prevMonthText = TimeFormatter.formatTimestamp(prevModel.createTime, "MM月");
        String prevDayText = TimeFormatter.formatTimestamp(prevModel.createTime, "dd日");

        // A change of year wins over any month or day check.
        if (!yearText.equals(prevYearText)) {
            return typeNewDate;// 与上一行不同年
        }

        // Month and day are compared separately, so the same day number in a different month still
        // counts as a new day.
        if (!prevMonthText.equals(monthText) || !prevDayText.equals(dayText)) {
            return typeSameYear;// 与上一行同年但不同天
        }

        return typeSameDate;
    }

    /**
     * A chain keyed on referenceType (type). Types 0, 2, 3, 4, 7, 8, 11, 12, 15 and 18 get "+" in
     * color_31cb5d; 1, 9, 10, 13, 14, 16 and 17 get "-" in color_ff6e37; 5 gets "+" in
     * color_ff6e37; and 6 gets "-" in color_7ce0f9. A type not listed changes nothing, so the
     * views keep what they showed last.
     */
    public void applyTypeStyle(int type, ImageView iv_icon, TextView tv_change, TextView tv_unit1,
            TextView tv_unit2, int subType) {
        if (type == 0) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_charge));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 1||type==9) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_draw));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit1.setText("-");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
        } else if (type == 2) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_ticket_draw));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 15||type == 3) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_exchange));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 12) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_reference));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 5) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_award));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
        } else if (type == 6) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_bet));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_7ce0f9));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_7ce0f9));
            tv_unit1.setText("-");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_7ce0f9));
        } else if (type == 7) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_send));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 8) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_receive));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if (type == 4) {
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_gift_buy));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        } else if(type==10||type==13||type==14||type==17){
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_gift_support));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit1.setText("-");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
        }else if(type==11||type==18){
            iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_gift));
            tv_change.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
            tv_unit1.setText("+");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_31cb5d));
        }else if(type==16){
            // Only type 16 looks at the sub type. A moneyType of 4 uses the gift_support icon and
            // any other value uses the draw icon, while the colour and sign stay the same.
            if(subType==4){
                iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_gift_support));
            }else{
                iv_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.me_icon_flow_draw));
            }
            tv_change.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit2.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
            tv_unit1.setText("-");
            tv_unit1.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
        }
        
    }

}
