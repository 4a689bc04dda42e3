/*
 * Reply carrying a GetCrfaQuizsByChapterModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.GetCrfaQuizsByChapterModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetCrfaQuizsByChapterResponse extends BaseDataResponse {
    public GetCrfaQuizsByChapterModel object;
}
