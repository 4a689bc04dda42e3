/*
 * Holds one shared QuizService that builds request parameters for quiz and PK calls and keeps a
 * few preference-backed values. Each request method fills a new HashMap of string values, creates
 * the callback that matches the request and calls postSigned on it. The call passes a group name
 * ("quiz" or "userPk"), an action name and the map. Results never return to the caller; the
 * callback posts an event to the default EventBus, so a caller subscribes to that callback's event
 * type. The flag and category getters and setters go straight to PrefsHelper and keep no state in
 * the object.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.util.PrefsHelper;
import java.util.HashMap;

public class QuizService {

	/**
	 * Created eagerly when the class loads. With the private constructor, getInstance always
	 * returns this same object.
	 */
	private static QuizService instance = new QuizService();

	private QuizService() {

	}

	public static QuizService getInstance() {

		return instance;

	}

	/**
	 * 猜答案开始游戏
	 */
	public void beginQuiz(int catId) {

		// catId -1 means the key is left out of the map rather than sent as "-1".
		HashMap<String, String> p = new HashMap<String, String>();
		if (-1 != catId) {
			p.put("catId", catId + "");
		}

		// A new callback is made per request and holds this service. The reply arrives as an event
		// from the callback, not as a return value.
		QuizBeginCallback callback = new QuizBeginCallback(this);
		callback.postSigned("quiz", "begin2", p);

	}

	/**
	 * 保存状态
	 */
	public void saveQuizState(int catId, int money, int level) {

		// Shares the "cat_Id" key with setCatId and getCatId, so the last of either write wins.
		PrefsHelper.putInt("cat_Id", catId);
		PrefsHelper.putInt("money", money);
		PrefsHelper.putInt("level", level);
	}

	/**
	 * 获取当前题目
	 */
	public void fetchQuiz(int catId, int difficultLevel, int betMoney,
			int couponId) {

		// All four values are sent as given, including -1 or 0, with no sentinel checks, unlike
		// beginQuiz.
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("catId", catId + "");
		p.put("difficultLevel", difficultLevel + "");
		p.put("betMoney", betMoney + "");
		p.put("couponId", couponId + "");

		QuizFetchCallback callback = new QuizFetchCallback(this);
		callback.postSigned("quiz", "fetch", p);

	}

	/**
	 * 猜答案开始游戏
	 */
	public void beginQuizByWay(int comeFrom, String extraInfo) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("comeFrom", comeFrom + "");
		// Concatenating with "" turns a null extraInfo into the string "null".
		p.put("extraInfo", extraInfo + "");

		QuizBeginByWayCallback callback = new QuizBeginByWayCallback(this);
		callback.postSigned("quiz", "beginByWay", p);

	}

	/**
	 * 开始游戏(Y/N)
	 */
	public void fetchQuiz2YN(int catId, String quizUuid, int betMoney) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("catId", catId + "");
		// A null quizUuid is omitted from the map.
		if (quizUuid != null) {
			p.put("quizUuid", quizUuid);
		}
		p.put("betMoney", betMoney + "");

		// The bet is also handed to the callback, so it can rebuild a quiz model with it on status
		// -12580.
		QuizFetch2YNCallback callback = new QuizFetch2YNCallback(this, betMoney);
		callback.postSigned("quiz", "fetch2YN", p);

	}

	/**
	 * 开始游戏
	 */
	public void fetchQuiz2(int catId, String quizUuid, int betMoney,
			int couponId, int hideFlg) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("catId", catId + "");
		// quizUuid is put as given, so a null stays null in the map; fetchQuiz2YN drops it
		// instead.
		p.put("quizUuid", quizUuid);
		p.put("betMoney", betMoney + "");
		p.put("couponId", couponId + "");
		// hideFlg -1 leaves the key out of the map.
		if (hideFlg != -1) {
			p.put("hideFlg", hideFlg + "");
		}

		QuizFetch2Callback callback = new QuizFetch2Callback(this, betMoney);
		callback.postSigned("quiz", "fetch2", p);

	}

	/**
	 * 按来源取题
	 */
	public void fetchQuizByWay(int comeFrom, String extraInfo, String quizUuid,
			String couponId, int betMoney) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("comeFrom", comeFrom + "");
		// extraInfo goes in unchanged, while quizUuid and couponId pass through + "" and so become
		// "null" when null. betMoney is not put in the map; it only goes to the callback.
		p.put("extraInfo", extraInfo);
		p.put("quizUuid", quizUuid + "");
		p.put("couponId", couponId + "");

		QuizFetchCallback2 callback = new QuizFetchCallback2(this, betMoney);
		callback.postSigned("quiz", "fetchByWay", p);

	}

	/**
	 * 请求支付答案
	 * 
	 * @param quizId
	 *            题ID
	 */
	public void payForAnswer(long quizId) {

		HashMap<String, String> p = new HashMap<String, String>();
		// The quiz id is sent under the key "id" here. judgeQuiz2YN and correctQuiz use
		// "instanceId", and the detail and offline calls use "quizId".
		p.put("id", quizId + "");

		QuizAnswerCheckCallback callback = new QuizAnswerCheckCallback(this);
		callback.postSigned("quiz", "payForAnswer", p);

	}

	/**
	 * 判断Y/N猜答
	 * 
	 * @param quizId
	 *            题ID
	 * @param answer
	 *            答案
	 */
	public void judgeQuiz2YN(long quizId, int answer) {

		HashMap<String, String> p = new HashMap<String, String>();
		// quizId travels under "instanceId" for this action.
		p.put("instanceId", quizId + "");
		p.put("answer", answer + "");

		QuizJudge2YNCallback callback = new QuizJudge2YNCallback(this);
		callback.postSigned("quiz", "judge2YN", p);

	}

	/**
	 * 请求PK用户列表
	 * 
	 * @param pkId
	 *            PK的ID
	 */
	public void listPkUsers(long pkId, int pageNo, int pageSize) {

		// pageNo and pageSize go to the server unchanged; no range checks are made.
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("pkId", pkId + "");
		p.put("pageNo", pageNo + "");
		p.put("pageSize", pageSize + "");

		PkUsersCallback callback = new PkUsersCallback(this);
		callback.postSigned("userPk", "listUsers", p);

	}

	/**
	 * 同意pk
	 * 
	 * @param pkId
	 *            PK的ID
	 */
	public void acceptPk(long pkId, int catId, int difficultLevel,
			double betMoney) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("pkId", pkId + "");
		// As in beginQuiz, catId -1 drops the key.
		if (-1 != catId) {
			p.put("catId", catId + "");
		}
		p.put("difficultLevel", difficultLevel + "");
		// betMoney is a double, so a value of 5 is sent as "5.0".
		p.put("betMoney", betMoney + "");

		AcceptPkCallback callback = new AcceptPkCallback(this);
		callback.postSigned("quiz", "acceptPk", p);

	}

	/**
	 * 反馈问题
	 * 
	 * 
	 * @param quizId
	 *            题ID
	 * @param correctContent
	 *            反馈内容
	 */
	public void correctQuiz(long quizId, String correctContent) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("instanceId", quizId + "");
		p.put("correctContent", correctContent);

		QuizAnswerCallback callback = new QuizAnswerCallback(this);
		callback.postSigned("quiz", "correctQuiz", p);

	}

	public void setPlayed(boolean played) {
		// Stored under "is_played" and read back by isPlayed.
		PrefsHelper.putBoolean("is_played", played);
	}

	/**
	 * 刷新
	 */
	public void refreshQuiz(int catId) {

		HashMap<String, String> p = new HashMap<String, String>();
		// catId is always sent here, -1 included.
		p.put("catId", catId + "");

		QuizBeginSecondCallback callback = new QuizBeginSecondCallback(this);
		callback.postSigned("quiz", "refresh", p);

	}

	/**
	 * 用户问题列表（结果由各自的回调分发）
	 */
	public void listUpQuizzes(int type, int pageNo, int pageSize) {
		// Uses the same action and parameters as listUpQuizzesPaged, listUserQuizzes and
		// listUserQuizzesAll. Only the callback, and so the event type posted, differs; this one
		// yields a QuizListCountResponse.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");

		QuizMyAddListCallback callback = new QuizMyAddListCallback(this);
		callback.postSigned("quiz", "userUpQuizList", params);
	}

	/**
	 * 刷新
	 */
	public void refreshQuizByWay(int comeFrom, String extraInfo) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("comeFrom", comeFrom + "");
		// Same null-to-"null" conversion of extraInfo as beginQuizByWay.
		p.put("extraInfo", extraInfo + "");

		QuizRefreshByWayCallback callback = new QuizRefreshByWayCallback(this);
		callback.postSigned("quiz", "refreshByWay", p);

	}

	/**
	 * 问题详情
	 */
	public void getUserQuizDetail(long quizId) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("quizId", quizId + "");

		UserQuizDetailCallback callback = new UserQuizDetailCallback(this);
		callback.postSigned("quiz", "getUserQuizDetail", params);
	}

	public boolean isPlayed() {
		return PrefsHelper.getBoolean("is_played");
	}

	public int getCatId() {

		// Returns the catId last saved by setCatId or saveQuizState under "cat_Id".
		return PrefsHelper.getInt("cat_Id");
	}

	public void setCatId(int catId) {

		PrefsHelper.putInt("cat_Id", catId);
	}

	/**
	 * 用户问题列表（结果由各自的回调分发）
	 */
	public void listUpQuizzesPaged(int type, int pageNo, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");

		// The reply is posted as a QuizListPagedResponse carrying quizzes and total.
		QuizUpListCallback callback = new QuizUpListCallback(this);
		callback.postSigned("quiz", "userUpQuizList", params);
	}

	/**
	 * 问题下架
	 */
	public void offlineQuizByUser(long quizId) {

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("quizId", quizId + "");

		OfflineQuizCallback callback = new OfflineQuizCallback(this);
		callback.postSigned("quiz", "offlineQuizByUser", p);

	}

	/**
	 * 关闭每日一题
	 */
	public void closeDailyFreeQuiz() {

		// No parameters are needed, but an empty map is still passed to postSigned.
		HashMap<String, String> p = new HashMap<String, String>();

		CloseDailyFreeQuizCallback callback = new CloseDailyFreeQuizCallback(
				this);
		callback.postSigned("quiz", "closeDailyFreeQuiz", p);

	}

	/**
	 * 开始游戏Y/N
	 * 
	 * @param catId
	 *            话题ID
	 */
	public void beginQuiz2YN(int catId) {

		HashMap<String, String> p = new HashMap<String, String>();
		// Here 0, not -1, is the value that omits catId.
		if (0 != catId) {
			p.put("catId", catId + "");
		}

		QuizBegin2YNCallback callback = new QuizBegin2YNCallback(this);
		callback.postSigned("quiz", "begin2YN", p);

	}

	/**
	 * 用户问题列表
	 */
	public void listUserQuizzes(int type, int pageNo, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");

		// The reply is posted as a QuizListResponse carrying quizzes only.
		QuizListSimpleCallback callback = new QuizListSimpleCallback(this);
		callback.postSigned("quiz", "userUpQuizList", params);
	}

	/**
	 *  超时Y/N
	 * 
	 * @param quizId
	 *            题ID
	 */
	public void setQuizTimeout2YN(long quizId) {

		HashMap<String, String> p = new HashMap<String, String>();
		// Sent under "id", as payForAnswer does.
		p.put("id", quizId + "");

		SetTimeoutCallback callback = new SetTimeoutCallback(this);
		callback.postSigned("quiz", "setAsTimeout2YN", p);

	}



	/**
	 * 开始游戏(Y/N)
	 */
	public void fetchDefaultQuiz2YN() {

		HashMap<String, String> p = new HashMap<String, String>();
		// Both values are fixed at 0. The reply comes back through DefaultFetch2YNCallback as a
		// QuizSubmitResponse rather than a QuizRecordResponse, so it does not reach fetchQuiz2YN's
		// subscribers.
		p.put("catId", "" + 0);
		p.put("betMoney", "" + 0);

		DefaultFetch2YNCallback callback = new DefaultFetch2YNCallback(this);
		callback.postSigned("quiz", "fetch2YN", p);

	}

	/**
	 * 用户问题列表（结果由各自的回调分发）
	 */
	public void listUserQuizzesAll(int type, int pageNo, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");

		// The reply is posted as a QuizListAltResponse carrying quizzes only.
		QuizListPlainCallback callback = new QuizListPlainCallback(this);
		callback.postSigned("quiz", "userUpQuizList", params);
	}
	
	
	public void getPkDetail(long pkId) { //PK详情

		HashMap<String, String> params = new HashMap<String, String>();
		// Goes to the "userPk" group, as listPkUsers does; the other requests use "quiz".
		params.put("pkId", pkId + "");

		PkDetailCallback callback = new PkDetailCallback(this);
		callback.postSigned("userPk", "detail", params);
	}

	
}
