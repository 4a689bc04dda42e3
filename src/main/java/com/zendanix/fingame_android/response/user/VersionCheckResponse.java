/*
 * Reply carrying a VersionCheckModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.VersionCheckModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class VersionCheckResponse extends BaseDataResponse {
    public VersionCheckModel object;
}
