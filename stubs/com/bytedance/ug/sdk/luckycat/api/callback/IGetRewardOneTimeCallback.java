package com.bytedance.ug.sdk.luckycat.api.callback;

/** Pangrowth reward SDK stand-in: the answer to one reward query. */
public interface IGetRewardOneTimeCallback {
    void onSuccess(CurrentRewardData rewardData);

    void onFailed(int errCode, String errMsg);
}
