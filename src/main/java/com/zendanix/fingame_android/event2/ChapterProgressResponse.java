/*
 * Bundles a UserProgressModel and a list of ChapterModel entries with the inherited code and
 * message.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.UserProgressModel;

import java.util.List;

// 章节进度响应
public class ChapterProgressResponse extends ApiResponse {
    /**
     * Neither payload field is set by the constructor, so both start null until assigned.
     */
    public UserProgressModel userProgress;
    public List<ChapterModel> chapters;

    public ChapterProgressResponse(int code, String message) {
        super(code, message);
    }
}
