/*
 * Holds a user's balance as doubles, split into main, bonus, platform and referral amounts, with
 * frozen and usable parts and overall totals. Six getters return the main, bonus and platform
 * amounts and their frozen parts as BigDecimal.
 */
package com.zendanix.fingame_android.model.userbalance;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserBalanceModel implements Serializable {
    public int userId;
    public double totalAmount;
    public double mainMoney;
    public double frozenMainMoney;
    public double usableMainMoney;
    public double bonusMoney;
    public double frozenBonusMoney;
    public double usableBonusMoney;
    public double platformBonus;
    public double frozenPlatformBonus;
    public double referralBonus;
    public double totalFrozenMoney;
    public double totalUsableMoney;
    public int crazyCoin;
    public long createTime;
    public long updateTime;

    /**
     * new BigDecimal(double) keeps the double's exact binary value, so a stored 0.1 yields
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1; each call builds
     * a new instance.
     */
    public BigDecimal getMainMoney() {
        return new BigDecimal(mainMoney);
    }

    public BigDecimal getFrozenMainMoney() {
        return new BigDecimal(frozenMainMoney);
    }

    public BigDecimal getBonusMoney() {
        return new BigDecimal(bonusMoney);
    }

    public BigDecimal getFrozenBonusMoney() {
        return new BigDecimal(frozenBonusMoney);
    }

    public BigDecimal getPlatformBonus() {
        return new BigDecimal(platformBonus);
    }

    public BigDecimal getFrozenPlatformBonus() {
        return new BigDecimal(frozenPlatformBonus);
    }
}
