/*
 * Carries a java.util.List of ChapterModel entries beside the inherited code and message; the
 * constructor sets only those two, so chapters starts null.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

import java.util.List;

// 章节列表响应
public class ChapterListResponse extends ApiResponse {
    public List<ChapterModel> chapters;

    public ChapterListResponse(int code, String message) {
        super(code, message);
    }
}
