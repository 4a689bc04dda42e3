// Stand-in for the app's server: the user, message, userCoupon and share controllers.
package server;

import static server.FakeServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.CryptoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class UserActions {

    static void register() {
        on("user/loading", r -> {
            List<JsonObject> shown = where("quotations", "status", 1);
            JsonObject q = shown.isEmpty() ? null : shown.get((int) (now() / 86400000L % shown.size()));
            return o("quotation", q);
        });
        on("user/versionCheck", r -> {
            JsonObject v = db.getAsJsonObject("version");
            int mine = r.num("version", 0);
            int up = mine < i(v, "minVersionCode") ? 2 : mine < i(v, "versionCode") ? 1 : 0;
            return o("upStatus", up, "upDescription", up == 0 ? "" : s(v, "upDescription"),
                    "downloadUrl", s(v, "downloadUrl"));
        });

        // ---- sign in
        on("user/sendCode", r -> {
            String phone = phone(r.str("cellphone"));
            int type = r.num("type", 0);
            JsonObject owner = find("users", "cellphone", phone);
            if (type == 1 && owner == null) {
                throw new Fail(-1, "该手机号尚未注册");
            }
            if (type == 2 && owner != null) {
                throw new Fail(-1, "该手机号已被其他账号绑定");
            }
            smsCodes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });
        on("user/userLoginWithCode", r -> {
            String phone = phone(r.str("cellphone"));
            code(phone, r.str("code"));
            JsonObject u = find("users", "cellphone", phone);
            if (u == null) {
                u = newUser(phone, r.str("channel"));
            }
            return login(u);
        });
        on("user/userLoginWithPassword", r -> {
            JsonObject u = find("users", "cellphone", r.str("userAccount", ""));
            if (u == null || s(u, "password") == null || !s(u, "password").equals(plain(r, "password"))) {
                throw new Fail(-1, "账号或密码错误");
            }
            return login(u);
        });
        on("user/wxLogin", r -> {
            JsonObject wx = wxIdentity(r.need("wxExtraInfo", "微信授权信息为空"));
            JsonObject u = find("users", "wxId", s(wx, "wxId"));
            if (u == null) {
                JsonObject pending = find("wxPending", "wxId", s(wx, "wxId"));
                if (pending == null) {
                    pending = insert("wxPending", wx);
                    pending.addProperty("uId", newId());
                }
                return o("needBindPhone", 1, "uId", l(pending, "uId"), "isNewUser", 1);
            }
            JsonObject m = login(u);
            m.addProperty("needBindPhone", 0);
            m.addProperty("uId", l(u, "userId"));
            return m;
        });
        on("user/appWxCompleteInfo", r -> {
            JsonObject pending = get("wxPending", "uId", r.str("uId"), "微信授权已过期，请重新授权");
            String phone = phone(r.str("cellphone"));
            code(phone, r.str("verifyCode"));
            JsonObject u = find("users", "cellphone", phone);
            if (u == null) {
                u = newUser(phone, r.str("channel"));
                u.addProperty("nickName", s(pending, "nickName"));
                u.addProperty("headImg", s(pending, "headImg"));
            }
            u.addProperty("wxId", s(pending, "wxId"));
            t("wxPending").remove(pending);
            return login(u);
        });
        on("user/checkCellphone", r -> {
            String phone = phone(r.str("cellphone"));
            get("users", "cellphone", phone, "该手机号尚未注册");
            code(phone, r.str("code"));
            smsCodes.put("verified:" + phone, "" + now());
            return null;
        });
        on("user/resetUserPassword", r -> {
            String phone = r.str("userAccount", "");
            JsonObject u = get("users", "cellphone", phone, "该手机号尚未注册");
            if (r.str("code", null) != null) {
                code(phone, r.str("code"));
            } else if (smsCodes.remove("verified:" + phone) == null) {
                throw new Fail(-1, "请先验证手机号");
            }
            String pass = plain(r, "newPassword");
            if (pass.length() < 6) {
                throw new Fail(-1, "密码不能少于6位");
            }
            u.addProperty("password", pass);
            return null;
        });
        on("user/setUserInitInfo", r -> {
            JsonObject u = r.user;
            String ref = r.str("referralCode", null);
            if (ref != null) {
                JsonObject referrer = find("users", "referralCode", ref);
                if (referrer == null || referrer == u) {
                    throw new Fail(-1, "推荐码不存在");
                }
                u.addProperty("referrerId", l(referrer, "userId"));
            }
            if (r.str("password", null) != null) {
                String pass = plain(r, "password");
                if (pass.length() < 6) {
                    throw new Fail(-1, "请输入超过6位密码");
                }
                u.addProperty("password", pass);
            }
            if (r.str("nickName", null) != null) {
                u.addProperty("nickName", r.str("nickName"));
            }
            u.addProperty("isNewUser", 0);
            return null;
        });
        on("user/randomNickname", r -> {
            JsonArray a = db.getAsJsonArray("nicknameParts");
            JsonArray first = a.get(0).getAsJsonArray(), second = a.get(1).getAsJsonArray();
            return first.get(RANDOM.nextInt(first.size())).getAsString()
                    + second.get(RANDOM.nextInt(second.size())).getAsString() + (100 + RANDOM.nextInt(900));
        });
        on("user/userLogout", r -> {
            sessions.values().removeIf(session -> same(session.get("userId"), r.uid()));
            return null;
        });
        on("user/bindPushToken", r -> {
            r.user.addProperty("pushToken", r.str("token", ""));
            return null;
        });

        // ---- home and profile
        on("user/getUserHome", r -> {
            JsonObject u = r.user;
            JsonObject balance = MoneyActions.balance(u);
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject m : where("messages", "toId", r.uid())) {
                if (i(m, "status") == 0 && i(m, "deleted") == 0) {
                    unread.add(m);
                }
            }
            return o("userInfo", userInfo(u), "totalAmount", d(balance, "totalAmount"),
                    "crazyCoin", i(u, "crazyCoin"), "couponCnt", MoneyActions.usableCoupons(u).size(),
                    "instanceAllowedTime", QuizActions.secondsLeft(u, false),
                    "yesOrNoAllowedTime", QuizActions.secondsLeft(u, true),
                    "selectedCatId", i(u, "lastSelectedCatId"), "banners", t("banners"),
                    "yesOrNoPerformance", QuizActions.performance(u, true),
                    "caseQuizPerformance", QuizActions.performance(u, false),
                    "fcoursePerformance", CourseActions.coursePerformance(u),
                    "living", LiveActions.liveModel(LiveActions.current(), u),
                    "noReadMessageCnt", unread.size());
        });
        on("user/getUserInfo", r -> userInfo(r.user));
        on("user/setUserNickName", r -> set(r, "nickName", r.need("nickName", "昵称不能为空")));
        on("user/setUserEmail", r -> {
            String email = r.need("newEmail", "邮箱不能为空");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(-1, "请输入正确的邮箱格式");
            }
            return set(r, "email", email);
        });
        on("user/setUserSex", r -> {
            int sex = r.num("sex", 0);
            if (sex < 1 || sex > 3) {
                throw new Fail(-1, "性别参数错误");
            }
            return set(r, "sex", sex);
        });
        on("user/setUserBirthYear", r -> {
            int year = r.num("birthYear", 0);
            if (year < 1900 || year > 2100) {
                throw new Fail(-1, "请选择一个年份");
            }
            return set(r, "birthYear", year);
        });
        on("user/setUserCategories", r -> {
            JsonArray cats = new JsonArray();
            for (String id : split(r.str("categories", ""))) {
                get("categories", "id", id, "领域不存在: " + id);
                cats.add(Long.parseLong(id));
            }
            if (cats.size() == 0) {
                throw new Fail(-1, "请至少选择一个关注领域");
            }
            return set(r, "categories", cats);
        });
        on("user/setAuthorInfo", r -> {
            String title = r.need("authorTitle", "职位不能为空");
            JsonObject author = find("authors", "userId", r.uid());
            if (author != null) {
                author.addProperty("authorTitle", title);
            }
            return set(r, "authorTitle", title);
        });
        on("user/setUserPersonality", r -> set(r, "authorShowFlg", r.num("authorInfoShowFlg", 0)));
        on("user/setUserHeadImg", r -> {
            if (r.files.isEmpty()) {
                throw new Fail(-1, "没有收到图片");
            }
            return set(r, "headImg", store(r, "headImg", r.uid()));
        });
        on("user/getAuthorInfo", r -> o("authorShowFlg", i(r.user, "authorShowFlg"), "author", authorOf(r.user)));
        on("user/loginByScan", r -> {
            String random = r.need("randomVal", "二维码无效");
            if (!random.matches("[0-9A-Za-z_-]{6,64}")) {
                throw new Fail(-1, "二维码无效");
            }
            insert("scanLogins", o("randomVal", random, "userId", r.uid(), "fromFlg", r.num("fromFlg", 0),
                    "uuid", r.str("uuid", ""), "createTime", now()));
            return null;
        });
        on("user/getVipCardInfo", r -> {
            JsonObject card = db.getAsJsonObject("vipCard");
            long expire = l(r.user, "vipExpireTime");
            return o("price", i(card, "price"), "discountPrice", i(card, "discountPrice"), "vipExpireTime", expire,
                    "status", expire == 0 ? -1 : expire > now() ? 0 : 1);
        });
        on("user/getReferenceStatistic", r -> {
            List<JsonObject> friends = where("users", "referrerId", r.uid());
            return o("referenceUserCnt", friends.size(), "referralBonus", d(r.user, "referralEarned"),
                    "referralCode", s(r.user, "referralCode"), "qrText", url("refer", s(r.user, "referralCode")));
        });
        on("user/getReferralDetails", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : where("users", "referrerId", r.uid())) {
                rows.add(o("userId", l(f, "userId"), "amount", d(f, "referralPaid"), "createTime", l(f, "createTime"),
                        "headImg", s(f, "headImg"), "nickName", s(f, "nickName"), "realName", s(f, "realName"),
                        "vipFlg", vip(f)));
            }
            return o("referenceUserCnt", rows.size(), "referralBonus", d(r.user, "referralEarned"),
                    "userDetailList", page(rows, r, 20));
        });

        // ---- security
        on("user/getSecurityInfo", r -> {
            JsonObject u = r.user;
            JsonObject service = db.getAsJsonObject("service");
            return o("realName", s(u, "realName"), "idCardNo", s(u, "idCardNo"), "telNo", s(u, "cellphone"),
                    "securityQuest", s(u, "securityQuest"), "accountList", a(u, "accounts"),
                    "extensionNumber", s(service, "extensionNumber"), "servicePhone", s(service, "servicePhone"),
                    "hasPayPassword", s(u, "payPassword") == null ? 0 : 1,
                    "hasLoginPassword", s(u, "password") == null ? 0 : 1);
        });
        on("user/getSecurityQues", r -> {
            String q = s(r.user, "securityQuest");
            if (q == null) {
                throw new Fail(-1, "尚未设置安全问题");
            }
            JsonObject service = db.getAsJsonObject("service");
            return o("question", CryptoUtil.encrypt(q, ApiConfig.signSalt),
                    "extensionNumber", s(service, "extensionNumber"), "servicePhone", s(service, "servicePhone"));
        });
        on("user/checkSecurityAnswer", r -> {
            if (!plain(r, "answer").equals(s(r.user, "securityAnswer"))) {
                throw new Fail(-1, "安全问题答案错误");
            }
            return null;
        });
        on("user/checkSecurityPassword", r -> {
            if (s(r.user, "payPassword") == null) {
                throw new Fail(-3, "请先设置提现密码");
            }
            if (!plain(r, "password").equals(s(r.user, "payPassword"))) {
                throw new Fail(-1, "提现密码错误");
            }
            return null;
        });
        on("user/setSecurityInfo", r -> {
            JsonObject u = r.user;
            String pass = plain(r, "payPassword"), q = plain(r, "question"), ans = plain(r, "answer");
            if (!pass.matches("(?=.*[A-Za-z])[A-Za-z0-9]{8,20}")) {
                throw new Fail(-1, "密码须为8-20位字母和数字");
            }
            if (q.isEmpty() || ans.isEmpty()) {
                throw new Fail(-1, "安全问题和答案不能为空");
            }
            if (r.num("resetFlg", 0) == 1) {
                if (!q.equals(s(u, "securityQuest")) || !ans.equals(s(u, "securityAnswer"))) {
                    throw new Fail(-1, "安全问题答案错误");
                }
            } else if (s(u, "payPassword") != null) {
                throw new Fail(-1, "已设置过提现密码");
            }
            u.addProperty("payPassword", pass);
            u.addProperty("securityQuest", q);
            u.addProperty("securityAnswer", ans);
            return null;
        });
        on("user/getAccouts", r -> o("accountList", a(r.user, "accounts"),
                "hasPayPassword", s(r.user, "payPassword") == null ? 0 : 1));
        on("user/setUserIdCardInfo", r -> {
            String name = r.need("realName", "姓名不能为空");
            String id = r.str("idCardNo", "").toUpperCase();
            if (!id.matches("\\d{17}[0-9X]")) {
                throw new Fail(-1, "身份证号码格式错误");
            }
            r.user.addProperty("realName", name);
            return set(r, "idCardNo", id);
        });
        on("user/setUserTelNo", r -> {
            String phone = phone(r.str("newTelNo"));
            if (phone.equals(s(r.user, "cellphone"))) {
                throw new Fail(-1, "不能绑定当前账号");
            }
            if (find("users", "cellphone", phone) != null) {
                throw new Fail(-1, "该手机号已被其他账号绑定");
            }
            code(phone, r.str("code"));
            return set(r, "cellphone", phone);
        });

        // ---- messages, coupons
        on("message/getMessageList", r -> {
            List<JsonObject> list = where("messages", "toId", r.uid());
            list.removeIf(m -> i(m, "deleted") == 1);
            list.sort((x, y) -> Long.compare(l(y, "createTime"), l(x, "createTime")));
            return page(list, r, 20);
        });
        on("message/getMessageDetail", r -> {
            JsonObject m = get("messages", "id", r.str("id"), "消息不存在");
            if (l(m, "toId") != r.uid()) {
                throw new Fail(-1, "消息不存在");
            }
            m.addProperty("status", 1);
            return m;
        });
        on("message/deleteMessage", r -> {
            List<String> ids = split(r.need("ids", "请选择要删除的信息"));
            for (JsonObject m : where("messages", "toId", r.uid())) {
                if (ids.contains(s(m, "id"))) {
                    // Kept for its detail: a push opens the message as it deletes it.
                    m.addProperty("deleted", 1);
                }
            }
            return null;
        });
        on("message/messageHasRead", r -> {
            for (JsonObject m : where("messages", "toId", r.uid())) {
                m.addProperty("status", 1);
            }
            return null;
        });
        on("userCoupon/list", r -> {
            List<JsonObject> list = where("coupons", "userId", r.uid());
            for (JsonObject c : list) {
                if (i(c, "status") == 0 && l(c, "expireTime") < now()) {
                    c.addProperty("status", -1);
                }
            }
            list.sort((x, y) -> Integer.compare(Math.abs(i(x, "status")), Math.abs(i(y, "status"))));
            return page(list, r, 20);
        });

        // ---- share: each answer is the page to share, checked against what it shows
        on("share/getReferUrl", r -> url("refer", s(r.user, "referralCode")));
        on("share/getCourseProtocolUrl", r -> url("courseProtocol", 1));
        on("share/shareQuiz", r -> url("quiz", QuizActions.instance(r, "instanceId").get("instanceId")));
        on("share/shareQuizStatistic", r -> url("quizStatistic", r.uid() + "&cats=" + r.str("catIds", "0")));
        on("share/shareUserQuizList", r -> url("userQuizzes", r.uid() + "&type=" + r.num("type", 0)));
        on("share/shareUserQuiz", r -> url("quiz", s(get("quizzes", "quizId", r.str("quizId"), "题目不存在"), "uuid")));
        on("share/shareUserPerformance", r -> url("batch", l(get("batches", "id", r.str("batchId"), "账本不存在"), "id")));
        on("share/shareIndexRecord", r -> url("guess", l(get("guessRecords", "recordId", r.str("recordId"), "记录不存在"), "recordId")));
        on("share/shareCourse", r -> url("course", s(CourseActions.course(r.str("uuid")), "uuid")));
        on("share/shareUserCourse", r -> url("course", s(CourseActions.course(r.str("uuid")), "uuid")));
        on("share/shareChapter", r -> url("chapter", l(get("chapters", "id", r.str("chapterId"), "专辑不存在"), "id")));
        on("share/shareLive", r -> url("live", l(get("lives", "id", r.str("liveId"), "直播不存在"), "id")
                + "&ref=" + s(r.user, "referralCode")));
        on("share/shareLiveCoupon", r -> {
            JsonObject c = get("coupons", "id", r.str("couponId"), "优惠券不存在");
            if (l(c, "userId") != r.uid()) {
                throw new Fail(-1, "优惠券不存在");
            }
            return url("liveCoupon", l(c, "id") + "&ref=" + s(r.user, "referralCode"));
        });
        on("share/succShareCallback", r -> {
            insert("shares", o("userId", r.uid(), "type", r.num("type", 0), "extraInfo", r.str("extraInfo", ""),
                    "createTime", now()));
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(-1, "请输入正确的手机号");
        }
        return phone;
    }

    /** Checks and uses up the code sent to this phone. */
    static void code(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(-1, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    static JsonObject newUser(String phone, String channel) {
        long id = newId();
        return insert("users", o("userId", id, "cellphone", phone, "nickName", "用户" + phone.substring(7),
                "headImg", "", "status", 0, "isNewUser", 1, "channel", channel, "createTime", now(),
                "referralCode", "FG" + id, "crazyCoin", 0, "cardVal", 0, "vipExpireTime", 0,
                "balance", o("mainMoney", 0, "bonusMoney", 0, "platformBonus", 0, "referralBonus", 0),
                "props", copy(db.get("newUserProps")), "categories", new JsonArray()));
    }

    /** Issues a ticket and secret: UserLoginModel {userPassport, isNewUser}. */
    static JsonObject login(JsonObject u) {
        if (i(u, "status") < 0) {
            throw new Fail(-141, "您的账户已被冻结，请联系客服");
        }
        String ticket = token(16), secret = token(8);
        sessions.put(ticket, o("userId", l(u, "userId"), "secret", secret));
        JsonObject m = o("isNewUser", i(u, "isNewUser"), "userPassport", o("userId", l(u, "userId"),
                "createTime", now(), "ticket", ticket, "userSecretKey", secret));
        // A user is new only on the login that creates them.
        u.addProperty("isNewUser", 0);
        return m;
    }

    static JsonObject wxIdentity(String exported) {
        JsonObject data;
        try {
            data = new JsonParser().parse(exported).getAsJsonObject();
        } catch (RuntimeException e) {
            data = new JsonObject();
        }
        String id = null;
        for (String k : Arrays.asList("unionid", "openid", "userID", "userId", "uid")) {
            if (id == null) {
                id = s(data, k);
            }
        }
        String nick = s(data, "nickname") != null ? s(data, "nickname") : s(data, "nickName");
        return o("wxId", id != null ? id : exported, "nickName", nick != null ? nick : "微信用户",
                "headImg", s(data, "icon") != null ? s(data, "icon") : s(data, "headimgurl"));
    }

    static int vip(JsonObject u) {
        return l(u, "vipExpireTime") > now() ? 1 : 0;
    }

    static JsonObject userInfo(JsonObject u) {
        // Every category, the user's own marked focusedFlg 1 (the profile and its editor read the flag).
        JsonArray cats = new JsonArray();
        for (JsonObject c : all("categories")) {
            JsonObject v = copy(c).getAsJsonObject();
            v.addProperty("focusedFlg", a(u, "categories").contains(j(l(c, "id"))) ? 1 : 0);
            cats.add(v);
        }
        return o("nickName", s(u, "nickName"), "headImg", s(u, "headImg"), "email", s(u, "email"),
                "birthYear", i(u, "birthYear"), "sex", i(u, "sex"), "authorTitle", s(u, "authorTitle"),
                "realName", s(u, "realName"), "vipFlg", vip(u), "vipExpireTime", l(u, "vipExpireTime"),
                "telNo", s(u, "cellphone"), "categories", cats);
    }

    /** The user's author record, or one drawn from the profile for a user who has none yet. */
    static JsonObject authorOf(JsonObject u) {
        JsonObject author = find("authors", "userId", l(u, "userId"));
        return author != null ? author : o("id", 0, "userId", l(u, "userId"), "authorName", s(u, "nickName"),
                "authorTitle", s(u, "authorTitle"), "authorBrief", "", "headImg", s(u, "headImg"),
                "needPay", 0, "qaStatus", 0, "status", 0);
    }

    static Object set(Req r, String key, Object value) {
        r.user.add(key, j(value));
        return null;
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String x : list.split("[,;\\s]+")) {
            if (!x.isEmpty()) {
                out.add(x);
            }
        }
        return out;
    }

    /** Keeps the uploaded file; returns the address it is served at. */
    static String store(Req r, String usedIn, Object owner) {
        long id = newId();
        insert("uploads", o("id", id, "userId", r.uid(), "usedIn", usedIn, "owner", owner,
                "size", r.files.get(0).length, "createTime", now()));
        files.put(id, r.files.get(0));
        return baseUrl + "h5/file?id=" + id;
    }
}
