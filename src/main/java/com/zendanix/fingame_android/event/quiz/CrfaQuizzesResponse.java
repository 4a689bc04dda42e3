/*
 * Holds a GetCrfaQuizsByChapterModel in crfaQuizzes; the constructor only forwards the return code
 * and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.GetCrfaQuizsByChapterModel;

public class CrfaQuizzesResponse extends ApiResponse {
    public GetCrfaQuizsByChapterModel crfaQuizzes;

    public CrfaQuizzesResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}
