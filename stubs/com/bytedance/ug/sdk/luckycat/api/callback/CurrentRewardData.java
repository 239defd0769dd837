package com.bytedance.ug.sdk.luckycat.api.callback;

/** Pangrowth reward SDK stand-in: an account's coins (gold) and cash (rmb). */
public class CurrentRewardData {
    private final int gold;
    private final int rmb;

    public CurrentRewardData(int gold, int rmb) {
        this.gold = gold;
        this.rmb = rmb;
    }

    public int getGold() {
        return gold;
    }

    public int getRmb() {
        return rmb;
    }

    @Override
    public String toString() {
        return "CurrentRewardData{gold=" + gold + ", rmb=" + rmb + "}";
    }
}
