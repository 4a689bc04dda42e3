/*
 * Binds a user's own prediction records into one item layout, with each row built only from its
 * own model. Each row shows the creation time, the index name with its closing date, and the
 * predicted value with an arrow set against the reference value. Once a closing value exists, the
 * row also shows it with its own arrow. The model's currStatus and recordStatus then pick one of
 * five styles: review, invalid, waiting, winning or losing. Each style sets the visibility of the
 * same five status widgets and the colours of the same four texts.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.guess.GuessRecordsModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

public class MyRecordAdapter extends e<GuessRecordsModel> {
    private final int typeFirst = 1;
    private final int typeSecond = 2;

    public MyRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {

        // Every row uses this single layout, and viewType is not consulted.
        return inflater.inflate(R.layout.my_record_item, parent, false);
    }

    @Override
    public void a(h view, GuessRecordsModel model, int position) {
        // createTime is shown to the minute. The closing parenthesis sits inside the pattern
        // passed for closeTime, which closes the one opened after 预测.
        view.a(R.id.record_time, TimeFormatter.formatTimestamp(model.createTime, "yyyy/MM/dd HH:mm"));
        view.a(R.id.IndexName, model.indexName + "预测(" + TimeFormatter.formatTimestamp(model.closeTime, "MM月dd日)"));
        TextView rank_place = (TextView) view.c(R.id.record_rank);
        TextView bonus_text = (TextView) view.c(R.id.bonus_text);
        TextView status = (TextView) view.c(R.id.record_status);
        LinearLayout luckLayout = (LinearLayout) view.c(R.id.luckLayout);
        ImageView record_icon = (ImageView) view.c(R.id.record_invalid_icon);
        ImageView predict_icon = (ImageView) view.c(R.id.predict_icon);
        TextView guessVal = (TextView) view.c(R.id.guessVal);
        TextView closeValue = (TextView) view.c(R.id.closeValue);
        TextView textView18 = (TextView) view.c(R.id.textView18);
        TextView textView17 = (TextView) view.c(R.id.textView17);
        TextView bonus = (TextView) view.c(R.id.record_bonus);

        guessVal.setText(NumberUtil.formatTwoDecimals(model.guessVal) + "");

        // 实际值
        ImageView imageView12 = (ImageView) view.c(R.id.imageView12);
        ImageView imageView11 = (ImageView) view.c(R.id.imageView11);
        double actualval = model.closeValue;
        double guessVal0 = model.guessVal;
        double referenceVal0 = model.referenceVal;


        // A closeValue of exactly 0 means there is no closing value yet, so dashes replace the
        // number and the actual-value arrow is hidden.
        if (actualval != 0) {
            closeValue.setText(NumberUtil.formatTwoDecimals(actualval) + "");
            imageView12.setVisibility(View.VISIBLE);
        } else {
            closeValue.setText("— — —");
            imageView12.setVisibility(View.GONE);
        }


        int currStatus = model.currStatus;
        int recordStatus = model.recordStatus;

        // Both arrows compare against referenceVal, and equality counts as up. With a reference of
        // 3000, a guess of 3000 and a close of 2950 give an up arrow for the guess and a down
        // arrow for the close.
        if (guessVal0 >= referenceVal0) {
            imageView11.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_up));
        } else {
            imageView11.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_down));
        }
        if (actualval >= referenceVal0) {
            imageView12.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_up));
        } else {
            imageView12.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_down));
        }


        // Before the draw, review pending and waiting for publication share the blue guess styling
        // and differ only in the status text. The invalid style swaps the status text for the
        // invalid icon and pales both values.
        if (currStatus == 0) {// 未开奖
            if (recordStatus == 0) {// 待审核
                luckLayout.setVisibility(View.INVISIBLE);
                status.setVisibility(View.VISIBLE);
                record_icon.setVisibility(View.INVISIBLE);
                rank_place.setVisibility(View.GONE);
                bonus_text.setVisibility(View.GONE);
                status.setText("观点审核中");
                guessVal.setTextColor(f().getResources().getColor(R.color.blue_index));
                textView18.setTextColor(f().getResources().getColor(R.color.text_gray));
                closeValue.setTextColor(f().getResources().getColor(R.color.record_sub));
                textView17.setTextColor(f().getResources().getColor(R.color.text_gray));
                predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_status_red));
            } else if (recordStatus == 1) {// 无效
                luckLayout.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                record_icon.setVisibility(View.VISIBLE);
                rank_place.setVisibility(View.GONE);
                bonus_text.setVisibility(View.GONE);
                guessVal.setTextColor(f().getResources().getColor(R.color.text_pale));
                textView18.setTextColor(f().getResources().getColor(R.color.green));
                closeValue.setTextColor(f().getResources().getColor(R.color.text_pale));
                textView17.setTextColor(f().getResources().getColor(R.color.green));
                predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_falling));
            } else if (recordStatus == 2) {// 有效
                luckLayout.setVisibility(View.INVISIBLE);
                status.setVisibility(View.VISIBLE);
                record_icon.setVisibility(View.INVISIBLE);
                rank_place.setVisibility(View.GONE);
                bonus_text.setVisibility(View.GONE);
                status.setText("等待公示");
                guessVal.setTextColor(f().getResources().getColor(R.color.blue_index));
                textView18.setTextColor(f().getResources().getColor(R.color.text_gray));
                closeValue.setTextColor(f().getResources().getColor(R.color.record_sub));
                textView17.setTextColor(f().getResources().getColor(R.color.text_gray));
                predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_status_red));
            }
        } else if (currStatus == 1) {//已开奖
            // After the draw, an invalid record is styled exactly as before the draw. recordStatus
            // 0 has no branch here, so these widgets keep whatever settings they already had.
            if (recordStatus == 1) {// 无效
                luckLayout.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                record_icon.setVisibility(View.VISIBLE);
                rank_place.setVisibility(View.GONE);
                bonus_text.setVisibility(View.GONE);
                guessVal.setTextColor(f().getResources().getColor(R.color.text_pale));
                textView18.setTextColor(f().getResources().getColor(R.color.green));
                closeValue.setTextColor(f().getResources().getColor(R.color.text_pale));
                textView17.setTextColor(f().getResources().getColor(R.color.green));
                predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_falling));
            } else if (recordStatus == 2) {// 有效
                // A positive winBonus shows the prize strip with rankNum and the bonus and colours
                // the closing value blue. Otherwise the row shows the try-again status text with
                // the same blue values.
                if (model.winBonus > 0) {// 中奖自己
                    luckLayout.setVisibility(View.VISIBLE);
                    status.setVisibility(View.INVISIBLE);
                    record_icon.setVisibility(View.INVISIBLE);
                    rank_place.setVisibility(View.VISIBLE);
                    // rankNum is shown as a plain number, so any rank appears here, not just 1 to
                    // 3.
                    rank_place.setText(model.rankNum + "");
                    bonus.setText(NumberUtil.formatTwoDecimals(model.winBonus) + "");
                    bonus_text.setVisibility(View.VISIBLE);
                    guessVal.setTextColor(f().getResources().getColor(R.color.blue_index));
                    textView18.setTextColor(f().getResources().getColor(R.color.text_gray));
                    closeValue.setTextColor(f().getResources().getColor(R.color.blue_index));
                    textView17.setTextColor(f().getResources().getColor(R.color.text_gray));
                    predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_status_red));
                } else {
                    luckLayout.setVisibility(View.INVISIBLE);
                    status.setVisibility(View.VISIBLE);
                    record_icon.setVisibility(View.INVISIBLE);
                    rank_place.setVisibility(View.GONE);
                    bonus_text.setVisibility(View.GONE);
                    status.setText("下次努力");
                    guessVal.setTextColor(f().getResources().getColor(R.color.blue_index));
                    textView18.setTextColor(f().getResources().getColor(R.color.text_gray));
                    closeValue.setTextColor(f().getResources().getColor(R.color.blue_index));
                    textView17.setTextColor(f().getResources().getColor(R.color.text_gray));
                    predict_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.record_status_red));
                }
            }
        }



    }

}
