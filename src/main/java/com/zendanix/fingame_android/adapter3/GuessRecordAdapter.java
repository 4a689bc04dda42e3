/*
 * Binds guess records into a list. Row 0 is a header built from the record and currIndex fields
 * held by the adapter, and the later rows show each row model's prediction. While the record has
 * no closing value, binding row 0 posts currIndex on the EventBus and queues a delayed message on
 * refreshHandler. RefreshHandler turns that message into a refreshIndexVal request, and
 * RefreshCallback repaints the header views kept in arrowView, indexValueView and changeView, then
 * queues the next message. The drawn or undrawn state of every row comes from record, so setRecord
 * and setCurrIndex must be called before binding. cancelRefresh stops the polling cycle.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.guess.GuessCurrIndexResponse;
import com.zendanix.fingame_android.model.guess.CurrIndexModel;
import com.zendanix.fingame_android.model.guess.GuessRecordsModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.CircleImageView;
import com.jtech.a.e;
import com.jtech.view.h;

import de.greenrobot.event.EventBus;

public class GuessRecordAdapter extends e<GuessRecordsModel> {

    /**
     * These header views are captured when row 0 binds and are left package-private so
     * RefreshCallback can repaint them from later refresh replies. They stay null until row 0 has
     * been bound once.
     */
    ImageView arrowView;
    TextView indexValueView;
    TextView changeView;

    /**
     * This live index snapshot fills the header while the record has no closing value. Row 0 reads
     * its increasePer on every bind, so it must be set before row 0 binds.
     */
    private CurrIndexModel currIndex;
    /**
     * This is the record the header row describes. Its currStatus and recordStatus also decide the
     * drawn or undrawn look of every other row, so it must be set before any row binds.
     */
    private GuessRecordsModel record;

    public void setCurrIndex(CurrIndexModel currIndex) {
        this.currIndex = currIndex;
    }

    public void setRecord(GuessRecordsModel record) {
        this.record = record;
    }

    public GuessRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every position uses this one layout. The header section and the other content section
        // both sit inside it and are switched per position in the bind method.
        return inflater.inflate(R.layout.guess_record_item, parent, false);
    }

    @Override
    public void a(h view, GuessRecordsModel model, int position) {
        // Status is read from the adapter's record, not from the row model, so all rows switch
        // between drawn and undrawn together.
        int currStatus = record.currStatus;
        int recordStatus = record.recordStatus;
        LinearLayout title = (LinearLayout) view.c(R.id.title);
        LinearLayout centent_other = (LinearLayout) view.c(R.id.centent_other);
        LinearLayout luckyLayout = (LinearLayout) view.c(R.id.luckyLayout);
        // Rows after the first show the row model's prediction. Both sections are toggled on every
        // bind so a view never keeps the section it showed for an earlier position.
        if (position != 0) {
            title.setVisibility(View.GONE);
            centent_other.setVisibility(View.VISIBLE);

            CircleImageNoBorderView headImg = (CircleImageNoBorderView) view.c(R.id.headImg);
            ImageLoader.loadImage(f(), model.headImg, R.drawable.about_head, headImg);

            TextView userName = (TextView) view.c(R.id.userName);
            ImageView vipFlg = (ImageView) view.c(R.id.vipFlg);
            userName.setText(model.userName);
            // A vipFlg of exactly 1 gives a red name with the badge shown. Any other value gives a
            // grey name with the badge hidden.
            if (model.vipFlg == 1) {
                userName.setTextColor(f().getResources().getColor(R.color.red));
                vipFlg.setVisibility(View.VISIBLE);
            } else {
                userName.setTextColor(f().getResources().getColor(R.color.gray));
                vipFlg.setVisibility(View.GONE);
            }

            TextView userTitle = (TextView) view.c(R.id.userTitle);
            if (!TextUtils.isEmpty(model.userTitle)) {
                userTitle.setVisibility(View.VISIBLE);
                view.a(R.id.userTitle, model.userTitle);
            } else {
                userTitle.setVisibility(View.GONE);
            }

            double guessVal = model.guessVal;
            double referenceVal = model.referenceVal;
            TextView guessAndReferenceVal = (TextView) view.c(R.id.guessAndReferenceVal);
            // Equal values count as a rise. With referenceVal 3000, a guessVal of 3000 takes the
            // red 涨到 wording, while 2990 takes the green 跌到 wording.
            if (guessVal >= referenceVal) {
                guessAndReferenceVal.setText(Html.fromHtml("预测由 <font color=\"#eb4e61\">" + NumberUtil.formatTwoDecimals(referenceVal) + "</font> 涨到 <font color=\"#eb4e61\">" + NumberUtil.formatTwoDecimals(guessVal) + "</font>"));
            } else {
                guessAndReferenceVal.setText(Html.fromHtml("预测由 <font color=\"#4ad595\">" + NumberUtil.formatTwoDecimals(referenceVal) + "</font> 跌到 <font color=\"#4ad595\">" + NumberUtil.formatTwoDecimals(guessVal) + "</font>"));
            }

            view.a(R.id.analysis, model.analysis);

            // Before the draw (currStatus 0) no row shows a prize. After it, only ranks 1, 2 and 3
            // get the prize strip with their ordinal and winBonus; rank 0, or 4 and above, hides
            // it.
            if (currStatus == 0) { // 未开奖
                luckyLayout.setVisibility(View.GONE);
            } else {// 已开奖

                if (model.rankNum == 1) {
                    luckyLayout.setVisibility(View.VISIBLE);
                    view.a(R.id.guessing_rank, "第一名");
                    view.a(R.id.guessing_bonus, "奖金：" + NumberUtil.formatTwoDecimals(model.winBonus) + "元");
                } else if (model.rankNum == 2) {
                    luckyLayout.setVisibility(View.VISIBLE);
                    view.a(R.id.guessing_rank, "第二名");
                    view.a(R.id.guessing_bonus, "奖金：" + NumberUtil.formatTwoDecimals(model.winBonus) + "元");
                } else if (model.rankNum == 3) {
                    luckyLayout.setVisibility(View.VISIBLE);
                    view.a(R.id.guessing_rank, "第三名");
                    view.a(R.id.guessing_bonus, "奖金：" + NumberUtil.formatTwoDecimals(model.winBonus) + "元");
                } else {
                    luckyLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Each bind of row 0 broadcasts the adapter's currIndex as a status-0 response with an
            // empty message. Subscribers therefore get the same event type that RefreshCallback
            // posts after each refresh.
            GuessCurrIndexResponse currIndexEvent = new GuessCurrIndexResponse(0, "");
            currIndexEvent.currIndex = currIndex;
            EventBus.getDefault().post(currIndexEvent);

            title.setVisibility(View.VISIBLE);
            centent_other.setVisibility(View.GONE);

            // The title joins the record's index name with its closeTime, formatted as a
            // year-month-day date.
            view.a(R.id.title_indexName, record.indexName + "预测(" +
                    TimeFormatter.formatTimestamp(record.closeTime, "yyyy-MM-dd") + ")");

            TextView userName0 = (TextView) view.c(R.id.userName0);
            ImageView vipFlg0 = (ImageView) view.c(R.id.vipFlg0);
            userName0.setText(record.userName);
            if (record.vipFlg == 1) {
                userName0.setTextColor(f().getResources().getColor(R.color.red));
                vipFlg0.setVisibility(View.VISIBLE);
            } else {
                userName0.setTextColor(f().getResources().getColor(R.color.gray));
                vipFlg0.setVisibility(View.GONE);
            }

            TextView userTitle0 = (TextView) view.c(R.id.userTitle0);
            CircleImageView aevatar = (CircleImageView) view.c(R.id.aevatar);
            ImageLoader.loadImage(f(), record.headImg, R.drawable.about_head, aevatar);



            if (!TextUtils.isEmpty(record.userTitle)) {
                userTitle0.setVisibility(View.VISIBLE);
                view.a(R.id.userTitle0, record.userTitle);
            } else {
                userTitle0.setVisibility(View.GONE);
            }

            view.a(R.id.userTitle0, record.userTitle);


            // These lookups reset the shared fields that RefreshCallback writes into. They must
            // run before any queued refresh for this header fires.
            indexValueView = (TextView) view.c(R.id.title_indexValue);
            changeView = (TextView) view.c(R.id.title_change);
            arrowView = (ImageView) view.c(R.id.title_arrow);
            double increasePer = currIndex.increasePer;
            // A closeValue of 0 means the index has not closed, so currIndex is shown live and
            // polling continues. A positive closeValue shows the closing value and cancels
            // polling. A negative one matches neither branch and sets none of these views.
            if (record.closeValue == 0) {
                view.a(R.id.title_indexName1, "当前值");
                indexValueView.setText(NumberUtil.formatTwoDecimals(currIndex.indexVal));
                if (increasePer >= 0) {
                    arrowView.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_up));
                    indexValueView.setTextColor(f().getResources().getColor(R.color.red_index));
                    changeView.setBackgroundColor(f().getResources().getColor(R.color.red_index));
                    // increasePer is concatenated raw, so 1.5 shows as +1.5% and 0 as +0.0%. In
                    // the next branch, -0.8 shows as -0.8% because the sign comes from the number
                    // itself.
                    changeView.setText("+" + currIndex.increasePer + "%");
                } else if (increasePer < 0) {
                    arrowView.setImageDrawable(f().getResources().getDrawable(R.drawable.stock_down));
                    indexValueView.setTextColor(f().getResources().getColor(R.color.green_index));
                    changeView.setBackgroundColor(f().getResources().getColor(R.color.green_index));
                    changeView.setText(currIndex.increasePer + "%");
                }

                // refresh the current index value again in 5 seconds
                Message msg = refreshHandler.obtainMessage();
                // Every refresh message uses what 1, which is the code removeMessages cancels. The
                // index id rides in the bundle, and RefreshHandler reads it back with getLong.
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", model.indexId);
                msg.setData(bundle);
                refreshHandler.sendMessageDelayed(msg, 5 * 1000);
            } else if (record.closeValue > 0) {
                // Any pending refresh is dropped here so no further request starts and repaints
                // these views with live values over the closing value.
                refreshHandler.removeMessages(1);
                view.a(R.id.title_indexName1, "实际值(" + TimeFormatter.formatTimestamp(record.closeTime, "yyyy-MM-dd") + ")");
                arrowView.setVisibility(View.GONE);
                changeView.setVisibility(View.GONE);
                indexValueView.setText(NumberUtil.formatTwoDecimals(record.closeValue));
                indexValueView.setTextColor(f().getResources().getColor(R.color.blue_index));
            }

            TextView label = (TextView) view.c(R.id.label);
            TextView record_analysis = (TextView) view.c(R.id.record_analysis);
            record_analysis.setText(record.analysis);
            double guessVal0 = record.guessVal;
            double referenceVal0 = record.referenceVal;
            // This applies the same rise-or-fall rule as the other rows: a guessVal0 not below
            // referenceVal0 gives the red 涨 label.
            if (guessVal0 >= referenceVal0) {
                label.setText("涨");
                label.setBackground(f().getResources().getDrawable(R.drawable.record_red));
            } else {
                label.setText("跌");
                label.setBackground(f().getResources().getDrawable(R.drawable.record_green));
            }
            TextView guessAndReferenceVal1 = (TextView) view.c(R.id.guessAndReferenceVal1);
            if (guessVal0 >= referenceVal0) {
                guessAndReferenceVal1.setText(Html.fromHtml("预测由 <font color=\"#eb4e61\">" + NumberUtil.formatTwoDecimals(referenceVal0) + "</font> 涨到 <font color=\"#eb4e61\">" + NumberUtil.formatTwoDecimals(guessVal0) + "</font>"));
            } else {
                guessAndReferenceVal1.setText(Html.fromHtml("预测由 <font color=\"#4ad595\">" + NumberUtil.formatTwoDecimals(referenceVal0) + "</font> 跌到 <font color=\"#4ad595\">" + NumberUtil.formatTwoDecimals(guessVal0) + "</font>"));
            }

            LinearLayout hasGuessingLayout = (LinearLayout) view.c(R.id.hasGuessingLayout);
            TextView bonus = (TextView) view.c(R.id.bonus);

            LinearLayout guessingLayout = (LinearLayout) view.c(R.id.guessingLayout);
            ImageView record_icon = (ImageView) view.c(R.id.record_icon);
            TextView status = (TextView) view.c(R.id.status);

            ImageView rank_place = (ImageView) view.c(R.id.rank_place);
            ImageView bonus_icon = (ImageView) view.c(R.id.bonus_icon);
            TextView bonus_precision = (TextView) view.c(R.id.bonus_precision);

            // The medal, bonus icon, precision text and invalid tag are hidden first, because only
            // some status branches below turn them back on.
            rank_place.setVisibility(View.GONE);
            bonus_icon.setVisibility(View.GONE);
            bonus_precision.setVisibility(View.GONE);
            ImageView otherTag = (ImageView) view.c(R.id.otherTag);
            otherTag.setVisibility(View.GONE);
            // Before the draw, recordStatus 0 shows review pending, 1 marks the view invalid with
            // greyed analysis text and the tag, and 2 shows waiting for publication. In each case
            // the prize layout is INVISIBLE, so it still takes up space.
            if (currStatus == 0) {//未开奖
                if (recordStatus == 0) {// 待审核
                    guessingLayout.setVisibility(View.VISIBLE);
                    hasGuessingLayout.setVisibility(View.INVISIBLE);
                    status.setText("观点审核中");
                    record_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.guessing_flying));
                } else if (recordStatus == 1) {// 无效
                    otherTag.setVisibility(View.VISIBLE);
                    record_analysis.setTextColor(f().getResources().getColor(R.color.record_sub));
                    guessingLayout.setVisibility(View.VISIBLE);
                    hasGuessingLayout.setVisibility(View.INVISIBLE);
                    status.setText("观点无效");
                    record_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.guessing_dropping));
                } else if (recordStatus == 2) {// 有效
                    guessingLayout.setVisibility(View.VISIBLE);
                    hasGuessingLayout.setVisibility(View.INVISIBLE);
                    status.setText("等待公示");
                    record_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.guessing_flying));
                }
            } else if (currStatus == 1) {//已开奖
                // After the draw there is no branch for recordStatus 0, so a record still under
                // review leaves the status area as it was.
                if (recordStatus == 1) {// 无效
                    otherTag.setVisibility(View.VISIBLE);
                    record_analysis.setTextColor(f().getResources().getColor(R.color.record_sub));
                    guessingLayout.setVisibility(View.VISIBLE);
                    hasGuessingLayout.setVisibility(View.INVISIBLE);
                    status.setText("观点无效");
                    record_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.guessing_dropping));
                } else if (recordStatus == 2) {// 有效

                    // A positive winBonus means this record won, and the prize layout replaces the
                    // status layout. Ranks 1, 2 and 3 get gold, silver and copper medals, while a
                    // winner ranked 4 or lower shows the bonus without a medal.
                    if (record.winBonus > 0) {// 中奖自己
                        hasGuessingLayout.setVisibility(View.VISIBLE);
                        bonus_icon.setVisibility(View.VISIBLE);
                        guessingLayout.setVisibility(View.INVISIBLE);
                        bonus.setText("¥ " + NumberUtil.formatTwoDecimals(record.winBonus));
                        if (record.rankNum == 1) {
                            rank_place.setVisibility(View.VISIBLE);
                            rank_place.setImageDrawable(f().getResources().getDrawable(R.drawable.gold_medal));
                        } else if (record.rankNum == 2) {
                            rank_place.setVisibility(View.VISIBLE);
                            rank_place.setImageDrawable(f().getResources().getDrawable(R.drawable.silver_medal));
                        } else if (record.rankNum == 3) {
                            rank_place.setVisibility(View.VISIBLE);
                            rank_place.setImageDrawable(f().getResources().getDrawable(R.drawable.copper_medal));
                        }
                    } else {
                        hasGuessingLayout.setVisibility(View.INVISIBLE);
                        guessingLayout.setVisibility(View.VISIBLE);

                        // Non-winners see precision shown as the share of users this prediction
                        // was more accurate than.
                        bonus_precision.setVisibility(View.VISIBLE);
                        status.setText("下次努力");
                        record_icon.setImageDrawable(f().getResources().getDrawable(R.drawable.guessing_weeping));
                        bonus_precision.setText("您比" + NumberUtil.formatTwoDecimals(record.precision) + "%的用户预测得准");
                    }
                }
            }

        }

    }

    /**
     * This removes every queued what-1 refresh message. A request already sent still completes,
     * and a reply with status 0 queues a new message.
     */
    public void cancelRefresh(){
        refreshHandler.removeMessages(1);
    }

    /**
     * The handler is created during construction, so it binds to the Looper of the thread that
     * builds the adapter. It keeps a reference back to this adapter as its owner.
     */
    Handler refreshHandler = new RefreshHandler(this);

    public GuessRecordsModel getRecord() {
        return record;
    }
}
