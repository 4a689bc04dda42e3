/*
 * Reply carrying an AlbumDetailModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class AlbumDetailResponse extends BaseDataResponse {
    public AlbumDetailModel object;
}
