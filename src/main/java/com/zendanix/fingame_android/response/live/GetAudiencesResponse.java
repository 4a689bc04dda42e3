/*
 * Reply carrying a LinkedList of TCSimpleUserInfo entries in object, alongside the inherited
 * status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.chat.TCSimpleUserInfo;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.LinkedList;

public class GetAudiencesResponse extends BaseDataResponse {
    public LinkedList<TCSimpleUserInfo> object;
}
