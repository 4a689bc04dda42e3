/*
 * Reply whose object is a bare int, beside inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetNumInQuestionResponse extends BaseDataResponse {
    public int object;
}
