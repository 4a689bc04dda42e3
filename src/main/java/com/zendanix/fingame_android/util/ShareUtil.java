package com.zendanix.fingame_android.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a web page to WeChat through ShareSDK: with a title and a line of text to a friend, or
 * with the title alone to Moments, which shows no text. The variants with an action id report a
 * completed share to the server (ShareApi.shareSuccess). ShareSDK.initSDK must have run first.
 */
public class ShareUtil {

    public static void share(Context context, String title, String text, String imageUrl, String url) {
        shareWebpage(context, Wechat.NAME, title, text, imageUrl, url, null);
    }

    public static void share(Context context, String title, String imageUrl, String url) {
        shareWebpage(context, WechatMoments.NAME, title, null, imageUrl, url, null);
    }

    public static void share(Context context, String title, String text, String imageUrl, String url,
                             int actionId, String actionKey) {
        shareWebpage(context, Wechat.NAME, title, text, imageUrl, url,
                new ShareResultListener(actionId, actionKey, context));
    }

    public static void share(Context context, String title, String imageUrl, String url,
                             int actionId, String actionKey) {
        shareWebpage(context, WechatMoments.NAME, title, null, imageUrl, url,
                new ShareResultListener(actionId, actionKey, context));
    }

    /**
     * Sends a picture file to a WeChat friend.
     */
    public static void shareImage(Context context, String imagePath, int actionId, String actionKey) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        platform.setPlatformActionListener(new ShareResultListenerCopy(actionId, actionKey, context));
        platform.share(params);
    }

    private static void shareWebpage(Context context, String platformName, String title, String text,
                                     String imageUrl, String url, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        if (text != null) {
            params.setText(text);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(context, platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
