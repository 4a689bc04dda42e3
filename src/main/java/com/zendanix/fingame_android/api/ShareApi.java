/*
 * Issues signed requests to the share service, with one public method per action. Each method
 * packs its arguments into a string map and hands it to a new callback built with this singleton.
 * The callback class decides which event type the reply is published as, so some methods reach the
 * same server action but different listeners. shareQuiz and shareQuizInstance both call shareQuiz,
 * and three methods call getReferUrl.
 */
package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import java.util.HashMap;

public class ShareApi {
    private static ShareApi instance = new ShareApi();

    private ShareApi() {
    }

    public static ShareApi getInstance() {
        return instance;
    }

    public void shareUserPerformance(int batchId) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Converted by string concatenation, so batchId 7 is sent as "7".
        map.put("batchId", batchId + "");
        new ShareUserPerformanceCallback(this).postSigned("share", "shareUserPerformance", map);
    }

    public void shareSuccess(int type, String extraInfo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type + "");

        // extraInfo is sent only when it is neither null nor empty; otherwise the key is left out
        // of the request entirely.
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(extraInfo))
                map.put("extraInfo", extraInfo + "");
        }

        new ShareSuccessCallback(this).postSigned("share", "succShareCallback", map);
    }

    public void shareQuiz(long instanceId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("instanceId", instanceId + "");
        new ShareQuizCallback(this).postSigned("share", "shareQuiz", map);
    }

    public void shareCourse(String uuid) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Concatenation turns a null uuid into the text "null" instead of leaving the key out.
        map.put("uuid", uuid + "");
        new ShareCourseCallback(this).postSigned("share", "shareCourse", map);
    }

    public void shareQuizStatistic(String catIds, String levels, String gameTypes) {
        HashMap<String, String> map = new HashMap<String, String>();
        // These three values go in unchanged, so a null argument becomes a null map value rather
        // than the text "null".
        map.put("catIds", catIds);
        map.put("levels", levels);
        map.put("gameTypes", gameTypes);
        new ShareQuizStatisticCallback(this).postSigned("share", "shareQuizStatistic", map);
    }

    public void getShareReferUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Same getReferUrl action as getShareQuizReferUrl and getShareStatsReferUrl; only the
        // event class posted on reply differs.
        new ShareReferUrlCallback(this).postSigned("share", "getReferUrl", map);
    }

    public void shareUserQuizList(int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type + "");
        new ShareUserQuizListCallback(this).postSigned("share", "shareUserQuizList", map);
    }

    public void shareQuizInstance(long instanceId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("instanceId", instanceId + "");
        // Same server action as shareQuiz, but the reply is published as a HeaderText event
        // instead of a FooterText one.
        new ShareQuizInstanceCallback(this).postSigned("share", "shareQuiz", map);
    }

    public void shareUserCourse(String uuid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uuid", uuid + "");
        new ShareUserCourseCallback(this).postSigned("share", "shareUserCourse", map);
    }

    public void getShareQuizReferUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        new ShareQuizReferUrlCallback(this).postSigned("share", "getReferUrl", map);
    }

    public void shareUserQuiz(long quizId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("quizId", quizId + "");
        new ShareUserQuizCallback(this).postSigned("share", "shareUserQuiz", map);
    }

    public void shareChapter(String chapterId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("chapterId", chapterId + "");
        new ShareChapterCallback(this).postSigned("share", "shareChapter", map);
    }

    public void getShareStatsReferUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        new ShareStatsReferUrlCallback(this).postSigned("share", "getReferUrl", map);
    }

    public void shareIndexRecord(long recordId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId + "");
        new ShareIndexRecordCallback(this).postSigned("share", "shareIndexRecord", map);
    }

    public void getCourseProtocolUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Takes no parameters; the returned address arrives as a TitleText event.
        new ShareCourseProtocolCallback(this).postSigned("share", "getCourseProtocolUrl", map);
    }

    public void shareLiveCoupon(long couponId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("couponId", couponId + "");
        new ShareLiveCouponCallback(this).postSigned("share", "shareLiveCoupon", map);
    }
}
