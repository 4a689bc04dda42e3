/*
 * Runs once READ_SMS is granted. It queries the inbox through the owner's activity for unread
 * messages from one fixed address, newest first, and puts the code from the top message into the
 * owner's text field. A denial does nothing.
 */
package com.zendanix.fingame_android.util;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import com.anthonycr.grant.PermissionsResultAction;

class SmsPermissionCallback extends PermissionsResultAction {

    final SmsObserver owner;
    SmsPermissionCallback(SmsObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        owner.cursor = owner.activity.managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "read", "body"},
                " address=? and read=?", new String[]{"10690000000000", "0"}, "_id desc");

        if (owner.cursor != null) {
            // With no matching rows the text field is left untouched.
            if (owner.cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");

                //获取短信内容
                owner.cursor.moveToNext();
                // moveToNext from the initial position lands on the first row, which is the newest
                // message because of the descending _id order.
                int Index_Body = owner.cursor.getColumnIndex("body");    //获取短信中"body"里面的信息
                String smsBody = owner.cursor.getString(Index_Body);//getString()用于将获取的内容转换为string类型

                String mVerifyCode = SmsObserver.extractCode(smsBody);
                //在用户需要验证的activity上显示
                owner.targetEditText.setText(mVerifyCode);
            }
        }

        // The cursor comes from managedQuery, so the activity manages it; it is closed here only
        // below SDK level 14.
        if (Build.VERSION.SDK_INT < 14 && owner.cursor != null) {
            owner.cursor.close();
        }
    }

    @Override
    public void onDenied(String permission) {

    }
}
