// Stand-in for the app's server: the live controller, the quizzes and PK inside a live room
// (quiz/fetchInLive, getQuizsInLive, getQuizRankInLive, acceptPk, judge) and userPk.
package server;

import static server.FakeServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LiveActions {

    static final int COMING = 0, LIVING = 1, ENDED = 2;

    static void register() {
        on("live/getOneLive", r -> {
            JsonObject live = current();
            if (live == null) {
                throw new Fail(-1, "暂无直播");
            }
            return liveModel(live, r.user);
        });
        on("live/getLive", r -> {
            JsonObject live = current();
            if (live == null) {
                throw new Fail(-1, "暂无直播");
            }
            int coupons = 0;
            for (JsonObject c : MoneyActions.usableCoupons(r.user)) {
                coupons += i(c, "type") == 2 ? 1 : 0;
            }
            return o("live", liveModel(live, r.user), "courses", courses(live, "courseUuids", r.user),
                    "finCourses", courses(live, "finCourseUuids", r.user), "suggestChapters", chapters(live, r.user),
                    "quizs", quizzes(live, r.user), "loginFlg", 1, "wechatFlg", 1, "validLiveCouponCnt", coupons,
                    "paidFlg", paid(live, r.user) ? 1 : 0, "recommendBonus", d(live, "recommendBonus"));
        });
        on("live/enterLive", r -> {
            JsonObject live = live(r.str("id"));
            if (i(live, "liveStatus") == ENDED) {
                throw new Fail(-1, "直播已结束");
            }
            if (!paid(live, r.user)) {
                if (r.num("couponFlg", 0) == 1) {
                    MoneyActions.coupon(r.user, null, 2).addProperty("status", 1);
                } else if (i(live, "ticket") > 0) {
                    MoneyActions.coins(r.user, -i(live, "ticket"), MoneyActions.COIN_OUT, "直播门票：" + s(live, "liveTitle"));
                }
                a(r.user, "paidLives").add(l(live, "id"));
                JsonObject referrer = find("users", "userId", l(r.user, "referrerId"));
                if (referrer != null && d(live, "recommendBonus") > 0) {
                    MoneyActions.credit(referrer, "platformBonus", d(live, "recommendBonus"), MoneyActions.REFERRAL, "推荐好友观看直播");
                    referrer.addProperty("referralEarned", cents(d(referrer, "referralEarned") + d(live, "recommendBonus")));
                    r.user.addProperty("referralPaid", cents(d(r.user, "referralPaid") + d(live, "recommendBonus")));
                    JsonObject b = referrer.getAsJsonObject("balance");
                    b.addProperty("referralBonus", cents(d(b, "referralBonus") + d(live, "recommendBonus")));
                }
            }
            boolean living = i(live, "liveStatus") == LIVING;
            r.note = living ? "" : "直播还未开始，已为您预约";
            if (living && !has(a(live, "viewers"), r.uid())) {
                a(live, "viewers").add(r.uid());
            }
            JsonObject pk = find("pks", "liveId", l(live, "id"));
            return o("groupid", s(live, "groupid"), "viewercount", a(live, "viewers").size(),
                    "flv_play_url", baseUrl + "h5/stream.flv?id=" + l(live, "id"),
                    "hls_play_url", baseUrl + "h5/stream.m3u8?id=" + l(live, "id"),
                    "userinfo", o("userid", "fg" + r.uid(), "title", s(r.user, "authorTitle"), "nickname", s(r.user, "nickName"),
                            "headpic", s(r.user, "headImg"), "userSig", token(16), "vipFlg", UserActions.vip(r.user)),
                    "anchor", live.get("anchor"), "loginFlg", 1, "prePayFlg", living ? 0 : 1,
                    "simpleQuizFlg", running(live, r.user) != null ? 1 : 0,
                    "pkInfo", pk == null || i(pk, "status") != 1 ? null : pkInfo(pk, r.user), "streamFlg", i(live, "streamFlg"));
        });
        on("live/getAudiences", r -> {
            JsonObject live = live(r.str("id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : a(live, "viewers")) {
                JsonObject u = find("users", "userId", id.getAsString());
                list.add(o("userid", "fg" + id.getAsString(), "nickname", s(u, "nickName"), "headpic", s(u, "headImg"),
                        "userType", 0, "vipFlg", u == null ? 0 : UserActions.vip(u), "vipStatus", 0, "ifDeal", "0"));
            }
            int from = Math.min(list.size(), Math.max(0, r.num("start", 0)));
            return arr(list.subList(from, Math.min(list.size(), from + Math.max(1, r.num("pageSize", 20)))));
        });
        on("live/getBonusRule", r -> {
            JsonObject live = live(r.str("id"));
            int friends = 0;
            for (JsonObject f : where("users", "referrerId", r.uid())) {
                friends += paid(live, f) ? 1 : 0;
            }
            return o("rules", a(live, "bonusRules"), "recommendCnt", friends);
        });
        on("live/getHistoryPosters", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject live : where("lives", "liveStatus", ENDED)) {
                list.add(o("posterUrl", s(live, "noticeImg"), "courseUuid", s(live, "replayUuid")));
            }
            return page(list, r, 20);
        });
        on("live/getLiveAttachments", r -> {
            JsonObject live = live(r.str("liveId"));
            JsonArray list = new JsonArray();
            int seq = 0;
            for (JsonElement url : a(live, "ppts")) {
                list.add(o("id", l(live, "id") * 100 + ++seq, "attUrl", baseUrl + url.getAsString(), "status", 1, "seq", seq,
                        "liveId", l(live, "id")));
            }
            return list;
        });
        on("live/getLiveOverInfo", r -> {
            JsonObject live = live(r.str("id"));
            return o("viewCnt", a(live, "viewers").size(), "liveSeconds", Math.max(0, (l(live, "endTime") - l(live, "expectTime")) / 1000),
                    "courses", courses(live, "courseUuids", r.user), "finCourses", courses(live, "finCourseUuids", r.user),
                    "suggestChapters", chapters(live, r.user), "anchor", live.get("anchor"), "quizs", quizzes(live, r.user));
        });
        on("live/getQuestions", r -> page(questions(live(r.str("liveId")), r.user), r, 20));
        on("live/getNumInQuestion", r -> {
            int ahead = 0;
            for (JsonObject q : where("questions", "liveId", l(live(r.str("liveId")), "id"))) {
                ahead += i(q, "status") == 0 && d(q, "money") >= r.num("money", 0) ? 1 : 0;
            }
            return ahead;
        });
        on("live/commitQuestion", r -> {
            JsonObject live = live(r.str("liveId"));
            String text = r.need("question", "问题不能为空");
            int money = Math.max(0, r.num("money", 0));
            JsonObject q = insert("questions", o("id", newId(), "question", text, "userId", r.uid(), "createTime", now(),
                    "liveId", l(live, "id"), "privateFlg", 0, "money", money, "crazyCoin", 0, "status", 0));
            if (money > 0 && r.str("chargeType", null) != null) {
                q.addProperty("status", -1);
                JsonObject plan = o("kind", "question", "questionId", l(q, "id"));
                return o("needThirdPay", 1, "orderInfo", MoneyActions.order(r, r.num("chargeType", 1), money, plan));
            }
            if (money > 0) {
                MoneyActions.pay(r.user, money, "直播提问");
            }
            return o("needThirdPay", 0, "orderInfo", "");
        });

        // ---- quizzes and PK in the room
        on("quiz/getQuizsInLive", r -> page(quizzes(live(r.str("liveId")), r.user), r, 20));
        on("quiz/fetchInLive", r -> {
            JsonObject live = live(r.str("liveId"));
            if (!paid(live, r.user)) {
                throw new Fail(-1, "请先购买直播门票");
            }
            JsonObject inst = running(live, r.user);
            if (r.str("quizUuid", null) == null && inst != null) {
                return QuizActions.quizView(QuizActions.quiz(inst), r.user, inst);
            }
            JsonObject q = get("quizzes", "uuid", r.str("quizUuid"), "题目不存在");
            if (!same(q.get("liveId"), l(live, "id"))) {
                throw new Fail(-1, "题目不存在");
            }
            return QuizActions.fetch(r, q, "0", 4);
        });
        on("quiz/getQuizRankInLive", r -> {
            JsonObject live = live(r.str("liveId"));
            Map<Long, JsonObject> byUser = new HashMap<>();
            for (JsonObject inst : where("instances", "liveId", l(live, "id"))) {
                JsonObject u = find("users", "userId", l(inst, "userId"));
                JsonObject p = byUser.computeIfAbsent(l(inst, "userId"), k -> o("userId", k, "nickName", s(u, "nickName"),
                        "headImg", s(u, "headImg"), "vipFlg", UserActions.vip(u), "totalNum", 0, "correctNum", 0, "bonusAmt", 0));
                p.addProperty("totalNum", i(p, "totalNum") + 1);
                p.addProperty("correctNum", i(p, "correctNum") + (i(inst, "status") == QuizActions.RIGHT ? 1 : 0));
                p.addProperty("correctCnt", i(p, "correctNum"));
                // A finished quiz not won is a failure; the room's rule (ScoreRuleListener): 10 points a win, 1 a loss.
                p.addProperty("failNum", i(p, "failNum") + (i(inst, "status") > QuizActions.RIGHT ? 1 : 0));
                p.addProperty("score", i(p, "correctNum") * 10 + i(p, "failNum"));
                p.addProperty("bonusAmt", cents(d(p, "bonusAmt") + d(inst, "winBonus")));
            }
            List<JsonObject> ranks = new ArrayList<>(byUser.values());
            ranks.sort((x, y) -> i(y, "score") != i(x, "score") ? Integer.compare(i(y, "score"), i(x, "score"))
                    : Double.compare(d(y, "bonusAmt"), d(x, "bonusAmt")));
            for (int k = 0; k < ranks.size(); k++) {
                ranks.get(k).addProperty("rankNum", k + 1);
            }
            JsonObject mine = byUser.get(r.uid());
            return o("userPerformance", mine != null ? mine : o("userId", r.uid(), "nickName", s(r.user, "nickName"),
                    "headImg", s(r.user, "headImg"), "rankNum", 0), "performances", arr(ranks));
        });
        on("quiz/acceptPk", r -> {
            JsonObject pk = pk(r.str("pkId"));
            if (i(pk, "status") != 1) {
                throw new Fail(-1, "PK已结束");
            }
            if (member(pk, r.uid()) != null) {
                throw new Fail(-1, "您已参加过本次PK");
            }
            if (a(pk, "users").size() >= i(pk, "personLimit")) {
                throw new Fail(-1, "PK人数已满");
            }
            r.p.put("pkId", s(pk, "id"));
            r.p.put("liveId", s(pk, "liveId"));
            JsonObject quiz = QuizActions.fetch(r, find("quizzes", "quizId", l(pk, "quizId")), "0", 4);
            a(pk, "users").add(o("userId", r.uid(), "instanceId", l(quiz, "quizInstanceId"), "correctFlg", -1));
            pk.addProperty("bonusPool", cents(d(pk, "bonusPool") + d(pk, "betMoney")));
            return quiz;
        });
        on("quiz/judge", r -> {
            JsonObject inst = QuizActions.instance(r, "instanceId");
            Object answer = QuizActions.judge(r, inst, r.num("answer", 0));
            JsonObject pk = find("pks", "id", s(inst, "pkId"));
            if (pk != null) {
                member(pk, r.uid()).addProperty("correctFlg", i(inst, "status") == QuizActions.RIGHT ? 1 : 0);
            }
            return answer;
        });
        on("userPk/detail", r -> {
            JsonObject pk = pk(r.str("pkId"));
            JsonObject me = member(pk, r.uid());
            JsonObject quiz = find("quizzes", "quizId", l(pk, "quizId"));
            JsonObject cat = find("categories", "id", l(pk, "catId"));
            JsonObject v = copy(pk).getAsJsonObject();
            v.remove("users");
            v.addProperty("correctFlg", me == null ? -1 : i(me, "correctFlg"));
            v.addProperty("userQuizStatus", me == null ? 0 : i(me, "correctFlg") < 0 ? 1 : 2);
            v.addProperty("userCnt", a(pk, "users").size());
            v.addProperty("relatedId", l(pk, "liveId"));
            v.addProperty("catName", s(cat, "name"));
            v.addProperty("masterFlg", l(pk, "masterId") == r.uid() ? 1 : 0);
            v.addProperty("instanceAllowedTime", i(quiz, "allowedTime"));
            v.add("quizInfo", QuizActions.quizView(quiz, r.user, null));
            v.add("userBalance", MoneyActions.balance(r.user));
            return v;
        });
        on("userPk/listUsers", r -> {
            JsonObject pk = pk(r.str("pkId"));
            List<JsonObject> list = new ArrayList<>();
            int right = 0, wrong = 0;
            int size = Math.max(1, r.num("pageSize", 5));
            int pages = Math.max(1, (a(pk, "users").size() + size - 1) / size);
            for (JsonElement e : a(pk, "users")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject u = find("users", "userId", l(m, "userId"));
                right += i(m, "correctFlg") == 1 ? 1 : 0;
                wrong += i(m, "correctFlg") == 0 ? 1 : 0;
                list.add(o("nickName", s(u, "nickName"), "headImg", s(u, "headImg"), "vipFlg", UserActions.vip(u),
                        "sex", i(u, "sex"), "pageNo", r.num("pageNo", 0), "pageCnt", pages, "correctFlg", i(m, "correctFlg"),
                        "masterFlg", l(m, "userId") == l(pk, "masterId") ? 1 : 0));
            }
            return o("correctCnt", right, "failCnt", wrong, "totalCnt", list.size(), "userList", page(list, r, 5));
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject live(String id) {
        return get("lives", "id", id, "直播不存在");
    }

    static JsonObject pk(String id) {
        return get("pks", "id", id, "PK不存在");
    }

    static JsonObject member(JsonObject pk, long userId) {
        for (JsonElement e : a(pk, "users")) {
            if (l(e.getAsJsonObject(), "userId") == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The live on air, else the next one, else the last one. */
    static JsonObject current() {
        JsonObject best = null;
        for (JsonObject live : all("lives")) {
            int st = i(live, "liveStatus");
            if (best == null || st == LIVING && i(best, "liveStatus") != LIVING
                    || st == COMING && i(best, "liveStatus") == ENDED
                    || st == i(best, "liveStatus") && (st == COMING ? l(live, "expectTime") < l(best, "expectTime")
                    : l(live, "expectTime") > l(best, "expectTime"))) {
                best = live;
            }
        }
        return best;
    }

    /** The user's quiz of this live still being answered (it is resumed on entering the room), or null. */
    static JsonObject running(JsonObject live, JsonObject u) {
        JsonObject inst = QuizActions.active(u, false);
        return inst != null && same(inst.get("liveId"), l(live, "id")) ? inst : null;
    }

    static boolean paid(JsonObject live, JsonObject u) {
        return i(live, "ticket") == 0 || has(a(u, "paidLives"), l(live, "id"));
    }

    /** LiveModel. */
    static JsonObject liveModel(JsonObject live, JsonObject u) {
        if (live == null) {
            return null;
        }
        return o("id", l(live, "id"), "liveTitle", s(live, "liveTitle"), "liveDescription", s(live, "liveDescription"),
                "noticeImg", s(live, "noticeImg"), "anchor", live.get("anchor"),
                "leftSeconds", Math.max(0, (l(live, "expectTime") - now()) / 1000), "enterFlg", i(live, "ticket") > 0 ? 2 : 1,
                "ticket", i(live, "ticket"), "screenMode", i(live, "screenMode"), "liveStatus", i(live, "liveStatus"),
                "expectTime", l(live, "expectTime"));
    }

    static JsonArray courses(JsonObject live, String key, JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement uuid : a(live, key)) {
            JsonObject c = find("courses", "uuid", uuid.getAsString());
            if (c != null) {
                list.add(CourseActions.courseView(c, u));
            }
        }
        return list;
    }

    static JsonArray chapters(JsonObject live, JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement id : a(live, "chapterIds")) {
            JsonObject ch = find("chapters", "id", id.getAsString());
            if (ch != null) {
                list.add(CourseActions.chapterView(ch, u));
            }
        }
        return list;
    }

    static List<JsonObject> quizzes(JsonObject live, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : where("quizzes", "liveId", l(live, "id"))) {
            if (!"pk".equals(s(q, "game"))) {
                list.add(QuizActions.quizView(q, u, null));
            }
        }
        return list;
    }

    static List<JsonObject> questions(JsonObject live, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : where("questions", "liveId", l(live, "id"))) {
            if (i(q, "status") >= 0) {
                list.add(CourseActions.question(q, u));
            }
        }
        list.sort((x, y) -> Double.compare(d(y, "money"), d(x, "money")));
        return list;
    }

    /** PKInfoModel for the room. */
    static JsonObject pkInfo(JsonObject pk, JsonObject u) {
        JsonObject me = member(pk, l(u, "userId"));
        int right = 0;
        for (JsonElement e : a(pk, "users")) {
            right += i(e.getAsJsonObject(), "correctFlg") == 1 ? 1 : 0;
        }
        JsonObject quiz = find("quizzes", "quizId", l(pk, "quizId"));
        return o("id", l(pk, "id"), "totalCnt", a(pk, "users").size(), "correctCnt", right,
                "allowedTime", i(quiz, "allowedTime"), "instanceAllowedTime", i(quiz, "allowedTime"),
                "userQuizStatus", me == null ? 0 : i(me, "correctFlg") < 0 ? 1 : 2, "betTimes", 1,
                "betMoney", d(pk, "betMoney"), "status", i(pk, "status"), "masterIdentity", 0,
                "personLimit", i(pk, "personLimit"), "difficultLevel", i(pk, "difficultLevel"));
    }

    /** A question paid by WeChat/Alipay becomes visible to the anchor. */
    static void questionPaid(JsonObject order) {
        JsonObject q = find("questions", "id", l(order, "questionId"));
        if (q != null) {
            q.addProperty("status", 0);
        }
    }
}
