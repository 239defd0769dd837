package com.bytedance.pangrowth.reward.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangrowth.reward.PangrowthAccount;
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pangrowth reward SDK stand-in. It keeps the ids it is started with, the account it is given and
 * each account's rewards as its server side is given them ({@link #giveReward}, a test's own call);
 * it reaches no server and has no points page of its own. Answers come on the main thread.
 */
public class RewardSDK {
    private static final Map<Long, CurrentRewardData> REWARDS = new ConcurrentHashMap<>();
    private static final List<IRewardChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static String appId;
    private static String siteId;
    private static PangrowthAccount account;

    public static void init(Context context, String initAppId, String initSiteId) {
        appId = initAppId;
        siteId = initSiteId;
    }

    public static void updateAccount(PangrowthAccount newAccount) {
        account = newAccount;
    }

    public static void registerRewardQueryListener(IRewardChangeListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterRewardQueryListener(IRewardChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** The signed-in account's rewards; an account given none has none. */
    public static void queryCurrentReward(IGetRewardOneTimeCallback callback) {
        PangrowthAccount current = account;
        onMain(() -> {
            if (current == null || !current.isLogin()) {
                callback.onFailed(-1, "not login");
            } else {
                CurrentRewardData data = REWARDS.get(current.getUserId());
                callback.onSuccess(data != null ? data : new CurrentRewardData(0, 0));
            }
        });
    }

    /** No coins are due to expire: the stand-in keeps no expiry dates. */
    public static void queryNoticeInfo(IGetNoticeInfoCallback callback) {
        onMain(callback::onDismiss);
    }

    public static void openSchema(Context context, SchemaModel model) {
    }

    /** The server side: the account's rewards are now {@code data}; listeners hear of it when it is the signed-in one. */
    public static void giveReward(long userId, CurrentRewardData data) {
        REWARDS.put(userId, data);
        PangrowthAccount current = account;
        if (current != null && current.isLogin() && current.getUserId() == userId) {
            onMain(() -> {
                for (IRewardChangeListener listener : LISTENERS) {
                    listener.notifyRewardChange(data);
                }
            });
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
