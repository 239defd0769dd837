/*
 * Runs one rewarded-video ad request per call to request, which stores the reward parameters,
 * starts a network config fetch on a background executor and, when a stored marker matches, arms a
 * delayed main-looper message that falls back to the cached config if no answer comes within the
 * wait. The network answer arrives in handle, and both it and the fallback message feed
 * executeTask. executeTask saves flags from the config, picks a platform and builds the adapter
 * for that platform's code with the listener registered for the space id. The hasexcute flag is
 * checked by both paths before parsing, so once either has run executeTask with a success code the
 * other skips it. The lifecycle, show, bid-notice and price methods forward to the adapter field
 * and do nothing while it is null.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.adpoymer.adapter.AdAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.KuaishouAdapter;
import com.my.adpoymer.adapter.MyAdapter;
import com.my.adpoymer.adapter.QumengAdapter;
import com.my.adpoymer.adapter.ToutiaoAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdErrorReporter;

import java.util.UUID;

public class VideoManager extends AdManagerBase {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile VideoManager  videoManager =null;
    private Context mSContext;
    public AdAdapter adapter = null;
    /**
     * Stays 0 in this class and is passed unchanged to every adapter.
     */
    private int fetchAdOnly = 0;
    private String mSpaceId;

    /**
     * Milliseconds passed to the adapters. It is replaced only when a config has delay type 1 and
     * a positive delay, and it keeps that value for later requests.
     */
    private int mFetchDelay = 4000;
    /**
     * Milliseconds before the cached-config fallback fires. Each request reloads it from the
     * timeout cached by the previous response.
     */
    private int mConfigWait = 5000;
    /**
     * The what-id of the fallback message, so removeMessages cancels only that message.
     */
    private int messageWhat = 6869;
    private String RewardName;
    private String UserId;
    private int RewardAmount;
    private int Videotype;
    /**
     * Set when executeTask reaches a success code. It is reset at the start of each request so the
     * new request can dispatch once.
     */
    private boolean hasexcute = false;
    /**
     * Request start time, handed to the adapters.
     */
    private long mCurrentTime;


    /**
     * The context is used only by the first call, which builds the shared instance. Later calls
     * return that instance and ignore their argument.
     */
    public static VideoManager getInstance(Context context) {

        if (videoManager == null) {
            synchronized (VideoManager.class) {
                if (videoManager == null) {
                    videoManager = new VideoManager(context);
                }
            }
        }

        return videoManager;
    }

    private VideoManager(Context context) {
        super(context);
    }

    public void init(AdConfig config) {
        // Reads mSContext, so it must run after request has stored the caller's context.
        super.init(config, AppInfoUtil.getAppInfo(mSContext), "_video");
    }


    public void request(final Context context, String spaceId, String RewardName, String UserId, int Videotype, int RewardAmount, final VideoListener videoListener) {
        try {
            // Only the exact empty string is rejected. The error is reported and the listener is
            // called synchronously before any field changes.
            if ("".equals(spaceId)) {
                AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(),1, "8320");
                videoListener.onAdFailed("8320");
                return;
            }

           this.mSContext = context;

            // Builds a fresh config on every request, not just on the first.
            init(new AdConfig(context));

            this.RewardName = RewardName;
            this.UserId = UserId;
            this.Videotype = Videotype;
            this.RewardAmount = RewardAmount;

            this.mSpaceId = spaceId;

            hasexcute = false;

            mCurrentTime = System.currentTimeMillis();

            if (isContextTrue(mSContext)) {
                // A false result ends the request quietly. On success the listener is stored under
                // spaceId, which is how the later videoListenerList.get(spaceId) calls find it.
                boolean result = setAdListener(spaceId, "_video", videoListener);
                if (result) {
                    // Uses the timeout saved by handle from the last response. If none is stored
                    // the default is 5000, and a stored 0 also becomes 5000. For example, a cached
                    // 3000 makes the fallback fire after 3 seconds.
                    mConfigWait = SpUtil.getInt(mSContext, "config_request_timeout_cache" + spaceId, 5000);
                    if (mConfigWait == 0) {
                        mConfigWait = 5000;
                    }

                    String str = mSpaceId + "_video";
                    // The fallback is armed only when the stored value under "SDKV" plus the key
                    // equals the fixed prefix plus that same key. Otherwise the request relies on
                    // the network alone.
                    if (("5.5.10" + str).equals(SpUtil.getString(mSContext, "SDKV" + str))) {
                        shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
                    } else {
                        LogUtil.print("版本不一致");
                    }
                    // Runs the config fetch off the calling thread. Its answer comes back through
                    // handle.
                    httpConnect.getExecutor().execute(new AdRequestTask(mSContext, VideoManager.this, spaceId, "_video",1));
                }
            } else {
                // The failure is posted to the main looper, so the listener hears it after request
                // has returned.
                isNotRequestVideo = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions here are only printed, and the listener is not told.
            e.printStackTrace();
        }

    }


    @Override
    public void handle(Context context, String spaceId, String responseStr, int responseNum, String RequestId) {
        // Stamped again in executeTask, so the value ends up as the dispatch time when dispatch
        // happens.
        SpUtil.put(context,"allot_plant_time",System.currentTimeMillis());
        try {
            // An empty body or one beginning with "http" counts as a failure. The fallback message
            // is cancelled first, so the cached config will not run after the failure has been
            // reported.
            if (TextUtils.isEmpty(responseStr) || responseStr.startsWith("http")) {
                shandler.removeMessages(messageWhat);
                videoListenerList.get(spaceId).onAdFailed("加载失败2");
            } else {
                // If the fallback has already dispatched, the network answer is dropped.
                if (hasexcute)
                    return;

                AdResponse response = parseJson(responseStr, RequestId);
                if (response != null) {
                    // Saves the timeout that the next request reads into mConfigWait.
                    SpUtil.save(context, "config_request_timeout_cache" + spaceId, response.getCacheTimeout());
                    executeTask(response, context, spaceId, 1);
                    // Removed only after executeTask has run. If the message fires in between, the
                    // hasexcute flag that executeTask sets on success makes it skip.
                    shandler.removeMessages(messageWhat);
                } else {
                    videoListenerList.get(spaceId).onAdFailed("加载失败1");
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or dispatch ends in this failure callback.
            videoListenerList.get(spaceId).onAdFailed("加载失败3");
            e.printStackTrace();
        }
    }


    // Falls back to the cached config when the request has not answered in time
    public Handler shandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                // Same key whose "SDKV" marker decided whether this message was armed.
                String spaceIdKey = mSpaceId + "_video";
                String result = SpUtil.getString(mSContext, spaceIdKey);
                if (!"".equals(result)) {
                    if (!hasexcute) {
                        try {
                            // The cached config carries no request id, so a new one is made. It is
                            // 32 lowercase hex characters: the 36-character UUID string minus its
                            // 4 hyphens.
                            String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                            AdResponse response = parseJson(result, uuid);
                            if (response != null) {
                                // from = 2 tells executeTask that the config came from cache.
                                executeTask(response, mSContext, mSpaceId, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    };


    /**
     * Persists per-space settings from the config, then chooses the platform code and constructs
     * the matching adapter. Failures before the dispatch step are printed and ignored.
     */
    private void executeTask(AdResponse response, Context context, String spaceId, int from) {
        try {
            SpUtil.save(mSContext,mSpaceId+"_videoocv",response.getOcv());
            if (response.getDelayType() == 1) {
                if (response.getDelay() > 0)
                    mFetchDelay = response.getDelay();
            }
            if (response.getOpConfig() != null) {
                SpUtil.put(mSContext, mSpaceId + "op_config", JsonUtil.toJson(response.getOpConfig()));
            }

            long sdkFlag = response.getFlags();

            // Each of the low four bits of the flags becomes one stored boolean, because !(x != 1)
            // is simply x == 1. For example, flags 5 (binary 101) store comdev true, comrec false,
            // comsle true and complay false.
            SpUtil.save(mSContext, "comdev", !((sdkFlag & 1L) != 1L));
            SpUtil.save(mSContext, "comrec", !(((sdkFlag >> 1) & 1L) != 1L));
            SpUtil.save(mSContext, "comsle", !(((sdkFlag >> 2) & 1L) != 1L));
            SpUtil.save(mSContext, "complay", !(((sdkFlag >> 3) & 1L) != 1L));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpUtil.put(context,"allot_plant_time",System.currentTimeMillis());
        if (from == 2) {
            // Marks that this space was served from the cached config.
            SpUtil.save(context, "use_cache_config" + spaceId, 1);
        }
        // A non-zero code skips dispatch and passes the response's error message to the listener.
        if (response.getCode() == 0) {

            // Set before the adapter is built, so a second path arriving during construction is
            // already blocked.
            hasexcute = true;

            String code = "";
            String getRandom = getRandomPlatform(response); // 获取随机的平台

            // 获取平台id
            if (!"".equals(getRandom)) {
                // Reward fields are stamped on every platform entry, not only the chosen one,
                // because each adapter receives the full platform list. If several entries match
                // the pick, the last one's code wins.
                for (int i = 0; i < response.getPlatforms().size(); i++) {

                    response.getPlatforms().get(i).setRequestId(response.getRequestId());
                    response.getPlatforms().get(i).setRewardName(RewardName);
                    response.getPlatforms().get(i).setUserId(UserId);
                    response.getPlatforms().get(i).setVideoType(Videotype);
                    response.getPlatforms().get(i).setRewardAmount(RewardAmount);

                    if (getRandom.equals(response.getPlatforms().get(i).getPlatform())) {
                        code = response.getPlatforms().get(i).getPlatformCode();
                    }
                }
            }
            // 获取返回的对象
            AdResponse.PlatformAdInfo item = getPlatFormBean(response, getRandom);
            // Outside an Activity context, the user id and app key of the response replace those
            // on the chosen item.
            if (!ContextUtil.isActivityContext(context)) {
                item.setUserId(response.getUserId());
                item.setAppKey(response.getAppKey());
            }
            // Each recognised code builds one adapter with the same argument list: the listener
            // for the space, the chosen item, the full platform list, this manager, and the timing
            // values. Two codes share the first adapter.
            if (code.equals("gdt") || code.equals("jd")) {
                new GdtAdapter(
                        context,
                        spaceId,
                        response.getRequestParams(),
                        videoListenerList.get(spaceId),
                        "_video",
                        item,
                        null,
                        response.getPlatforms(),
                        null,
                        this,
                        null,
                        null,
                        null,
                        null,
                        1,
                        fetchAdOnly,
                        mCurrentTime,
                        mFetchDelay
                );

            } else if (code.equals("toutiao")) {
                new ToutiaoAdapter(
                        context,
                        spaceId,
                        response.getRequestParams(),
                        videoListenerList.get(spaceId),
                        "_video",
                        item,
                        null,
                        response.getPlatforms(),
                        null,
                        this,
                        null,
                        null,
                        null,
                        null,
                        1,
                        fetchAdOnly,
                        mCurrentTime,
                        mFetchDelay
                );
            } else if (code.equals("kuaishou")) {
                new KuaishouAdapter(
                        context,
                        spaceId,
                        response.getRequestParams(),
                        videoListenerList.get(spaceId),
                        "_video",
                        item,
                        null,
                        response.getPlatforms(),
                        null,
                        this,
                        null,
                        null,
                        null,
                        null,
                        1,
                        fetchAdOnly,
                        mCurrentTime,
                        mFetchDelay
                );
            } else if (code.equals("my")) {
                new MyAdapter(
                        context,
                        spaceId,
                        response.getRequestParams(),
                        videoListenerList.get(spaceId),
                        "_video",
                        item,
                        null,
                        response.getPlatforms(),
                        null,
                        this,
                        null,
                        null,
                        null,
                        null,
                        1,
                        fetchAdOnly,
                        mCurrentTime,
                        mFetchDelay
                );
            } else if (code.equals("qumeng")) {
                new QumengAdapter(
                        context,
                        spaceId,
                        response.getRequestParams(),
                        videoListenerList.get(spaceId),
                        "_video",
                        item,
                        null,
                        response.getPlatforms(),
                        null,
                        this,
                        null,
                        null,
                        null,
                        null,
                        1,
                        fetchAdOnly,
                        mCurrentTime,
                        mFetchDelay
                );
            }else {
                // Any unrecognised code, the empty one included, fails with 8305 and is reported
                // with the chosen item.
                videoListenerList.get(spaceId).onAdFailed("8305");
                AdErrorReporter.report(context, item, 1, "8305");
            }
        } else {
            videoListenerList.get(spaceId).onAdFailed(response.getErrorMsg());
        }
    }

    // 判断是否准备好
    public boolean isReady() {
        // Reports only that an adapter object exists, not that its ad has loaded.
        if (adapter != null) {
            return true;
        }
        return false;
    }


    // 页面的生命周期
    public void onPause() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    public void onResume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    public void onDestory() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public void showAd() {
        if (adapter != null) {
            adapter.show();
        }
    }


    public void setWinNotice(int price) {
        if (adapter != null) {
            adapter.sendWinNotice(price);
        }
    }

    public void setlossNotice(int score, int code, int price) {
        if (adapter != null) {
            adapter.sendLossNotice(score, code, price);
        }
    }


    // 如果有的情况底下就调用getprice方法
    public int getEcpm() {
        // Negative prices are clamped, so -1 becomes 0. With no adapter the result is also 0.
        if (adapter != null)
            return Math.max(adapter.getPrice(), 0);
        else
            LogUtil.print("为空啊啊");
        return 0;
    }
}
