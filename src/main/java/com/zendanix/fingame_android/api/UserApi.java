/*
 * Builds the user-related server requests and caches user data on the device. Most instance
 * methods fill a string map of parameters, turning numbers into text and encrypting password and
 * security fields with CryptoUtil and ApiConfig.signSalt. They then hand the map to a new
 * callback, which posts it signed under the "user" module with the named method. Results come back
 * through those callbacks, never as return values. The static save and get methods keep models as
 * JSON strings in PrefsHelper under fixed keys, which LoadingCallback and UserInfoCallback write
 * to when replies arrive.
 */
package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import com.zendanix.fingame_android.model.user.HomeModel;
import com.zendanix.fingame_android.model.user.QuotationModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.model.user.UserTicketModel;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.CryptoUtil;
import com.zendanix.fingame_android.util.JsonUtil;
import com.zendanix.fingame_android.util.PrefsHelper;

import java.io.File;
import java.util.HashMap;

public class UserApi {

    /**
     * A single instance is created eagerly, and the private constructor stops others being made.
     * The static members need no instance at all.
     */
    private static UserApi instance = new UserApi();

    private UserApi() {

    }

    public static UserApi getInstance() {
        return instance;
    }


    /**
     * Stores the model as JSON under "homepage_data". A null model passes null instead of JSON,
     * the way clearUserCache does for the ticket and user info.
     */
    public static void saveHomeModel(HomeModel model) {
        PrefsHelper.putString("homepage_data", model != null ? JsonUtil.toJson(model) : null);
    }

    /**
     * Called by LoadingCallback with the quotation from the loading reply; getQuotation reads it
     * back.
     */
    public static void saveQuotation(QuotationModel model) {
        PrefsHelper.putString("quotation", model != null ? JsonUtil.toJson(model) : null);
    }

    /**
     * Called by UserInfoCallback on a zero status, and by clearUserCache with null.
     */
    public static void saveUserInfo(UserInfoModel model) {
        PrefsHelper.putString("user_info", model != null ? JsonUtil.toJson(model) : null);
    }

    /**
     * Stores the ticket as JSON under "user_ticket"; clearUserCache passes null here.
     */
    public static void saveUserTicket(UserTicketModel ticket) {
        PrefsHelper.putString("user_ticket", ticket != null ? JsonUtil.toJson(ticket) : null);
    }


    /**
     * Returns null when the stored string is null or empty, since TextUtils.isEmpty is true for
     * both. Otherwise the JSON is parsed back into a ticket.
     */
    public static UserTicketModel getUserTicket() {
        String str = PrefsHelper.getString("user_ticket");
        if(!TextUtils.isEmpty(str)) {
            return JsonUtil.fromJson(str, UserTicketModel.class);
        }
        return null;
    }



    /**
     * Uses the same read pattern as getUserTicket, for the "homepage_data" key.
     */
    public static HomeModel getHomeModel() {
        String str = PrefsHelper.getString("homepage_data");
        if(!TextUtils.isEmpty(str)) {
            return JsonUtil.fromJson(str, HomeModel.class);
        }
        return null;
    }

    /**
     * Reads back what LoadingCallback saved, or returns null when the stored string is null or
     * empty.
     */
    public static QuotationModel getQuotation() {
        String str = PrefsHelper.getString("quotation");
        if(!TextUtils.isEmpty(str)) {
            return JsonUtil.fromJson(str, QuotationModel.class);
        }
        return null;
    }

    /**
     * Reads back what UserInfoCallback saved, or returns null when the stored string is null or
     * empty.
     */
    public static UserInfoModel getUserInfo() {
        String str = PrefsHelper.getString("user_info");
        if(!TextUtils.isEmpty(str)) {
            return JsonUtil.fromJson(str, UserInfoModel.class);
        }
        return null;
    }

    //清空缓存的用户信息
    public static void clearUserCache() {
        // Only the ticket, the user info and the live pass count are reset. The cached quotation
        // and homepage data stay in place.
        UserApi.saveUserTicket(null);
        UserApi.saveUserInfo(null);
        LiveApi.getInstance().saveLivePassCount(0);
    }

    /**
     * Sends an empty parameter map. AccountListCallback, which is given this instance, handles the
     * reply.
     */
    public void getAccounts() {
        HashMap<String, String> params = new HashMap();

        new AccountListCallback(this).postSigned("user", "getAccouts", params);
    }

    public void checkVersion(int version) {
        HashMap<String, String> params = new HashMap();
        // Concatenating with an empty string turns the int into decimal text, so version 12 is
        // sent as "12". Every numeric parameter in this class is sent the same way.
        params.put("version", version + "");

        new VersionCheckCallback(this).postSigned("user", "versionCheck", params);
    }

    public void logout() {
        HashMap<String, String> params = new HashMap();

        new LogoutCallback(this).postSigned("user", "userLogout", params);
    }

    public void setEmail(String email) {
        HashMap<String, String> params = new HashMap();
        params.put("newEmail", email);

        // SetEmailCallback handles the reply and posts a RefreshRequest event.
        new SetEmailCallback().postSigned("user", "setUserEmail", params);
    }

    public void setTelNo(String cellphone, String code) {
        HashMap<String, String> params = new HashMap();
        params.put("newTelNo", cellphone);
        params.put("code", code);

        // The new number and its verification code go in one request. SetTelNoCallback posts the
        // outcome as a SignRequest.
        new SetTelNoCallback().postSigned("user", "setUserTelNo", params);
    }

    public void setNickName(String nickName) {
        HashMap<String, String> params = new HashMap();
        params.put("nickName", nickName);

        new SetNickNameCallback().postSigned("user", "setUserNickName", params);
    }

    public void setPersonality(int authorInfoShowFlg, int fromFlg) {
        HashMap<String, String> params = new HashMap();
        params.put("authorInfoShowFlg", authorInfoShowFlg + "");
        params.put("fromFlg", fromFlg + "");

        // setAuthorPersonality calls the same server method, but sends only authorInfoShowFlg and
        // uses ProfileEditCallback instead of ProfileCallback.
        new ProfileCallback(this).postSigned("user", "setUserPersonality", params);
    }

    /**
     * 设置出生年
     */
    public void setBirthYear(int birthYear) {
        HashMap<String, String> params = new HashMap();
        params.put("birthYear", birthYear + "");

        // SetBirthYearCallback turns the reply into a LogoutRequest event.
        new SetBirthYearCallback().postSigned("user", "setUserBirthYear", params);
    }

    /**
     * 获得安全问题
     */
    public void getSecurityQuestions() {
        HashMap<String, String> params = new HashMap<>();

        new SecurityQuestionCallback(this).postSigned("user", "getSecurityQues", params);
    }

    /**
     * 加载启动信息
     */
    public void loadHomeData() {
        HashMap<String, String> params = new HashMap();

        // LoadingCallback handles the reply, caching the quotation through saveQuotation before it
        // posts its event.
        new LoadingCallback().postSigned("user", "loading", params);
    }

    /**
     * 使用密码登录
     */
    public void loginWithPassword(String userAccount, String password, String channel) {
        HashMap<String, String> params = new HashMap();
        params.put("userAccount", userAccount);
        // Only the output of CryptoUtil.encrypt goes into the map, never the plain password. The
        // same call is used for every password and security field in this class.
        params.put("password", CryptoUtil.encrypt(password, ApiConfig.signSalt));
        params.put("channel", channel);
        // The fixed "_appId" entry is also sent by loginWithCode and bindPushToken, but not by
        // wxLogin.
        params.put("_appId", "android");

        new TicketLoginCallback(this).postSigned("user", "userLoginWithPassword", params);
    }


    /**
     * 微信登录
     *
     * @param wxExtraInfo 微信额外参数
     */
    public void wxLogin(String wxExtraInfo, String channel) {
        HashMap<String, String> params = new HashMap();
        params.put("wxExtraInfo", wxExtraInfo);
        params.put("channel", channel);

        new WxLoginCallback(this).postSigned("user", "wxLogin", params);
    }

    /**
     * 发送手机验证码
     *
     * @param cellphone 手机号
     */
    public void sendCode(String cellphone, int type, boolean isRegister) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("type", type + "");

        // The isRegister flag is not sent to the server. It only selects the event
        // SendCodeCallback posts: CancelRequest when true, ReportRequest when false.
        new SendCodeCallback(isRegister).postSigned("user", "sendCode", params);
    }

    /**
     * 通过验证码重置用户密码
     */
    public void resetPasswordByCode(String userAccount, String code, String newP) {
        HashMap<String, String> params = new HashMap();
        params.put("userAccount", userAccount);
        params.put("code", code);
        // Uses the same server method as resetPassword, but this variant adds the verification
        // code and hands the reply to SettingsCallback instead of UpdateCallback.
        params.put("newPassword", CryptoUtil.encrypt(newP, ApiConfig.signSalt));

        new SettingsCallback(this).postSigned("user", "resetUserPassword", params);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String userAccount, String newPass) {
        HashMap<String, String> params = new HashMap();
        params.put("userAccount", userAccount);
        params.put("newPassword", CryptoUtil.encrypt(newPass, ApiConfig.signSalt));

        new UpdateCallback(this).postSigned("user", "resetUserPassword", params);
    }

    /**
     * 使用手机验证码登录
     */
    public void loginWithCode(String cellphone, String code, String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("code", code);
        params.put("channel", channel);
        params.put("_appId", "android");

        new TicketSessionCallback(this).postSigned("user", "userLoginWithCode", params);
    }

    public void setUserHeadImg(File file) {
        // Unlike the other requests, this uploads the file itself through uploadImage rather than
        // posting a signed parameter map. SetHeadImgCallback posts the result as a SyncRequest.
        new SetHeadImgCallback().uploadImage("user", "setUserHeadImg", file);
    }

    /**
     * 绑定推送token
     */
    public void bindPushToken(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("_appId", "android");

        new ExtraCallback(this).postSigned("user", "bindPushToken", params);
    }

    /**
     * 更新用户性别
     */
    public void setUserSex(int sex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", sex + "");

        new SetSexCallback().postSigned("user", "setUserSex", params);
    }

    /**
     * 扫一扫登录app
     */
    public void loginByScan(String randomVal, int fromFlg, String uuid) {
        HashMap<String, String> params = new HashMap();
        params.put("randomVal", randomVal);
        params.put("fromFlg", fromFlg + "");

        // The uuid is optional: a null or empty value leaves the key out of the map entirely,
        // rather than sending an empty string.
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        new OpCallback(this).postSigned("user", "loginByScan", params);
    }

    /**
     * 获取推荐统计
     */
    public void getReferenceStatistic() {
        HashMap<String, String> params = new HashMap<>();

        new ReferenceCallback(this).postSigned("user", "getReferenceStatistic", params);
    }

    /**
     * 分页获取推荐明细
     *
     * @param pageNo   当前页
     * @param pageSize 当前页长度
     */
    public void getReferralDetails(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        // Both paging values are sent as decimal text, so page 2 with size 20 sends pageNo "2" and
        // pageSize "20". No range check is done here.
        params.put("pageSize", pageSize + "");

        new ReferenceDetailCallback(this).postSigned("user", "getReferralDetails", params);
    }

    /**
     * 完善微信信息
     */
    public void completeWxInfo(long wxuId, String cellphone, String code, String channel) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent under the key "uId" and the code under "verifyCode", not the "code" key
        // the other methods use.
        params.put("uId", wxuId + "");
        params.put("cellphone", cellphone);
        params.put("verifyCode", code);
        params.put("channel", channel);

        new WxCompleteCallback(this).postSigned("user", "appWxCompleteInfo", params);
    }

    /**
     * 获取自己的用户信息
     */
    public void getUserInfoDetail() {
        HashMap<String, String> params = new HashMap<>();
        // UserInfoCallback handles the reply. On status zero it saves the info, so getUserInfo can
        // return it later.
        new UserInfoCallback().postSigned("user", "getUserInfo", params);
    }

    /**
     * 获取作者信息
     */
    public void getAuthorInfo(int fromFlag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fromFlg", fromFlag + "");

        new AuthorDetailCallback(this).postSigned("user", "getAuthorInfo", params);
    }

    /**
     * 更新用户分类
     */
    public void setCategories(String categories) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categories", categories + "");

        new SetCategoriesCallback().postSigned("user", "setUserCategories", params);
    }

    /**
     * 校验手机号和验证码
     */
    public void checkCellphone(String cellphone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("cellphone", cellphone);

        new PasswordCallback(this).postSigned("user", "checkCellphone", params);
    }

    /**
     * 设置用户初始信息
     */
    public void setInitInfo(String referralCode, String password, String nickName) {
        HashMap<String, String> params = new HashMap<>();

        // Each of the three fields is added only when non-empty, so the server gets just the
        // values the caller supplied. With all three empty, the map is sent with no entries.
        if (!TextUtils.isEmpty(referralCode)) {
            params.put("referralCode", referralCode);
        }

        if (!TextUtils.isEmpty(password)) {
            // The password is encrypted only when one was given.
            params.put("password", CryptoUtil.encrypt(password, ApiConfig.signSalt));
        }

        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }

        new InitInfoCallback().postSigned("user", "setUserInitInfo", params);
    }

    /**
     * 随机获取昵称
     */
    public void randomNickname() {
        HashMap<String, String> params = new HashMap<>();

        // NicknameCallback posts the returned nickname as the text of a StringHolder event.
        new NicknameCallback().postSigned("user", "randomNickname", params);
    }

    /**
     * 更新用户名片展示控制
     */
    public void setAuthorPersonality(int authorInfoShowFlag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("authorInfoShowFlg", authorInfoShowFlag + "");

        new ProfileEditCallback(this).postSigned("user", "setUserPersonality", params);
    }

    /**
     * 验证安全问题回答
     */
    public void checkSecurityAnswer(String answer) {
        HashMap<String, String> params = new HashMap<>();
        // The answer is encrypted like a password before it is sent.
        params.put("answer", CryptoUtil.encrypt(answer, ApiConfig.signSalt));

        new FeedbackCallback(this).postSigned("user", "checkSecurityAnswer", params);
    }

    /**
     * 用户实名认证
     */
    public void setIdCardInfo(String name, String idCard) {
        HashMap<String, String> params = new HashMap<>();
        params.put("realName", name);
        params.put("idCardNo", idCard);

        new BindCallback(this).postSigned("user", "setUserIdCardInfo", params);
    }

    /**
     * 获取安全信息
     */
    public void getSecurityInfo() {
        HashMap<String, String> params = new HashMap<>();

        // SecurityInfoCallback attaches the info to its event only on status zero.
        new SecurityInfoCallback().postSigned("user", "getSecurityInfo", params);
    }

    /**
     * 验证安全密码
     */
    public void checkSecurityPassword(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", CryptoUtil.encrypt(password, ApiConfig.signSalt));

        new GenericCallback(this).postSigned("user", "checkSecurityPassword", params);
    }

    /**
     * 设置安全信息
     */
    public void setSecurityInfo(String newPass, String question, String answer, int resetFlag) {
        HashMap<String, String> params = new HashMap<>();
        // All three strings, including the question text, are encrypted before going into the map.
        // resetFlag is sent as plain decimal text.
        newPass = CryptoUtil.encrypt(newPass, ApiConfig.signSalt);
        answer = CryptoUtil.encrypt(answer, ApiConfig.signSalt);
        question = CryptoUtil.encrypt(question, ApiConfig.signSalt);

        params.put("payPassword", newPass);
        params.put("question", question);
        params.put("answer", answer);
        params.put("resetFlg", resetFlag + "");

        new AccountCallback(this).postSigned("user", "setSecurityInfo", params);
    }

    /**
     * 设置作者头衔
     */
    public void setAuthorTitle(String authorTitle) {
        HashMap<String, String> params = new HashMap<>();
        params.put("authorTitle", authorTitle);

        new AdCallback(this).postSigned("user", "setAuthorInfo", params);
    }

    /**
     * 获取用户首页
     */
    public void getUserHome() {
        HashMap<String, String> params = new HashMap<>();
        new HomeCallback(this).postSigned("user", "getUserHome", params);
    }

    /**
     * 获得作者名片
     */
    public void getAuthorProfile() {
        HashMap<String, String> params = new HashMap<>();
        // Calls the same server method as getAuthorInfo, but without a fromFlg parameter, and
        // AuthorInfoCallback2 handles the reply.
        new AuthorInfoCallback2(this).postSigned("user", "getAuthorInfo", params);
    }

    /**
     * 查看VIP卡信息
     */
    public void getVipCardInfo() {
        HashMap<String, String> params = new HashMap<>();
        new VipCardCallback(this).postSigned("user", "getVipCardInfo", params);
    }

}
