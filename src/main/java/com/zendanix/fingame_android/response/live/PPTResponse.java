/*
 * Reply carrying a list of PPTModel entries in object, beside status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.PPTModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class PPTResponse extends BaseDataResponse {
    public List<PPTModel> object;
}
