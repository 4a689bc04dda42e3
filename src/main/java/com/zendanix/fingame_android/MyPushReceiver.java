/*
 * Receives push broadcasts and turns their JSON payload into navigation or in-app broadcasts.
 * onReceive picks the payload text according to the action. handlePushPayload reads an integer
 * "type" and a nested "payload" string, opens the matching screen and asks the message API to
 * delete the handled message. For purchase results it instead sends a broadcast carrying a success
 * flag. Types without a branch, and payloads that fail JSON parsing, are dropped without action.
 */
package com.zendanix.fingame_android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.message.MessageDetailActivity;
import com.zendanix.fingame_android.activity.message.MessageWebViewActivity;
import com.zendanix.fingame_android.activity.quiz.QuizGuessHistoryDetailActivity;
import com.zendanix.fingame_android.activity.userperformance.QuizHistoryDetailActivity;
import com.zendanix.fingame_android.api.MessageApi;
import com.zendanix.fingame_android.model.message.MessageReceiveModel;
import com.zendanix.fingame_android.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends BroadcastReceiver {


    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read without a null check, so each handled intent must carry
        // extras.
        Bundle bundle = intent.getExtras();
        // ボタンやリンク紐付け情報
        String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String tile = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Registration and plain notification arrival need no handling here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A custom message prefers the extra field and falls back to the message body; if both
            // are empty, nothing happens.
            if (!TextUtils.isEmpty(extraString)) {

                handlePushPayload(context, extraString);
            } else if (!TextUtils.isEmpty(message)) {

                handlePushPayload(context, message);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            // An opened notification is handled only when it carries extra data.
            if (!TextUtils.isEmpty(extraString)) {
                handlePushPayload(context, extraString);
            }

        }
    }

    private void handlePushPayload(Context context, String payloadStr) {

        try {
            // Expected shape: {"type": 1, "payload": "..."}, where payload is a JSON string read
            // into MessageReceiveModel. A missing "type" raises JSONException and ends handling.
            JSONObject payload = new JSONObject(payloadStr);

            int payloadType = payload.getInt("type");
            MessageReceiveModel msgModel = JsonUtil.fromJson(payload.getString("payload"), MessageReceiveModel.class);

            Intent intent = new Intent();
            // The flag is needed because activities are started from a receiver context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application app = MyApplication.getInstance();

            if (payloadType == 0) {

                // Types 0 and 4 both open this detail screen keyed by msgId.
                intent.setClass(app, MessageDetailActivity.class);
                intent.putExtra("id", msgModel.msgId);
                context.startActivity(intent);

                // msgId + "" turns the id into the string the delete call takes; each navigating
                // branch deletes after launching its screen.
                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");

            } else if (payloadType == 1) {
                // 進む先アドレス
                String url = msgModel.url;
                // 進む画面の題
                String title = msgModel.urlTile;
                // Type 1 opens a web view with the model's url, and its urlTile as the title.
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.setClass(app, MessageWebViewActivity.class);
                context.startActivity(intent);

                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");
            } else if (payloadType == 2) {
                // quizのid
                intent.putExtra("id", msgModel.batchId);
                // Type 2 passes batchId, not msgId, as the id extra.
                intent.setClass(app, QuizHistoryDetailActivity.class);
                context.startActivity(intent);

                // メッセージ削除
                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");

            } else if (payloadType == 3) {


                // Type 3 only deletes the message.
                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");
            } else if (payloadType == 4) {

                String description = msgModel.description;
                String content = msgModel.content;
                String applyForTime = msgModel.applyForTime;
                String arriveTime = msgModel.arriveTime;


                intent.setClass(app, MessageDetailActivity.class);
                intent.putExtra("id", msgModel.msgId);
                context.startActivity(intent);

                // メッセージ削除
                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");

            } else if (payloadType == 5){
                // Type 5 returns to the main screen.
                intent.setClass(app, MainActivity_.class);
                context.startActivity(intent);

                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");
            } else if (payloadType == 6) {
                // コース購入結果を受け取り
                if (msgModel.successFlg == 1){

                    // setPackage keeps the result broadcast inside this app; any successFlg other
                    // than 1 is sent as 0.
                    Intent setTvResultIntent = new Intent("pay_course_result");
                    setTvResultIntent.setPackage(context.getPackageName());
                    setTvResultIntent.putExtra("successFlg", 1);
                    context.sendBroadcast(setTvResultIntent);
                } else {
                    Intent setTvResultIntent = new Intent("pay_course_result");
                    setTvResultIntent.setPackage(context.getPackageName());
                    setTvResultIntent.putExtra("successFlg", 0);
                    context.sendBroadcast(setTvResultIntent);
                }
            } else if (payloadType == 8) {
                // Type 8 passes recordId as the id extra.
                long recordId = msgModel.recordId;
                intent.setClass(app, QuizGuessHistoryDetailActivity.class);
                intent.putExtra("id", recordId);
                context.startActivity(intent);

                // メッセージ削除
                MessageApi.getInstance().deleteMessage(msgModel.msgId + "");
            }

            else if (payloadType == 9) {
                // コイン購入結果を受け取り
                if (msgModel.successFlg == 1){

                    // Type 9 follows the type 6 pattern under the action "pay_coin_result".
                    Intent setTvResultIntent = new Intent("pay_coin_result");
                    setTvResultIntent.setPackage(context.getPackageName());
                    setTvResultIntent.putExtra("successFlg", 1);
                    context.sendBroadcast(setTvResultIntent);
                } else {
                    Intent setTvResultIntent = new Intent("pay_coin_result");
                    setTvResultIntent.setPackage(context.getPackageName());
                    setTvResultIntent.putExtra("successFlg", 0);
                    context.sendBroadcast(setTvResultIntent);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the push is otherwise ignored.
            e.printStackTrace();
        }
    }
}
