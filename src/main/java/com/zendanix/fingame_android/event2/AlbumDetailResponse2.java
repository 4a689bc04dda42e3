/*
 * Pairs the inherited status code and message with an AlbumDetailModel in albumDetail, which the
 * constructor leaves null until assigned.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;

// 专辑详情响应
public class AlbumDetailResponse2 extends ApiResponse {
    public AlbumDetailModel albumDetail;

    public AlbumDetailResponse2(int code, String message) {
        super(code, message);
    }
}
