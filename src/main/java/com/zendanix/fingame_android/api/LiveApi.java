/*
 * Singleton client for the live-session endpoints, plus static helpers that cache the current
 * live, the live user info and a pass count in preferences. Request methods build string
 * parameters, send them through postSigned to the live, quiz or share endpoints and return at
 * once; the fresh callback created for each call later publishes the result as an event. Several
 * methods send the same request with the same parameters but a different callback, so the method a
 * caller picks decides which handler, and hence which event, answers it.
 */
package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.live.UserInfoLiveModel;
import com.zendanix.fingame_android.util.JsonUtil;
import com.zendanix.fingame_android.util.PrefsHelper;

import java.util.HashMap;

/**
 * 快直播相关 API
 */
public class LiveApi {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LiveApi instance = new LiveApi();

    public static LiveApi getInstance() {
        return instance;
    }

    private LiveApi() {
    }

    /**
     * Preference keys used by the static save and get helpers; the live and user models are stored
     * under them as JSON strings.
     */
    private static final String KEY_LIVE_INFO = "live_info";

    private static final String KEY_LIVE_INFO_PASS_COUNT = "live_info_pass_count";

    private static final String KEY_LIVE_USER_INFO = "live_user_info";

    /**
     * Written as a plain int under its own key, separate from the JSON-stored live model.
     */
    public static void saveLivePassCount(int passCount) {
        PrefsHelper.putInt(KEY_LIVE_INFO_PASS_COUNT, passCount);
    }

    public static void saveLiveInfo(LiveModel liveModel) {
        // A null model passes null to PrefsHelper.putString instead of skipping the write.
        PrefsHelper.putString(KEY_LIVE_INFO, liveModel != null ? JsonUtil.toJson(liveModel) : null);
    }


    public static void saveLiveUserInfo(UserInfoLiveModel liveModel) {
        PrefsHelper.putString(KEY_LIVE_USER_INFO, liveModel != null ? JsonUtil.toJson(liveModel) : null);
    }

    public static LiveModel getLiveInfo() {
        String json = PrefsHelper.getString(KEY_LIVE_INFO);
        // Returns null when the stored string is null or empty; otherwise parses the JSON written
        // by saveLiveInfo back into a LiveModel.
        return !TextUtils.isEmpty(json) ? JsonUtil.fromJson(json, LiveModel.class) : null;
    }


    public static UserInfoLiveModel getLiveUserInfo() {
        String json = PrefsHelper.getString(KEY_LIVE_USER_INFO);
        // Same pattern as getLiveInfo, reading the JSON written by saveLiveUserInfo back into a
        // UserInfoLiveModel, or null when nothing non-empty is stored.
        return !TextUtils.isEmpty(json) ? JsonUtil.fromJson(json, UserInfoLiveModel.class) : null;
    }

    /**
     * 获取进行过的快直播
     *
     * @param pageNo   页码
     * @param pageSize 分页大小
     */
    public void getHistoryPosters(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // Page numbers and sizes go out as decimal text, e.g. pageNo 2 and pageSize 10 become "2"
        // and "10"; no range check is made here.
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        new LiveHistoryCallback(this).postSigned("live", "getHistoryPosters", params);
    }


    /**
     * 获取快直播任券规则
     *
     * @param id 快直播ID
     */
    public void getBonusRule(long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        // Builds the same live/getBonusRule request as getLiveBonusRule, but the reply is handled
        // by TaskBonusRuleCallback instead of TaskBonusRuleAltCallback.
        new TaskBonusRuleCallback(this).postSigned("live", "getBonusRule", params);
    }

    /**
     * 进入快直播
     *
     * @param id 快直播ID
     */
    public void enterLive(long id, int couponFlg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        // couponFlg is sent as given, e.g. 1 becomes "1", with no check on its value here.
        params.put("couponFlg", "" + couponFlg);
        new EnterLiveCallback(this).postSigned("live", "enterLive", params);
    }

    /**
     * 获取快直播听众列表
     *
     * @param id       快直播ID
     * @param start    起始索引
     * @param pageSize 页面大小
     */
    public void getAudiences(long id, int start, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        // Unlike the paged calls in this class, this one takes a start index rather than a page
        // number.
        params.put("start", "" + start);
        params.put("pageSize", "" + pageSize);
        new AudiencesCallback(this).postSigned("live", "getAudiences", params);
    }

    /**
     * 直播内提交问题
     *
     * @param liveId  快直播ID
     * @param money   问题金额
     * @param message 问题信息
     */

    public void commitLiveQuestion(long liveId, int money, String message, int chargeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("money", "" + money);
        // The text goes out under the key question, and the empty-string concatenation sends a
        // null message as the text "null".
        params.put("question", "" + message);
        // chargeType is sent only when it is not -1; passing -1 leaves the key out.
        if (chargeType != -1) {
            params.put("chargeType", "" + chargeType);
        }
        new CommitQuestionCallback(this).postSigned("live", "commitQuestion", params);
    }

    /*
     * 直播领秒答题目
     *
     * @param uuid
     */
    public void fetchQuizInLive(long liveId, String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // The uuid is sent under the key quizUuid, and a null uuid likewise goes out as "null";
        // the request targets the quiz endpoint rather than live.
        params.put("quizUuid", "" + uuid);
        new FetchQuizCallback(this).postSigned("quiz", "fetchInLive", params);
    }

    /**
     * 获取当前正在直播中的快直播
     */
    public void getLive() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters of its own are added, yet an empty map is still handed to postSigned.
        new GetLiveCallback(this).postSigned("live", "getLive", params);
    }

    /**
     * 获取快直播任务奖券规则
     *
     * @param liveId 快直播ID
     */
    public void getLiveBonusRule(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        // The live id goes out under the key id, so this builds exactly the request getBonusRule
        // builds; only the callback handling the reply differs.
        params.put("id", "" + liveId);
        new TaskBonusRuleAltCallback(this).postSigned("live", "getBonusRule", params);
    }

    /**
     * 获取指定提问费用下等待中的问题数
     *
     * @param liveId 快直播ID
     * @param money  问题金额
     */
    public void getNumInQuestion(long liveId, int money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("money", "" + money);
        new NumInQuestionCallback(this).postSigned("live", "getNumInQuestion", params);
    }


    /**
     * 获取直播过程中的的秒答列表
     *
     * @param liveId   快直播ID
     * @param pageNo
     * @param pageSize
     */
    public void getQuizsInLive(long liveId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        new GetQuizsInLiveCallback(this).postSigned("quiz", "getQuizsInLive", params);
    }

    /**
     * 提交问题
     *
     * @param liveId  快直播ID
     * @param money   问题金额
     * @param message 问题信息
     */

    public void commitLiveQuestionWithCharge(long liveId, int money, String message, int chargeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("money", "" + money);
        params.put("question", "" + message);
        // Same -1 rule as commitLiveQuestion; the two methods send identical parameters, and
        // CommitQuestionAltCallback here posts a LiveCommitAnswerResponse where the other posts a
        // LiveCommitQuestionResponse.
        if (chargeType != -1) {
            params.put("chargeType", "" + chargeType);
        }
        new CommitQuestionAltCallback(this).postSigned("live", "commitQuestion", params);
    }

    /**
     * 获取一个快直播
     */
    public void getOneLive() {
        HashMap<String, String> params = new HashMap<>();
        // Sent with an empty map; OneLiveCallback handles the reply.
        new OneLiveCallback(this).postSigned("live", "getOneLive", params);
    }

    /**
     * 获取直播结束信息
     *
     * @param liveId 直播ID
     */
    public void getLiveOverInfo(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the live id under the key id, not liveId as most calls here do.
        params.put("id", "" + liveId);
        new LiveOverInfoCallback(this).postSigned("live", "getLiveOverInfo", params);
    }

    /**
     * 获取问题列表
     *
     * @param liveId
     * @param pageNo
     * @param pageSize
     */
    public void getLiveQuestions(long liveId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        // Same live/getQuestions request as getLiveQuestionsPaged; GetQuestionsCallback posts a
        // LiveQuestionsResponse, whereas the paged method's callback posts a
        // LiveQuestionListResponse.
        new GetQuestionsCallback(this).postSigned("live", "getQuestions", params);
    }

    /**
     * 获取直播分享链接
     *
     * @param liveId 直播ID
     */
    public void shareLive(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // shareLive, shareLiveCopy, shareLiveSms and shareLiveDirect all send the same
        // share/shareLive request with only liveId and differ only in the callback;
        // ShareUrlCallback2 handles this one.
        new ShareUrlCallback2(this).postSigned("share", "shareLive", params);
    }

    /**
     * 分页获取问题列表
     *
     * @param liveId
     * @param pageNo
     * @param pageSize
     */
    public void getLiveQuestionsPaged(long liveId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        new GetLiveQuestionsCallback(this).postSigned("live", "getQuestions", params);
    }

    /**
     * 获取直播分享信息
     *
     * @param liveId 快直播ID
     */
    public void shareLiveCopy(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // Identical request to shareLive, answered through ShareUrlSecondCallback.
        new ShareUrlSecondCallback(this).postSigned("share", "shareLive", params);
    }

    /**
     * @param liveId 快直播ID
     */
    public void shareLiveSms(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // Identical request to shareLive, answered through ShareUrlThirdCallback.
        new ShareUrlThirdCallback(this).postSigned("share", "shareLive", params);
    }

    /**
     * 直接获取直播分享url
     *
     * @param liveId
     */
    public void shareLiveDirect(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // ShareUrlCallback posts the reply's object as the name field of a LiveNameResponse, so
        // subscribers to that event receive the share result from this method.
        new ShareUrlCallback(this).postSigned("share", "shareLive", params);
    }

    /**
     * 获取直播内秒答排名
     *
     * @param liveId
     */
    public void getQuizRankInLive(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        // Goes to the quiz endpoint with the live id under liveId; QuizRankCallback posts the
        // ranking as a LiveQuizRankResponse.
        new QuizRankCallback(this).postSigned("quiz", "getQuizRankInLive", params);
    }

    /**
     * Requests the attachments of one live by liveId; PptCallback handles the reply.
     */
    public void getLiveAttachments(long liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", "" + liveId);
        new PptCallback(this).postSigned("live", "getLiveAttachments", params);
    }

}
