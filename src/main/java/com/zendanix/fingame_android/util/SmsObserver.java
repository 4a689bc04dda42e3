/*
 * Watches a content source and asks for READ_SMS on each change. Once the permission is granted,
 * SmsPermissionCallback reads the newest unread message from one sender and writes the code found
 * by extractCode into targetEditText. The cursor and activity fields are shared with that
 * callback, which fills cursor.
 */
package com.zendanix.fingame_android.util;

import android.Manifest;
import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.widget.EditText;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

    EditText targetEditText;
    Cursor cursor = null;
    Activity activity = null;

    public SmsObserver(Handler handler, EditText targetEditText, Activity activity) {
        super(handler);
        this.targetEditText = targetEditText;
        this.activity = activity;
    }

    @Override
    public void onChange(boolean bln) {
        super.onChange(bln);

        // The request is made again on every change, and the callback reads the message only when
        // the permission is granted.
        requestPermissions(new String[]{Manifest.permission.READ_SMS},
                new SmsPermissionCallback(this));
    }

    public void requestPermissions(String[] permissions, PermissionsResultAction callback) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this.activity, permissions, callback);
    }

    /**
     * Scans runs of digits and dots and keeps the last run that is exactly four characters long.
     * "code 1234, valid 5 min" gives "1234", and text with no such run gives "".
     */
    public static String extractCode(String smsBody) {
        Pattern patternCode = Pattern.compile("[0-9\\.]+");//正则表达式
        Matcher matcherCode = patternCode.matcher(smsBody);//查找短信中符合正则规则的字符串
        String mCode = ""; //定义一个短信动态码的字符串
        while (matcherCode.find()) {//遍历下
            if (matcherCode.group().length() == 4) {//如果找出来的字符串长度是4，说明是客户需要的动态码，并将他输出
                System.out.print(matcherCode.group());
                mCode = matcherCode.group();
            }

        }
        return mCode;
    }


}
