// Stand-in for the app's server: the quiz (paid and yes/no games, props, answers, the user's own
// quizzes), guessIndex and userPerformance controllers.
package server;

import static server.FakeServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class QuizActions {

    /** Instance states. */
    static final int PLAYING = 0, RIGHT = 1, WRONG = 2, TIMEOUT = 3;

    static void register() {
        // ---- the paid quiz (tab 0), also reached from albums and courses (comeFrom 2/3)
        on("quiz/begin2", r -> begin(r, false, "quiz", null));
        on("quiz/refresh", r -> begin(r, false, "quiz", null));
        on("quiz/beginByWay", r -> begin(r, false, "quiz", r.str("extraInfo", "")));
        on("quiz/refreshByWay", r -> begin(r, false, "quiz", r.str("extraInfo", "")));
        on("quiz/fetch2", r -> fetch(r, quizFor(r, "quiz"), r.str("couponId", "0"), 0));
        on("quiz/fetchByWay", r -> fetch(r, get("quizzes", "uuid", r.str("quizUuid"), "题目不存在"),
                r.str("couponId", "0"), r.num("comeFrom", 0)));
        on("quiz/fetch", r -> {
            JsonObject inst = active(r.user, false);
            if (inst == null) {
                throw new Fail(-1, "没有进行中的题目");
            }
            return quizView(quiz(inst), r.user, inst);
        });
        on("quiz/judge2", r -> judge(r, instance(r, "instanceId"), r.num("answer", 0)));
        on("quiz/setAsTimeout", r -> timeout(r, instance(r, "id")));
        on("quiz/useGameProp", r -> useProp(r));
        on("quiz/payForAnswer", r -> {
            JsonObject inst = find("instances", "instanceId", r.str("id"));
            JsonObject q = inst != null && l(inst, "userId") == r.uid() ? quiz(inst) : get("quizzes", "quizId", r.str("id"), "题目不存在");
            JsonArray paid = a(r.user, "paidAnswers");
            if (!has(paid, l(q, "quizId"))) {
                double price = UserActions.vip(r.user) == 1 ? d(q, "viewAnswerDiscountMoney") : d(q, "viewAnswerMoney");
                if (price > 0) {
                    MoneyActions.pay(r.user, price, "查看答案解析");
                }
                paid.add(l(q, "quizId"));
            }
            return answerView(q, r.user, inst);
        });
        on("quiz/correctQuiz", r -> {
            JsonObject inst = instance(r, "instanceId");
            insert("quizCorrections", o("id", newId(), "userId", r.uid(), "quizId", l(inst, "quizId"),
                    "content", r.need("correctContent", "纠错内容不能为空"), "createTime", now()));
            return null;
        });
        on("quiz/closeDailyFreeQuiz", r -> {
            r.user.addProperty("freeQuizDay", today());
            return null;
        });

        // ---- the yes/no quiz (tab 1)
        on("quiz/begin2YN", r -> begin(r, true, "yn", null));
        on("quiz/fetch2YN", r -> {
            if (r.num("catId", 0) == 0 && r.num("betMoney", 0) == 0 && r.str("quizUuid", null) == null) {
                JsonObject inst = active(r.user, true);
                if (inst == null) {
                    throw new Fail(-1, "没有进行中的游戏");
                }
                return quizView(quiz(inst), r.user, inst);
            }
            return fetch(r, quizFor(r, "yn"), "0", 0);
        });
        on("quiz/judge2YN", r -> judge(r, instance(r, "instanceId"), r.num("answer", 0)));
        on("quiz/setAsTimeout2YN", r -> timeout(r, instance(r, "id")));

        // ---- the user's own quizzes (made on the web editor)
        on("quiz/userUpQuizList", r -> {
            int type = r.num("type", -1);
            List<JsonObject> mine = new ArrayList<>();
            int audit = 0;
            for (JsonObject q : where("quizzes", "ownerId", r.uid())) {
                if (type <= 0 || (type == 1 && i(q, "shareFlg") == 1) || (type == 2 && i(q, "status") != 1)) {
                    mine.add(quizView(q, r.user, null));
                }
                audit = i(q, "status") == 0 ? 1 : i(q, "status") == 2 && audit == 0 ? 2 : audit;
            }
            return o("quizList", page(mine, r, 20), "totalCount", mine.size(), "type", type, "quizsBelongFlg", audit);
        });
        on("quiz/getUserQuizDetail", r -> o("quizDetail", answerQuiz(own(r))));
        on("quiz/offlineQuizByUser", r -> {
            JsonObject q = own(r);
            if (i(q, "status") != 1) {
                throw new Fail(-1, "该题目未上架");
            }
            q.addProperty("status", -1);
            return null;
        });

        // ---- index guessing
        on("guessIndex/getOneIndex", r -> index(null));
        on("guessIndex/refreshIndexVal", r -> {
            JsonObject x = index(r.str("indexId", null));
            return o("id", l(x, "id"), "indexName", s(x, "indexName"), "indexVal", d(x, "indexVal"),
                    "increasePer", d(x, "increasePer"));
        });
        on("guessIndex/commitGuessIndex", r -> {
            JsonObject inst = instance(r, "instanceId");
            if (i(inst, "canGuess") != 1) {
                throw new Fail(-1, "本局不能参加预测");
            }
            JsonObject x = index(r.str("indexId"));
            String analysis = r.need("analysis", "观点字数最多不得为空");
            if (analysis.length() < 10 || analysis.length() > 500) {
                throw new Fail(-1, "观点字数须在10到500字之间");
            }
            double guess = r.dbl("guessIndex", Double.NaN);
            if (Double.isNaN(guess) || guess <= 0) {
                throw new Fail(-1, "预测值不正确");
            }
            inst.addProperty("canGuess", 2);
            JsonObject u = r.user;
            insert("guessRecords", o("recordId", newId(), "createTime", now(), "userId", r.uid(),
                    "userName", s(u, "nickName"), "headImg", s(u, "headImg"), "userTitle", s(u, "authorTitle"),
                    "indexName", s(x, "indexName"), "guessVal", guess, "analysis", analysis,
                    "vipFlg", UserActions.vip(u), "indexId", l(x, "id"), "recordStatus", 0, "winBonus", 0,
                    "referenceVal", r.dbl("referenceIndex", d(x, "indexVal")), "closeValue", 0, "rankNum", 0,
                    "precision", 0, "currStatus", 0, "closeTime", l(x, "guessDate")));
            return null;
        });
        on("guessIndex/listRecords", r -> {
            List<JsonObject> mine = where("guessRecords", "userId", r.uid());
            mine.sort((x, y) -> Long.compare(l(y, "createTime"), l(x, "createTime")));
            return page(mine, r, 20);
        });
        on("guessIndex/getRecordDetail", r -> {
            JsonObject rec = get("guessRecords", "recordId", r.str("recordId"), "记录不存在");
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject x : where("guessRecords", "indexId", l(rec, "indexId"))) {
                if (x != rec && (r.num("status", -1) < 0 || i(x, "currStatus") == r.num("status", -1))) {
                    related.add(x);
                }
            }
            JsonObject x = index(s(rec, "indexId"));
            return o("recordInfo", rec, "relatedList", page(related, r, 20), "currIndex", o("id", l(x, "id"),
                    "indexName", s(x, "indexName"), "indexVal", d(x, "indexVal"), "increasePer", d(x, "increasePer")));
        });

        // ---- ledgers and statistics
        on("userPerformance/listUserBatch", r -> {
            int game = r.num("gameType", 0), filter = r.num("filterVal", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where("performances", "userId", r.uid())) {
                boolean won = i(p, "correctNum") > 0;
                if ((game == 3) == (i(p, "gameType") == 3) && (filter == 0 || (filter == 1) == won)) {
                    rows.add(0, p);
                }
            }
            return o("filterVal", filter, "performanceList", page(rows, r, 20));
        });
        on("userPerformance/detail", r -> {
            JsonObject batch = get("batches", "id", r.str("batchId"), "账本不存在");
            JsonObject mine = null;
            for (JsonObject p : where("performances", "batchId", l(batch, "id"))) {
                mine = l(p, "userId") == r.uid() ? p : mine;
            }
            if (mine == null) {
                throw new Fail(-1, "账本不存在");
            }
            return o("batch", batch, "userPerformance", mine);
        });
        on("userPerformance/getDailyStatistic", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where("performances", "userId", r.uid())) {
                if (i(p, "gameType") == r.num("gameType", 3) && today().equals(day(l(p, "createTime")))) {
                    rows.add(p);
                }
            }
            return o("gameStatistic", statistic(rows));
        });
        on("userPerformance/performanceStatistic", r -> {
            List<String> cats = UserActions.split(r.str("catIds", "0")), levels = UserActions.split(r.str("levels", "-1")),
                    games = UserActions.split(r.str("gameTypes", "-1"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where("performances", "userId", r.uid())) {
                if ((cats.contains("0") || cats.contains(s(p, "catId")))
                        && (levels.contains("-1") || levels.contains(s(p, "difficultLevel")))
                        && (games.contains("-1") || games.contains(s(p, "gameType")))) {
                    rows.add(p);
                }
            }
            JsonArray catList = new JsonArray(), levelList = new JsonArray(), typeList = new JsonArray();
            catList.add(o("id", 0, "name", "全部领域", "focusedFlg", cats.contains("0") ? 1 : 0));
            for (JsonObject c : all("categories")) {
                JsonObject v = copy(c).getAsJsonObject();
                v.addProperty("focusedFlg", cats.contains(s(c, "id")) ? 1 : 0);
                catList.add(v);
            }
            levelList.add(o("difficultLevel", -1, "selectedFlg", levels.contains("-1") ? 1 : 0));
            for (int lv = 1; lv <= 5; lv++) {
                levelList.add(o("difficultLevel", lv, "selectedFlg", levels.contains("" + lv) ? 1 : 0));
            }
            String[][] types = {{"-1", "全部"}, {"0", "疯狂竞猜"}, {"3", "明辨是非"}, {"4", "直播竞猜"}};
            for (String[] tp : types) {
                typeList.add(o("type", Integer.parseInt(tp[0]), "name", tp[1], "isShow", true,
                        "selectedFlg", games.contains(tp[0]) ? 1 : 0));
            }
            return o("quizStatistic", statistic(rows), "gameTypeList", typeList, "catList", catList, "levelList", levelList);
        });
    }

    // ---------------------------------------------------------------- games

    /** QuizBegin2Model / QuizBegin2YNModel: categories, this category's cards, the rest. */
    static JsonObject begin(Req r, boolean yn, String game, String way) {
        JsonObject u = r.user;
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : where("quizzes", "game", game)) {
            boolean onWay = way == null || way.equals(s(q, "chapterId")) || way.equals(s(q, "courseUuid"));
            if (i(q, "status") == 1 && onWay && (way != null || s(q, "chapterId") == null && s(q, "courseUuid") == null)) {
                pool.add(q);
            }
        }
        long catId = r.lng("catId", way != null ? 0 : l(u, "lastSelectedCatId"));
        JsonArray cats = new JsonArray();
        for (JsonObject c : all("categories")) {
            if (!pick(pool, "catId", l(c, "id")).isEmpty()) {
                if (catId == 0 && way == null) {
                    catId = l(c, "id");
                }
                JsonObject v = copy(c).getAsJsonObject();
                v.addProperty("focusedFlg", l(c, "id") == catId ? 1 : 0);
                cats.add(v);
            }
        }
        if (way == null) {
            u.addProperty("lastSelectedCatId", catId);
        }
        JsonArray cards = new JsonArray(), free = new JsonArray(), others = new JsonArray();
        for (JsonObject q : pool) {
            JsonObject v = quizView(q, u, null);
            if (d(q, "betMoney") == 0 && way == null && !yn) {
                if (!today().equals(s(u, "freeQuizDay"))) {
                    free.add(v);
                }
            } else if (way != null || l(q, "catId") == catId) {
                cards.add(v);
            } else if (others.size() < 3) {
                others.add(v);
            }
        }
        JsonArray coupons = arr(MoneyActions.usableCoupons(u));
        JsonObject m = o("userBalance", MoneyActions.balance(u), "categoryList", cats, "quizList", cards,
                "recommendedQuizList", others, "coupons", coupons, "levelMoneyRelations", new JsonArray(),
                "suggestCourses", CourseActions.suggestCourses(u, 2), "suggestChapters", CourseActions.suggestChapters(u, 2));
        if (yn) {
            m.addProperty("quizCnt", cards.size());
        } else {
            m.add("freeQuizList", free);
            m.addProperty("extraInfo", way == null ? "" : way);
            m.addProperty("comeFrom", r.str("comeFrom", "0"));
        }
        return m;
    }

    static List<JsonObject> pick(List<JsonObject> list, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.has(key) && same(o.get(key), value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The quiz named by quizUuid, or one of the category's that the user has not answered right. */
    static JsonObject quizFor(Req r, String game) {
        String uuid = r.str("quizUuid", null);
        if (uuid != null) {
            return get("quizzes", "uuid", uuid, "题目不存在");
        }
        JsonObject stats = stats(r.user);
        for (JsonObject q : where("quizzes", "game", game)) {
            if (i(q, "status") == 1 && same(q.get("catId"), r.str("catId", "0")) && s(q, "chapterId") == null
                    && s(q, "courseUuid") == null
                    && !(stats.has(s(q, "quizId")) && i(stats.getAsJsonObject(s(q, "quizId")), "correctCnt") > 0)) {
                return q;
            }
        }
        throw new Fail(-1, "该领域暂时没有题目");
    }

    /** Starts an instance: the stake (less a coupon) is taken from the balance. */
    static JsonObject fetch(Req r, JsonObject q, String couponId, int comeFrom) {
        JsonObject u = r.user;
        boolean yn = "yn".equals(s(q, "game"));
        double bet = d(q, "betMoney");
        boolean free = bet == 0 && !yn && comeFrom == 0;
        if (free && today().equals(s(u, "freeQuizDay"))) {
            throw new Fail(-1, "今日免费题已用完");
        }
        double cost = bet;
        JsonObject coupon = num(couponId) > 0 ? MoneyActions.coupon(u, couponId, 1) : null;
        if (coupon != null) {
            cost = Math.max(0, bet - i(coupon, "amount"));
        }
        if (cost > MoneyActions.usable(u)) {
            throw new Fail(-12580, "账户余额不足");
        }
        // A game still running is given up (as a timeout) when another starts.
        JsonObject running = active(u, yn);
        if (running != null) {
            finish(u, running, TIMEOUT, 0);
        }
        if (free) {
            u.addProperty("freeQuizDay", today());
        }
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        if (cost > 0) {
            MoneyActions.pay(u, cost, MoneyActions.BET, "竞猜下注：" + s(q, "title"));
        }
        JsonObject inst = insert("instances", o("instanceId", newId(), "userId", r.uid(), "quizId", l(q, "quizId"),
                "game", s(q, "game"), "startTime", now(), "allowedTime", i(q, "allowedTime"), "betMoney", bet,
                "paid", cost, "couponId", couponId, "status", PLAYING, "comeFrom", comeFrom,
                "extraInfo", r.str("extraInfo", ""), "usedProps", new JsonArray(), "liveId", r.str("liveId", null),
                "pkId", r.str("pkId", null)));
        return quizView(q, u, inst);
    }

    /** The caller's instance named by the param. */
    static JsonObject instance(Req r, String key) {
        JsonObject inst = get("instances", "instanceId", r.str(key), "题目不存在");
        if (l(inst, "userId") != r.uid()) {
            throw new Fail(-1, "题目不存在");
        }
        return inst;
    }

    static JsonObject quiz(JsonObject inst) {
        return find("quizzes", "quizId", l(inst, "quizId"));
    }

    /** The user's running instance of the yes/no or the other games; ones past their time end as timeouts. */
    static JsonObject active(JsonObject u, boolean yn) {
        for (JsonObject inst : where("instances", "userId", l(u, "userId"))) {
            if (i(inst, "status") == PLAYING && "yn".equals(s(inst, "game")) == yn) {
                if (left(inst) > 0) {
                    return inst;
                }
                finish(u, inst, TIMEOUT, 0);
            }
        }
        return null;
    }

    static int left(JsonObject inst) {
        return (int) Math.max(0, (l(inst, "startTime") + i(inst, "allowedTime") * 1000L - now()) / 1000);
    }

    static int secondsLeft(JsonObject u, boolean yn) {
        JsonObject inst = active(u, yn);
        return inst == null ? 0 : left(inst);
    }

    static Object judge(Req r, JsonObject inst, int answer) {
        if (i(inst, "status") != PLAYING) {
            throw new Fail(-1, "您已提交过答案");
        }
        JsonObject q = quiz(inst);
        if (left(inst) <= 0 && now() > l(inst, "startTime") + (i(inst, "allowedTime") + 5) * 1000L) {
            finish(r.user, inst, TIMEOUT, answer);
        } else {
            finish(r.user, inst, answer == i(q, "correctAnswer") ? RIGHT : WRONG, answer);
        }
        return answerView(q, r.user, inst);
    }

    static Object timeout(Req r, JsonObject inst) {
        if (i(inst, "status") == PLAYING) {
            finish(r.user, inst, TIMEOUT, 0);
        }
        return answerView(quiz(inst), r.user, inst);
    }

    /** Ends an instance: pays a right answer, records the ledger line and the quiz statistics. */
    static void finish(JsonObject u, JsonObject inst, int status, int answer) {
        JsonObject q = quiz(inst);
        inst.addProperty("status", status);
        inst.addProperty("answer", answer);
        inst.addProperty("finishTime", now());
        double bonus = status == RIGHT ? d(q, "expectedBonus") : 0;
        if (bonus > 0) {
            MoneyActions.credit(u, "bonusMoney", bonus, MoneyActions.AWARD, "竞猜奖金：" + s(q, "title"));
        }
        inst.addProperty("winBonus", bonus);
        JsonObject st = stats(u);
        JsonObject mine = st.has(s(q, "quizId")) ? st.getAsJsonObject(s(q, "quizId")) : o("quizId", l(q, "quizId"), "createTime", now());
        st.add(s(q, "quizId"), mine);
        mine.addProperty("exerciseCnt", i(mine, "exerciseCnt") + 1);
        mine.addProperty(status == RIGHT ? "correctCnt" : status == WRONG ? "failCnt" : "timeoutCnt",
                i(mine, status == RIGHT ? "correctCnt" : status == WRONG ? "failCnt" : "timeoutCnt") + 1);
        mine.addProperty("income", cents(d(mine, "income") + bonus));
        mine.addProperty("lastTime", now());
        u.addProperty("failRun", status == RIGHT ? 0 : i(u, "failRun") + 1);
        int gameType = "yn".equals(s(q, "game")) ? 3 : s(inst, "liveId") != null || s(inst, "pkId") != null ? 4 : 0;
        JsonObject batch = insert("batches", o("id", newId(), "quizType", gameType, "catId", l(q, "catId"),
                "name", s(q, "title"), "instances", 1, "currCheckpoint", 1, "clearTime", now(),
                "clearStartTime", l(inst, "startTime"), "timeoutUserCnt", status == TIMEOUT ? 1 : 0, "userCnt", 1,
                "userIds", s(u, "userId"), "winUserCnt", status == RIGHT ? 1 : 0, "loseUserCnt", status == RIGHT ? 0 : 1,
                "bonusPool", bonus, "bonusForUser", bonus, "instanceIds", s(inst, "instanceId"),
                "createTime", l(inst, "startTime"), "updateTime", now(), "status", 1));
        long spent = (long) ((now() - l(inst, "startTime")) / 1000);
        insert("performances", o("id", newId(), "userId", l(u, "userId"), "batchId", l(batch, "id"),
                "gameType", gameType, "catId", l(q, "catId"), "difficultLevel", i(q, "difficultLevel"),
                "instanceCnt", 1, "totalNum", 1, "correctNum", status == RIGHT ? 1 : 0,
                "correctCnt", status == RIGHT ? 1 : 0, "timeoutCnt", status == TIMEOUT ? 1 : 0, "avgTime", spent,
                "score", status == RIGHT ? 100 : 0, "bonusAmt", bonus, "batchStartTime", l(inst, "startTime"),
                "batchEndTime", now(), "usedMoneyAmt", (int) d(inst, "paid"),
                "usedCouponAmt", (int) (d(inst, "betMoney") - d(inst, "paid")), "createTime", now(), "updateTime", now(),
                "status", 1, "hideFlg", 0, "rankNum", 1, "headImg", s(u, "headImg"), "nickName", s(u, "nickName"),
                "vipFlg", UserActions.vip(u), "failNum", status == RIGHT ? 0 : 1, "failCnt", status == WRONG ? 1 : 0,
                "correctBetMoneySum", status == RIGHT ? (int) d(inst, "betMoney") : 0));
        message(l(u, "userId"), 2, status == RIGHT ? "竞猜成功" : "竞猜结果", GSON.toJson(o("batchId", l(batch, "id"))));
        // A wrong answer in the paid game earns one index guess a day.
        if (status != RIGHT && gameType == 0 && find("indexes", "status", 1) != null && !today().equals(s(u, "guessDay"))) {
            inst.addProperty("canGuess", 1);
            u.addProperty("guessDay", today());
        }
    }

    static Object useProp(Req r) {
        JsonObject inst = instance(r, "instanceId");
        int type = r.num("type", 0);
        JsonObject q = quiz(inst);
        if (i(inst, "status") != PLAYING) {
            throw new Fail(-1, "本题已结束");
        }
        JsonObject prop = null;
        for (JsonElement e : a(r.user, "props")) {
            prop = i(e.getAsJsonObject(), "type") == type ? e.getAsJsonObject() : prop;
        }
        if (prop == null || i(prop, "usableNum") <= 0 || has(a(inst, "usedProps"), type)) {
            throw new Fail(-1, "道具不可用");
        }
        prop.addProperty("usableNum", i(prop, "usableNum") - 1);
        prop.addProperty("usedNum", i(prop, "usedNum") + 1);
        a(inst, "usedProps").add(type);
        int right = i(q, "correctAnswer");
        JsonObject m = o("type", type, "propStatus", 0);
        if (type == 1) {
            int option = r.num("extraInfo", 0);
            m.addProperty("propResult", "" + option);
            if (option == right) {
                finish(r.user, inst, RIGHT, option);
                m.addProperty("propStatus", 1);
                m.add("quizAnswer", answerView(q, r.user, inst));
            }
        } else if (type == 2) {
            List<Integer> wrong = new ArrayList<>();
            for (int k = 1; k <= Math.max(2, i(q, "answerCnt")); k++) {
                if (k != right && k != r.num("extraInfo", 0)) {
                    wrong.add(k);
                }
            }
            m.addProperty("propResult", "" + wrong.get(RANDOM.nextInt(wrong.size())));
            m.addProperty("propStatus", 1);
        } else if (type == 3) {
            inst.addProperty("allowedTime", i(inst, "allowedTime") + 15);
            m.addProperty("propResult", "15");
            m.addProperty("propStatus", 1);
        } else {
            throw new Fail(-1, "道具不可用");
        }
        return m;
    }

    // ---------------------------------------------------------------- views

    static JsonObject stats(JsonObject u) {
        if (!u.has("quizStats")) {
            u.add("quizStats", new JsonObject());
        }
        return u.getAsJsonObject("quizStats");
    }

    /** QuizModel as a player sees it: no answer, no analysis; instance, time left and props. */
    static JsonObject quizView(JsonObject q, JsonObject u, JsonObject inst) {
        JsonObject v = answerQuiz(q);
        v.remove("correctAnswer");
        v.remove("answerAnalysis");
        v.add("analysisAttachments", new JsonArray());
        v.addProperty("quizInstanceId", inst == null ? 0 : l(inst, "instanceId"));
        if (inst != null) {
            v.addProperty("allowedTime", left(inst));
            v.addProperty("comeFrom", i(inst, "comeFrom"));
            v.addProperty("extraInfo", s(inst, "extraInfo"));
        }
        JsonArray props = new JsonArray();
        // The three kinds in type order (the question screen reads all three); none left of those not held.
        for (JsonElement kind : t("newUserProps")) {
            JsonObject p = pub(kind.getAsJsonObject());
            p.addProperty("totalNum", 0);
            p.addProperty("usableNum", 0);
            for (JsonElement e : a(u, "props")) {
                p = i(e.getAsJsonObject(), "type") == i(p, "type") ? copy(e).getAsJsonObject() : p;
            }
            p.addProperty("used", inst != null && has(a(inst, "usedProps"), i(p, "type")) ? 1 : 0);
            p.addProperty("userId", l(u, "userId"));
            props.add(p);
        }
        v.add("props", props);
        JsonObject st = stats(u);
        v.add("quizPerformance", st.has(s(q, "quizId")) ? st.get(s(q, "quizId")) : o("quizId", l(q, "quizId")));
        v.add("couponList", arr(pick(MoneyActions.usableCoupons(u), "type", 1)));
        v.addProperty("isPaid", has(a(u, "paidAnswers"), l(q, "quizId")) ? 1 : 0);
        return v;
    }

    /** The stored quiz with its category and author filled in (the answer included). */
    static JsonObject answerQuiz(JsonObject q) {
        JsonObject v = copy(q).getAsJsonObject();
        JsonObject cat = find("categories", "id", l(q, "catId"));
        JsonArray cats = new JsonArray();
        if (cat != null) {
            cats.add(cat);
        }
        v.add("categories", cats);
        v.add("quizAuthor", o("id", i(q, "authorId"), "userId", i(q, "ownerId"), "authorName", s(q, "authorName"),
                "authorTitle", s(q, "authorTitle"), "status", 1));
        if (!v.has("titleAttachments")) {
            v.add("titleAttachments", new JsonArray());
        }
        if (!v.has("analysisAttachments")) {
            v.add("analysisAttachments", new JsonArray());
        }
        return v;
    }

    /** QuizAnswerModel after the answer: the verdict, the pay-out and what to play next. */
    static JsonObject answerView(JsonObject q, JsonObject u, JsonObject inst) {
        boolean paid = has(a(u, "paidAnswers"), l(q, "quizId"));
        int status = inst == null ? RIGHT : i(inst, "status");
        JsonObject cat = find("categories", "id", l(q, "catId"));
        JsonObject again = null;
        JsonArray suggest = new JsonArray();
        for (JsonObject x : where("quizzes", "game", s(q, "game"))) {
            if (x != q && i(x, "status") == 1 && s(x, "chapterId") == null) {
                if (again == null && same(x.get("catId"), l(q, "catId"))) {
                    again = quizView(x, u, null);
                } else if (suggest.size() < 3) {
                    suggest.add(quizView(x, u, null));
                }
            }
        }
        JsonObject st = stats(u).has(s(q, "quizId")) ? stats(u).getAsJsonObject(s(q, "quizId")) : new JsonObject();
        JsonArray suggestCats = new JsonArray();
        for (JsonObject c : all("categories")) {
            if (l(c, "id") != l(q, "catId") && suggestCats.size() < 3) {
                suggestCats.add(o("value", l(c, "id"), "name", s(c, "name")));
            }
        }
        return o("quizUuid", s(q, "uuid"), "answer1", s(q, "answer1"), "answer2", s(q, "answer2"),
                "answer3", s(q, "answer3"), "answer4", s(q, "answer4"), "answerCnt", i(q, "answerCnt"),
                "correctAnswer", i(q, "correctAnswer"), "answerPicture", "",
                "answerAnalysis", paid ? s(q, "answerAnalysis") : "",
                "analysisAttachments", paid && q.has("analysisAttachments") ? q.get("analysisAttachments") : new JsonArray(),
                "difficultLevel", i(q, "difficultLevel"), "canGuessFlg", inst != null && i(inst, "canGuess") == 1 ? 1 : 0,
                "betMoney", (int) d(q, "betMoney"), "expectedBonus", d(q, "expectedBonus"),
                "viewAnswerMoney", (int) d(q, "viewAnswerMoney"), "viewAnswerDiscountMoney", (int) d(q, "viewAnswerDiscountMoney"),
                "vipFlg", UserActions.vip(u), "hasQuizInCurrCatFlg", again == null ? 0 : 1, "secondsToCheck", 5,
                "suggestCats", suggestCats, "againQuiz", again, "extraInfo", inst == null ? "" : s(inst, "extraInfo"),
                "quizPerformance", st, "comeFrom", inst == null ? 0 : i(inst, "comeFrom"),
                "catId", l(q, "catId"), "catName", s(cat, "name"),
                "suggestCourses", CourseActions.suggestCourses(u, 2), "suggestChapters", CourseActions.suggestChapters(u, 2),
                "consecutiveFailCnt", i(u, "failRun"),
                "quizCorrectRate", i(st, "exerciseCnt") == 0 ? 0 : cents(100.0 * i(st, "correctCnt") / i(st, "exerciseCnt")),
                "timeout", status == TIMEOUT, "correct", status == RIGHT, "suggestQuizs", suggest,
                "couponId", inst == null ? 0 : Math.max(0, num(s(inst, "couponId"))),
                "winBonus", inst == null ? 0 : d(inst, "winBonus"), "needSwitchCat", again == null,
                "authorName", s(q, "authorName"), "authorTitle", s(q, "authorTitle"));
    }

    static JsonObject own(Req r) {
        JsonObject q = get("quizzes", "quizId", r.str("quizId"), "题目不存在");
        if (l(q, "ownerId") != r.uid()) {
            throw new Fail(-1, "题目不存在");
        }
        return q;
    }

    static JsonObject performance(JsonObject u, boolean yn) {
        int total = 0, right = 0;
        double bonus = 0;
        for (JsonObject p : where("performances", "userId", l(u, "userId"))) {
            if ((i(p, "gameType") == 3) == yn) {
                total++;
                right += i(p, "correctNum");
                bonus += d(p, "bonusAmt");
            }
        }
        return o("totalQuizNum", total, "winPercent", total == 0 ? 0 : cents(100.0 * right / total), "bonusAmt", cents(bonus));
    }

    static JsonObject statistic(List<JsonObject> rows) {
        int total = 0, right = 0, timeout = 0, fail = 0;
        double spent = 0, bonus = 0;
        for (JsonObject p : rows) {
            total++;
            right += i(p, "correctNum");
            timeout += i(p, "timeoutCnt");
            fail += i(p, "failCnt");
            spent += i(p, "usedMoneyAmt");
            bonus += d(p, "bonusAmt");
        }
        return o("totalNum", total, "correctNum", right, "timeoutCnt", timeout, "failCnt", fail,
                "spentMoney", cents(spent), "bonusAmt", cents(bonus));
    }

    /** The index named, or today's open one (GetOneIndexModel). */
    static JsonObject index(String id) {
        JsonObject x = id != null ? find("indexes", "id", id) : find("indexes", "status", 1);
        if (x == null) {
            throw new Fail(-1, "暂无可预测的指数");
        }
        return x;
    }

    /**
     * Closes an index at its closing value: records are ranked by closeness and the closest
     * winUserCnt share the bonus, from maxBonus down to minBonus.
     */
    static void closeIndex(long indexId, double close) {
        JsonObject x = get("indexes", "id", indexId, "指数不存在");
        x.addProperty("status", 2);
        x.addProperty("indexVal", close);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject rec : where("guessRecords", "indexId", indexId)) {
            if (i(rec, "recordStatus") == 0) {
                rec.addProperty("closeValue", close);
                rec.addProperty("precision", cents(100 - 100 * Math.abs(d(rec, "guessVal") - close) / close));
                open.add(rec);
            }
        }
        open.sort((p, q) -> Double.compare(d(q, "precision"), d(p, "precision")));
        int winners = Math.max(1, i(x, "winUserCnt"));
        for (int k = 0; k < open.size(); k++) {
            JsonObject rec = open.get(k);
            double bonus = k >= winners ? 0 : cents(d(x, "maxBonus") - (d(x, "maxBonus") - d(x, "minBonus")) * k / Math.max(1, winners - 1));
            rec.addProperty("rankNum", k + 1);
            rec.addProperty("recordStatus", 2);
            rec.addProperty("currStatus", 1);
            rec.addProperty("winBonus", bonus);
            if (bonus > 0) {
                MoneyActions.credit(find("users", "userId", l(rec, "userId")), "bonusMoney", bonus, MoneyActions.AWARD, "疯狂预测奖金");
            }
            message(l(rec, "userId"), 8, "疯狂预测结果", GSON.toJson(o("recordId", l(rec, "recordId"))));
        }
    }

    static int num(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String today() {
        return day(now());
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
