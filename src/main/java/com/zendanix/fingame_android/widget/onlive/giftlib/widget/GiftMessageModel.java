package com.zendanix.fingame_android.widget.onlive.giftlib.widget;

/**
 * One gift sent in the live room: who sent what, how many, and the picture to show. Gifts with the
 * same key shown at the same time add up on one banner.
 */
public class GiftMessageModel {
    final String giftKey;
    final String giftName;
    final int giftCount;
    final String giftPicUrl;
    final String userId;
    final String userName;
    final String userAvatar;
    final long sendTime;
    final int giftResId;
    final int vipStatus;

    public GiftMessageModel(String giftKey, String giftName, int giftCount, String giftPicUrl, String userId,
                            String userName, String userAvatar, long sendTime, int giftResId, int vipStatus) {
        this.giftKey = giftKey;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.giftPicUrl = giftPicUrl;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.sendTime = sendTime;
        this.giftResId = giftResId;
        this.vipStatus = vipStatus;
    }
}
