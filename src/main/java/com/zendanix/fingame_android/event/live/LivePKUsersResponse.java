/*
 * Holds a PKUsersModel in pkUsers, null after construction, with code and message passed to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.PKUsersModel;

public class LivePKUsersResponse extends ApiResponse {
    public PKUsersModel pkUsers;
    public LivePKUsersResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}
