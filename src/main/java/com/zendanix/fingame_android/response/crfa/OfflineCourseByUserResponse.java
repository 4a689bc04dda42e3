/*
 * Reply with no object field of its own; only status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class OfflineCourseByUserResponse extends BaseDataResponse {
}
