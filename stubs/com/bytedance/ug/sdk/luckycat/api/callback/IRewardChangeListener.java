package com.bytedance.ug.sdk.luckycat.api.callback;

/** Pangrowth reward SDK stand-in: told when the signed-in account's rewards change. */
public interface IRewardChangeListener {
    void notifyRewardChange(CurrentRewardData rewardData);
}
