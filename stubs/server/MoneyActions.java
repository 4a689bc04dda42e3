// Stand-in for the app's server: the userBalance, userCharge and userWithdraw controllers, and the
// WeChat/Alipay orders, which stay unpaid until a test calls FakeServer.markPaid.
package server;

import static server.FakeServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MoneyActions {

    /** referenceType of a money-flow line, as MoneyFlowAdapter shows them. */
    static final int RECHARGE = 0, WITHDRAW = 1, EXCHANGE = 3, AWARD = 5, BET = 6, SPEND = 9, COIN_OUT = 10,
            COIN_IN = 11, REFERRAL = 12;
    /** moneyType of a line, the filter of the flow screen (0 = all). */
    static final int MAIN = 1, BONUS = 2, PLATFORM = 3, COIN = 4;

    static void register() {
        on("userBalance/listUserBalance", r -> balance(r.user));
        on("userBalance/getUserBalance", r -> o("userBalance", balance(r.user), "vipFlg", UserActions.vip(r.user),
                "coinDiscount", discount(r.user),
                "cardUsableVal", i(r.user, "cards")));
        on("userBalance/getUserMoneyFlowDetail", r -> {
            int type = r.num("moneyType", 0);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject f : where("moneyFlows", "userId", r.uid())) {
                if (type == 0 || i(f, "moneyType") == type) {
                    lines.add(0, f);
                }
            }
            JsonObject b = balance(r.user);
            double charged = 0;
            for (JsonObject f : where("moneyFlows", "referenceType", RECHARGE)) {
                charged += l(f, "userId") == r.uid() ? d(f, "amount") : 0;
            }
            return o("moneyType", type, "totalMoney", d(b, "totalAmount"), "userCharge", cents(charged),
                    "frozenMoney", d(b, "totalFrozenMoney"), "moneyFlowList", page(lines, r, 20));
        });

        // ---- buying coins, recharging, paying
        on("userCharge/getOrder", r -> {
            double money = cents(r.dbl("money", 0));
            if (money <= 0) {
                throw new Fail(-1, "请输入充值金额");
            }
            int way = r.num("type", 1);
            return order(r, way, money, o("kind", "recharge"));
        });
        on("userCharge/chargeCoin", r -> {
            double fromBalance = cents(r.dbl("userBalance", 0));
            double cash = cents(r.dbl("money", 0));
            // With a WeChat part, the balance part too waits for the order to be paid (settle).
            boolean byWeChat = cash > 0 && r.num("type", -1) != -1;
            if (!byWeChat) {
                exchange(r.user, fromBalance);
            }
            String info = byWeChat ? order(r, 1, cash, o("kind", "coin", "coins", (int) Math.ceil(cash), "balancePart", fromBalance)) : "";
            return o("type", r.num("type", -1), "orderInfo", info);
        });
        on("userCharge/chargeCoin2", r -> {
            int n = r.num("crazyCoin", 0);
            if (n <= 0) {
                throw new Fail(-1, "输入疯币数需大于0");
            }
            double cost = cents(n * discount(r.user) / 10.0);
            double usable = usable(r.user);
            if (r.num("type", -1) == -1) {
                if (usable < cost) {
                    throw new Fail(-12580, "账户余额不足");
                }
                pay(r.user, cost, "购买疯币");
                coins(r.user, n, EXCHANGE, "购买疯币");
                return o("type", -1, "orderInfo", "");
            }
            double part = Math.min(usable, cost);
            return o("type", 1, "orderInfo", order(r, 1, cents(cost - part), o("kind", "coin2", "coins", n, "balancePart", part)));
        });
        on("userCharge/getOrderStatus", r -> {
            JsonObject order = get("orders", "orderId", r.str("orderId"), "订单不存在");
            if (l(order, "userId") != r.uid()) {
                throw new Fail(-1, "订单不存在");
            }
            return i(order, "status");
        });
        on("userCharge/buyCourses", r -> {
            JsonObject plan = o("kind", "course", "chapterId", r.str("chapterId", "0"), "uuid", r.str("uuid", null),
                    "crazyCoin", r.num("crazyCoin", 0), "card2CoinVal", r.num("card2CoinVal", 0),
                    "userBalance", cents(r.dbl("userBalance", 0)));
            List<JsonObject> courses = CourseActions.toBuy(r.user, s(plan, "chapterId"), s(plan, "uuid"));
            int price = 0;
            for (JsonObject c : courses) {
                price += i(c, "crazyCoin");
            }
            double cash = cents(r.dbl("money", 0));
            if (i(plan, "crazyCoin") > i(r.user, "crazyCoin") || cards(plan) > i(r.user, "cards")
                    || d(plan, "userBalance") > usable(r.user)
                    || i(plan, "crazyCoin") + i(plan, "card2CoinVal") + d(plan, "userBalance") + cash < price - 0.001) {
                throw new Fail(-12580, "账户余额不足");
            }
            if (cash > 0) {
                return order(r, 1, cash, plan);
            }
            buyCourses(r.user, plan);
            return "";
        });
        on("userCharge/buyCourses2", r -> {
            String chapterId = r.str("chapterId", "0"), uuid = r.str("uuid", null);
            List<JsonObject> courses = CourseActions.toBuy(r.user, chapterId, uuid);
            JsonObject chapter = find("chapters", "id", chapterId);
            int price = 0;
            if (uuid == null && chapter != null) {
                // The whole album costs what its page and PurchasePopup2 quoted.
                price = i(CourseActions.album(chapter, r.user), "discountCoin");
            } else {
                for (JsonObject c : courses) {
                    price += i(c, "crazyCoin");
                }
            }
            if (price > i(r.user, "crazyCoin")) {
                throw new Fail(-12580, "账户余额不足");
            }
            coins(r.user, -price, COIN_OUT, uuid == null && chapter != null ? "购买专辑《" + s(chapter, "name") + "》" : "购买课程");
            CourseActions.own(r.user, courses, chapter, uuid == null);
            return null;
        });
        on("userCharge/buyVip", r -> {
            int price = i(db.getAsJsonObject("vipCard"), "discountPrice");
            if (price > i(r.user, "crazyCoin")) {
                throw new Fail(-12580, "账户余额不足");
            }
            coins(r.user, -price, COIN_OUT, "购买会员");
            extendVip(r.user, 365);
            return null;
        });
        on("userCharge/buyVipByTicket", r -> {
            JsonObject ticket = find("vipTickets", "code", r.str("ticket", ""));
            if (ticket == null || i(ticket, "used") == 1) {
                throw new Fail(-1, "兑换码无效或已被使用");
            }
            ticket.addProperty("used", 1);
            ticket.addProperty("userId", r.uid());
            extendVip(r.user, i(ticket, "days"));
            return null;
        });

        // ---- withdraw
        on("userWithdraw/preWithdraw", r -> {
            JsonObject rates = db.getAsJsonObject("withdrawRates");
            return o("accountList", a(r.user, "accounts"), "userBalance", balance(r.user),
                    "hasPayPassword", s(r.user, "payPassword") == null ? 0 : 1,
                    "hasIdCard", s(r.user, "idCardNo") == null ? 0 : 1,
                    "servicePercent", d(rates, "servicePercent"), "alipayServicePercent", d(rates, "alipayServicePercent"),
                    "personTaxPercent", d(rates, "personTaxPercent"), "lastWithdrawType", i(r.user, "lastWithdrawType"));
        });
        on("userWithdraw/confirmWithdraw", r -> {
            JsonObject account = account(r.user, r.str("id"));
            if (s(r.user, "idCardNo") == null) {
                throw new Fail(-1, "请先完成实名认证");
            }
            if (s(r.user, "payPassword") == null || !plain(r, "password").equals(s(r.user, "payPassword"))) {
                throw new Fail(-2, "提现密码错误");
            }
            double money = cents(r.dbl("totalMoney", 0));
            if (money <= 0 || money > usable(r.user)) {
                throw new Fail(-1, "余额不足");
            }
            JsonObject rates = db.getAsJsonObject("withdrawRates");
            double fee = cents(money * d(rates, i(account, "type") == 2 ? "alipayServicePercent" : "servicePercent") / 100);
            pay(r.user, money, WITHDRAW, "提现到" + (i(account, "type") == 2 ? "支付宝" : "微信"));
            r.user.addProperty("lastWithdrawType", i(account, "type"));
            insert("withdraws", o("id", newId(), "userId", r.uid(), "accountId", l(account, "id"), "money", money,
                    "fee", fee, "createTime", now(), "status", 0));
            message(r.uid(), 4, "提现申请已受理", GSON.toJson(o("description", "提现" + money + "元", "content",
                    "手续费" + fee + "元", "applyForTime", QuizActions.day(now()), "arriveTime", QuizActions.day(now() + 86400000L))));
            return null;
        });
        on("userWithdraw/bindWithdrawAccount", r -> {
            int type = r.num("type", 0);
            String name = r.need("account", "账户不能为空");
            if (type != 1 && type != 2) {
                throw new Fail(-1, "账户类型错误");
            }
            if (s(r.user, "payPassword") == null) {
                throw new Fail(-3, "请先设置提现密码");
            }
            JsonArray accounts = a(r.user, "accounts");
            for (int k = accounts.size() - 1; k >= 0; k--) {
                if (i(accounts.get(k).getAsJsonObject(), "type") == type) {
                    accounts.remove(k);
                }
            }
            JsonObject account = o("id", newId(), "userId", r.uid(), "account", name, "extraInfo", r.str("extraInfo", ""),
                    "type", type, "typeName", type == 1 ? "微信" : "支付宝", "createTime", now(), "updateTime", now());
            accounts.add(account);
            return o("withdrawInfo", account);
        });
        on("userWithdraw/unbindWithdrawAccount", r -> {
            a(r.user, "accounts").remove(account(r.user, r.str("id")));
            return null;
        });
    }

    // ---------------------------------------------------------------- balances

    /** Price of coins in tenths ("会员9折"): 10 for everyone but members. */
    static int discount(JsonObject u) {
        return UserActions.vip(u) == 1 ? i(db.getAsJsonObject("vipCard"), "coinDiscount") : 10;
    }

    /** UserBalanceModel of the user. */
    static JsonObject balance(JsonObject u) {
        JsonObject b = u.getAsJsonObject("balance");
        double main = d(b, "mainMoney"), bonus = d(b, "bonusMoney"), platform = d(b, "platformBonus");
        double fMain = d(b, "frozenMainMoney"), fBonus = d(b, "frozenBonusMoney"), fPlatform = d(b, "frozenPlatformBonus");
        return o("userId", l(u, "userId"), "totalAmount", cents(main + bonus + platform),
                "mainMoney", main, "frozenMainMoney", fMain, "usableMainMoney", cents(main - fMain),
                "bonusMoney", bonus, "frozenBonusMoney", fBonus, "usableBonusMoney", cents(bonus - fBonus),
                "platformBonus", platform, "frozenPlatformBonus", fPlatform, "referralBonus", d(b, "referralBonus"),
                "totalFrozenMoney", cents(fMain + fBonus + fPlatform),
                "totalUsableMoney", usable(u), "crazyCoin", i(u, "crazyCoin"),
                "createTime", l(u, "createTime"), "updateTime", now());
    }

    static double usable(JsonObject u) {
        JsonObject b = u.getAsJsonObject("balance");
        return cents(d(b, "mainMoney") + d(b, "bonusMoney") + d(b, "platformBonus")
                - d(b, "frozenMainMoney") - d(b, "frozenBonusMoney") - d(b, "frozenPlatformBonus"));
    }

    static void pay(JsonObject u, double money, String brief) {
        pay(u, money, SPEND, brief);
    }

    /** Takes money from main money, then bonus, then platform bonus (their usable parts). */
    static void pay(JsonObject u, double money, int referenceType, String brief) {
        if (money > usable(u) + 0.001) {
            throw new Fail(-12580, "账户余额不足");
        }
        JsonObject b = u.getAsJsonObject("balance");
        double left = money;
        for (String[] kind : new String[][]{{"mainMoney", "frozenMainMoney"}, {"bonusMoney", "frozenBonusMoney"},
                {"platformBonus", "frozenPlatformBonus"}}) {
            double take = Math.min(left, d(b, kind[0]) - d(b, kind[1]));
            if (take > 0) {
                b.addProperty(kind[0], cents(d(b, kind[0]) - take));
                left = cents(left - take);
            }
        }
        flow(u, referenceType, MAIN, money, brief);
    }

    /** Adds money to one of mainMoney / bonusMoney / platformBonus. */
    static void credit(JsonObject u, String kind, double money, int referenceType, String brief) {
        JsonObject b = u.getAsJsonObject("balance");
        b.addProperty(kind, cents(d(b, kind) + money));
        flow(u, referenceType, "mainMoney".equals(kind) ? MAIN : "bonusMoney".equals(kind) ? BONUS : PLATFORM, money, brief);
    }

    static void coins(JsonObject u, int n, int referenceType, String brief) {
        if (i(u, "crazyCoin") + n < 0) {
            throw new Fail(-12580, "疯币不足");
        }
        u.addProperty("crazyCoin", i(u, "crazyCoin") + n);
        if (n < 0) {
            u.addProperty("spentCoin", i(u, "spentCoin") - n);
        }
        flow(u, n < 0 ? COIN_OUT : referenceType == EXCHANGE ? EXCHANGE : COIN_IN, COIN, Math.abs(n), brief);
    }

    static void flow(JsonObject u, int referenceType, int moneyType, double amount, String brief) {
        insert("moneyFlows", o("id", newId(), "userId", l(u, "userId"), "amount", cents(amount), "brief", brief,
                "description", brief, "moneyType", moneyType, "addOrSubstract",
                referenceType == WITHDRAW || referenceType == SPEND || referenceType == BET || referenceType == COIN_OUT ? 1 : 0,
                "referenceId", 0, "referenceType", referenceType, "createTime", now(), "updateTime", now()));
    }

    static void extendVip(JsonObject u, int days) {
        long from = Math.max(now(), l(u, "vipExpireTime"));
        u.addProperty("vipExpireTime", from + days * 86400000L);
    }

    static List<JsonObject> usableCoupons(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where("coupons", "userId", l(u, "userId"))) {
            if (i(c, "status") == 0 && l(c, "expireTime") > now()) {
                list.add(c);
            }
        }
        return list;
    }

    /** One of the user's usable coupons of this type (0 = any). */
    static JsonObject coupon(JsonObject u, String couponId, int type) {
        for (JsonObject c : usableCoupons(u)) {
            if ((couponId == null || same(c.get("id"), couponId)) && (type == 0 || i(c, "type") == type)) {
                return c;
            }
        }
        throw new Fail(-1, "优惠券不可用");
    }

    static JsonObject account(JsonObject u, String id) {
        for (JsonElement e : a(u, "accounts")) {
            if (same(e.getAsJsonObject().get("id"), id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(-1, "提现账户不存在");
    }

    // ---------------------------------------------------------------- orders

    /**
     * Opens an unpaid order and returns what the app hands to the payment SDK: the WeChat PayReq
     * fields as JSON (way 1) or an Alipay order string (way 2).
     */
    static String order(Req r, int way, double money, JsonObject plan) {
        // Unlike a real WeChat Pay or Alipay order, which the payment service creates and the
        // server signs over its fields, this stub only stores the order locally, uses fixed app
        // and partner ids, and fills the sign field with token(16). The app therefore gets pay
        // data that neither SDK can complete, and the order stays unpaid until settle applies it.
        String orderId = "FG" + now() + newId();
        plan.addProperty("orderId", orderId);
        plan.addProperty("userId", r.uid());
        plan.addProperty("way", way);
        plan.addProperty("money", money);
        plan.addProperty("status", 0);
        plan.addProperty("createTime", now());
        insert("orders", plan);
        if (way == 2) {
            return "partner=\"fingame\"&out_trade_no=\"" + orderId + "\"&subject=\"充值\"&total_fee=\"" + money
                    + "\"&sign=\"" + token(16) + "\"";
        }
        return GSON.toJson(o("appid", "wx-fingame", "partnerid", "fingame", "prepayid", "wx" + orderId,
                "package", "Sign=WXPay", "noncestr", token(8), "timestamp", "" + now() / 1000, "sign", token(16),
                "orderId", orderId));
    }

    /** Turns a part of the balance into as many coins. */
    static void exchange(JsonObject u, double fromBalance) {
        if (fromBalance > 0) {
            pay(u, fromBalance, "余额兑换疯币");
            coins(u, (int) Math.round(fromBalance), EXCHANGE, "余额兑换疯币");
        }
    }

    /** Applies a paid order (or closes a failed one) once. */
    static void settle(String orderId, boolean paid) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order == null || i(order, "status") != 0) {
            return;
        }
        JsonObject u = find("users", "userId", l(order, "userId"));
        if (!paid) {
            order.addProperty("status", 2);
            return;
        }
        double money = d(order, "money");
        try {
            switch (s(order, "kind")) {
                case "recharge":
                    credit(u, "mainMoney", money, RECHARGE, "账户充值");
                    break;
                case "coin":
                    exchange(u, d(order, "balancePart"));
                    coins(u, i(order, "coins"), COIN_IN, "充值购买疯币");
                    break;
                case "coin2":
                    pay(u, d(order, "balancePart"), "购买疯币");
                    coins(u, i(order, "coins"), COIN_IN, "购买疯币");
                    break;
                case "course":
                    // The cash is turned into coins, then the purchase is paid as planned.
                    coins(u, (int) Math.ceil(money), COIN_IN, "充值购买疯币");
                    order.addProperty("crazyCoin", i(order, "crazyCoin") + (int) Math.ceil(money));
                    buyCourses(u, order);
                    break;
                case "question":
                    LiveActions.questionPaid(order);
                    break;
                default:
                    break;
            }
            order.addProperty("status", 1);
        } catch (Fail f) {
            order.addProperty("status", 2);
            order.addProperty("failReason", f.getMessage());
        }
    }

    /** Course cards a purchase uses: each covers crfa.cardCoin coins. */
    static int cards(JsonObject plan) {
        int cardCoin = Math.max(1, i(db.getAsJsonObject("crfa"), "cardCoin"));
        return (i(plan, "card2CoinVal") + cardCoin - 1) / cardCoin;
    }

    /** Pays a course purchase with the planned coins, cards and balance, and records it. */
    static void buyCourses(JsonObject u, JsonObject plan) {
        List<JsonObject> courses = CourseActions.toBuy(u, s(plan, "chapterId"), s(plan, "uuid"));
        int cards = cards(plan);
        if (cards > i(u, "cards")) {
            throw new Fail(-12580, "课程卡不足");
        }
        if (i(plan, "crazyCoin") > 0) {
            coins(u, -i(plan, "crazyCoin"), COIN_OUT, "购买课程");
            u.addProperty("spentCoinNum", i(u, "spentCoinNum") + 1);
        }
        u.addProperty("cards", i(u, "cards") - cards);
        u.addProperty("spentCardNum", i(u, "spentCardNum") + cards);
        u.addProperty("spentCardVal", i(u, "spentCardVal") + i(plan, "card2CoinVal"));
        if (d(plan, "userBalance") > 0) {
            pay(u, d(plan, "userBalance"), "购买课程");
        }
        CourseActions.own(u, courses, find("chapters", "id", s(plan, "chapterId")), s(plan, "uuid") == null);
    }
}
