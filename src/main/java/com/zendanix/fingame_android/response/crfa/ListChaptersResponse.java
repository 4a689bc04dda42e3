/*
 * Reply carrying a ListChaptersModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.ListChaptersModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class ListChaptersResponse extends BaseDataResponse {
    public ListChaptersModel object;
}
