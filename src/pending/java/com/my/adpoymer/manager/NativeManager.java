/*
 * Manages native ad requests for one ad space at a time and picks an ad network adapter for each
 * request. A request stores the space id, count and size, then sends a network config request and,
 * if the cached config's version matches, also posts a delayed message that uses the cached config
 * instead. Both paths end in executeTask. executeTask sets hasexcute on success, so the later path
 * is skipped. The chosen adapter receives this manager, the listener from nativeListenerList and
 * the timing values. Win, loss and eCPM calls are forwarded to the public adapter field, and the
 * view helpers call destroy, render or resume on the ad view types they recognise.
 */
package com.my.adpoymer.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.adapter.AdAdapter;
import com.my.adpoymer.adapter.BaiduAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.JingdongAdapter;
import com.my.adpoymer.adapter.KuaishouAdapter;
import com.my.adpoymer.adapter.MyAdapter;
import com.my.adpoymer.adapter.QumengAdapter;
import com.my.adpoymer.adapter.ToutiaoAdapter;
import com.my.adpoymer.adapter.UbixAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdErrorReporter;
import com.my.adpoymer.view.NativeAdView;
import com.my.adpoymer.view.qumeng.QumengAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.UUID;

/**
 * 说明 :通用广告的管理类
 */
public class NativeManager extends AdManagerBase {

    /**
     * Message code for the delayed "use cached config" message, so handle can cancel exactly that
     * message once a network response has been processed.
     */
    private int messageWhat = 6862;
    /**
     * Wait in milliseconds before falling back to the cached config. It is replaced by the cached
     * config_request_timeout_cache value, and a stored 0 falls back to this constructor's default.
     */
    private int mConfigWait = 500;
    /**
     * Passed to every adapter as its fetch limit. It is overwritten only when a response has the
     * fetch-delay switch at 1 and a positive delay, and the new value then stays for later
     * requests on this instance.
     */
    private int mFetchDelay = 2500;//最大请求时间,默认2.5s
    private Context mSContext;
    private String mSpaceId;
    private int mCount;
    private ViewGroup mLayout;
    /**
     * Holds the two size floats under the keys "width" and "high". executeTask copies them onto
     * every platform entry as width and height.
     */
    private HashMap<String, Float> sizeHash;

    /**
     * Set to true only when executeTask finds a success result code. While it is true, both the
     * cached-config message and a late network response are ignored, so at most one adapter is
     * started per request.
     */
    private boolean hasexcute = false;
    /**
     * Start time of the current request, handed to the adapters together with mFetchDelay.
     */
    private long mCurrentTime;

    public AdAdapter adapter = null;

    /**
     * Never changed in this class, so every adapter built here receives 0.
     */
    private int fetchAdOnly = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, and handleMessage runs there.
     */
    public Handler shandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                String keyname = mSpaceId + "_natives";
                String mConfigjson = SpUtil.getString(mSContext, keyname);
                // An empty cached config means nothing to fall back on. hasexcute is checked so a
                // network response that already started an adapter wins.
                if (!"".equals(mConfigjson) && !hasexcute) {
                    try {
                        // A random UUID with the dashes removed gives a 32-character lowercase hex
                        // session id for this cached attempt.
                        String sessionId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        AdResponse adResponse = parseJson(mConfigjson, sessionId);
                        if (adResponse != null) {
                            //选平台执行
                            executeTask(adResponse, mSContext, mSpaceId, mCount, 2, sessionId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    private static volatile NativeManager manager;

    /***
     * 单例模式获取唯一可用的NativeManager对象
     */
    public static NativeManager getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller builds the instance,
        // and later calls return it without locking. The context passed in later calls is ignored.
        if (manager == null) {
            synchronized (NativeManager.class) {
                if (manager == null) {
                    manager = new NativeManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Only the base class is set up here. Space id, listener and size stay unset until requestAd
     * is called.
     */
    private NativeManager(Context context) {
        super(context);
    }

    /***
     * 调用此函数请求广告
     *
     * @param spaceid           广告位ID
     * @param count             广告返回数量
     * @param adContainer       广告将要显示的布局
     * @param nativeListener    广告请求事件的回调接口
     * @param adchannelByHeight 使广告充满adContainer可控的宽度
     */
    public NativeManager(Context context, String spaceid, int count, ViewGroup adContainer, NativeListener nativeListener, float adchannelByHeight, float adchannelByWidth) {
        super(context);
        try {
            // An empty space id is reported and passed to the listener as error 8319, and nothing
            // else is set up. A null spaceid is not caught here.
            if ("".equals(spaceid)) {
                AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(), 1, "8319");
                nativeListener.onAdFailed("8319");
                return;
            }
            // mSContext must be assigned before init, because init reads the app info through it.
            mSContext = context;
            init(new AdConfig(context));
            this.sizeHash = new HashMap<>();
            sizeHash.put("width", adchannelByHeight);
            sizeHash.put("high", adchannelByWidth);
            mLayout = adContainer;
            mSpaceId = spaceid;
            mCount = count;
            hasexcute = false;
            mCurrentTime = System.currentTimeMillis();
            // The rest runs only when setAdListener returns true.
            if (setAdListener(spaceid, "_natives", nativeListener)) {
                // The wait comes from the timeout saved by handle after an earlier response for
                // this space. With no saved value or a saved 0, the wait is 500 ms in this
                // constructor and 2000 ms in the other two entry points.
                mConfigWait = SpUtil.getInt(context, "config_request_timeout_cache" + spaceid, mConfigWait);
                if (mConfigWait == 0) {
                    mConfigWait = 500;
                }
                String keyname = mSpaceId + "_natives";
                String mySDKv = "SDKV" + keyname;
                // The cached config is used only if the stored marker equals the version string
                // plus the key. For space "123" both sides must read "5.5.10123_natives";
                // otherwise only the network request below is made.
                String SDKVrsion = "5.5.10" + keyname;
                String value = SpUtil.getString(mSContext, mySDKv);
                if (SDKVrsion.equals(value)) {
                    shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);// 延迟读取缓存配置
                } else {
                    LogUtil.log("版本不一致2");
                }
                // The network request always goes out, even when the cached path is scheduled. Its
                // result comes back through handle.
                httpConnect.getExecutor().execute(new AdRequestTask(context, NativeManager.this, spaceid, "_natives", count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 调用此函数请求广告
     *
     * @param spaceid           广告位ID
     * @param count             广告返回数量
     * @param nativeListener    广告请求事件的回调接口
     * @param adchannelByHeight 使广告充满adContainer可控的宽度
     */
    public NativeManager(Context context, String spaceid, int count, NativeListener nativeListener, float adchannelByHeight, float adchannelByWidth) {
        // Same flow as the constructor with a container, except that no layout is kept and the
        // default config wait is 2000 ms.
        super(context);
        try {
            if ("".equals(spaceid)) {
                AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(), 1, "8319");
                nativeListener.onAdFailed("8319");
                return;
            }
            mSContext = context;
            init(new AdConfig(context));
            this.sizeHash = new HashMap<>();
            sizeHash.put("width", adchannelByHeight);
            sizeHash.put("high", adchannelByWidth);
            mSpaceId = spaceid;
            mCount = count;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            if (setAdListener(spaceid, "_natives", nativeListener)) {
                mConfigWait = SpUtil.getInt(context, "config_request_timeout_cache" + spaceid, 2000);
                if (mConfigWait == 0) {
                    mConfigWait = 2000;
                }
                String keyname = mSpaceId + "_natives";
                String mySDKv = "SDKV" + keyname;
                String SDKVrsion = "5.5.10" + keyname;
                String value = SpUtil.getString(mSContext, mySDKv);
                if (SDKVrsion.equals(value)) {
                    shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);// 延迟读取缓存配置
                } else {
                    LogUtil.log("版本不一致2");
                }
                httpConnect.getExecutor().execute(new AdRequestTask(context, NativeManager.this, spaceid, "_natives", count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新广告
     */
    public void requestAd(Context context, String spaceid, int count, NativeListener listener, float adchannelByHeight, float adchannelByWidth) {
        // Reuses an existing instance, such as the singleton, for a new request. It resets
        // hasexcute and the start time and then follows the same steps as the constructors.
        try {
            if ("".equals(spaceid)) {
                AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(), 1, "8319");
                listener.onAdFailed("8319");
                return;
            }
            mSContext = context;
            init(new AdConfig(context));
            this.sizeHash = new HashMap<>();
            sizeHash.put("width", adchannelByHeight);
            sizeHash.put("high", adchannelByWidth);
            mSpaceId = spaceid;
            mCount = count;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            if (setAdListener(spaceid, "_natives", listener)) {
                mConfigWait = SpUtil.getInt(context, "config_request_timeout_cache" + spaceid, 2000);
                if (mConfigWait == 0) {
                    mConfigWait = 2000;
                }
                String keyname = mSpaceId + "_natives";
                String mySDKv = "SDKV" + keyname;
                String SDKVrsion = "5.5.10" + keyname;
                String value = SpUtil.getString(mSContext, mySDKv);
                if (SDKVrsion.equals(value)) {
                    shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);// 延迟读取缓存配置
                } else {
                    LogUtil.log("版本不一致5");
                }
                httpConnect.getExecutor().execute(new AdRequestTask(context, NativeManager.this, spaceid, "_natives", count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 用以销毁广告对象
     */
    public void NativeDestory(View adchannel) {
        // Only the two listed view types are destroyed. Any other view, including the QumengAdView
        // and MobAdView types that NativeRender handles, is left as it is.
        if (adchannel != null) {
            if (adchannel instanceof NativeExpressADView) {
                ((NativeExpressADView) adchannel).destroy();
            } else if (adchannel instanceof NativeAdView) {
                ((NativeAdView) adchannel).destroy();
            }
        }
    }

    /**
     * Dispatches render to the four known ad view types. Null or unknown views are ignored.
     */
    public void NativeRender(View adchannel) {
        if (adchannel != null) {
            if (adchannel instanceof NativeExpressADView) {
                ((NativeExpressADView) adchannel).render();
            } else if (adchannel instanceof NativeAdView) {
                ((NativeAdView) adchannel).render();
            } else if (adchannel instanceof QumengAdView) {
                ((QumengAdView) adchannel).render();
            } else if (adchannel instanceof MobAdView) {
                ((MobAdView) adchannel).render();
            }
        }
    }

    /***
     * 恢复广告视图
     */
    public void NativeResume(View adchannel) {
        if (adchannel != null) {
            // Only NativeAdView supports resume here; other views do nothing.
            if (adchannel instanceof NativeAdView) {
                ((NativeAdView) adchannel).resume();
            }
        }
    }

    /**
     * Does nothing until the adapter field has been set.
     */
    public void setWinNotice(int bidprice) {
        if (adapter != null) {
            adapter.sendWinNotice(bidprice);
        }
    }

    public void setlossNotice(int lossreason, int bidprice, int bidwon) {
        if (adapter != null) {
            adapter.sendLossNotice(lossreason, bidprice, bidwon);
        }
    }


    /**
     * Negative eCPM values from the adapter are clamped, so -3 becomes 0. With no adapter the
     * result is 0.
     */
    public int getEcpm() {
        if (adapter != null) {
            return Math.max(adapter.getEcpm(), 0);
        } else {
            LogUtil.log("为空啊啊");
            return 0;
        }
    }

    /**
     * 平台分配
     */
    private void executeTask(AdResponse adResponse, Context context, String spaceid, int count, int type, String sessionId) {
        try {
            // Caching these response values is wrapped in its own try block, so a failure here is
            // only printed and the allocation below still runs.
            SpUtil.put(mSContext, mSpaceId + "_nativesocv", adResponse.getOcv());
            // The fetch delay is overridden only when both conditions hold. A switch of 1 with a
            // delay of 0 keeps the current value.
            if (adResponse.getFetchDelaySwitch() == 1) {
                if (adResponse.getFetchDelay() > 0){
                    mFetchDelay = adResponse.getFetchDelay();
                }
            }
            if (adResponse.getOpConfig() != null) {
                SpUtil.putString(mSContext, mSpaceId + "op_config", JsonUtil.toJson(adResponse.getOpConfig()));
            }
            // Each low bit of the flags becomes a stored boolean. For flags 5 (binary 101), comdev
            // and comsle are true, while comrec and complay are false.
            long comision = adResponse.getComFlags();
            SpUtil.put(mSContext, "comdev", (comision & 1) == 1);
            SpUtil.put(mSContext, "comrec", ((comision >> 1) & 1) == 1);
            SpUtil.put(mSContext, "comsle", ((comision >> 2) & 1) == 1);
            SpUtil.put(mSContext, "complay", ((comision >> 3) & 1) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The allocation time and the cache marker are written even when the response carries an
        // error code.
        SpUtil.putLong(context, "allot_plant_time", System.currentTimeMillis());
        if (type == 2) {
            SpUtil.put(context, "use_cache_config" + spaceid, 1);
        }
        if (adResponse.getResultCode() == 0) {
            hasexcute = true;
            String platformString = "";
            // Returns the platformId of the chosen platform, or "" when none is chosen. With "" no
            // platform name is found, and the switch below falls to its default case.
            String rate = getRandomPlatform(adResponse);
            if (!"".equals(rate)) {//从广告信息数组中找出对应rate的广告平台
                // Every platform entry gets the common config and the size, not only the chosen
                // one. The full list is handed to the adapter.
                for (int i = 0; i < adResponse.getPlatforms().size(); i++) {
                    adResponse.getPlatforms().get(i).setCommonConfig(adResponse.getCommonConfig());
                    adResponse.getPlatforms().get(i).setWidth(sizeHash.get("width").floatValue());
                    adResponse.getPlatforms().get(i).setHeight(sizeHash.get("high").floatValue());
                    if (rate.equals(adResponse.getPlatforms().get(i).getPlatformId())) {
                        platformString = adResponse.getPlatforms().get(i).getPlatform();
                    }
                }
            }
            // Looks up the entry for the chosen rate.
            AdResponse.PlatformAdInfo adBean = getPlatFormBean(adResponse, rate);
            // Trace settings from the response are copied onto the entry only when
            // checkEnvironment returns false.
            if (!ContextUtil.checkEnvironment(context)) {
                adBean.setTraceType(adResponse.getTraceType());
                adBean.setTraceValue(adResponse.getTraceValue());
            }
            LogUtil.log("NativeManager platformString：" + platformString + ",Type:" + adBean.getType() + ",isTemplateDrawSwitch:" + adBean.getTemplateDrawSwitch());
            //按平台创建对应的适配器
            switch (platformString) {
                case "toutiao":
                    // Only the toutiao and gdt adapters receive the container layout; the other
                    // adapters get null in that position.
                    new ToutiaoAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, mLayout, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                // "gdt" and "jd" both use GdtAdapter, while "jingdong" has its own adapter.
                case "gdt":
                case "jd":
                    new GdtAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, mLayout, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "jingdong":
                    new JingdongAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "kuaishou":
                    new KuaishouAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "qumeng":
                    new QumengAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "ubix":
                    new UbixAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "my":
                    new MyAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                case "baidu":
                    new BaiduAdapter(context, spaceid, adResponse.getConfigId(), nativeListenerList.get(spaceid), "_natives", adBean, null, adResponse.getPlatforms(), null, null, null, null, this, null, count, fetchAdOnly, mCurrentTime, mFetchDelay);
                    break;
                // An unknown or empty platform name is sent to the listener and reported as error
                // 8305.
                default:
                    nativeListenerList.get(spaceid).onAdFailed("8305");
                    AdErrorReporter.report(context, adBean, 1, "8305");
                    break;
            }

        } else {
            // A non-zero result code is sent to the listener as its error code in text form, for
            // example "40001".
            nativeListenerList.get(spaceid).onAdFailed(adResponse.getErrorCode() + "");
        }
    }

    /**
     * 请求返回之后处理 回调是此handle,
     */
    @Override
    public void handle(Context context, String spaceid, String json, int count, String sessionId) {// 此处为请求数据服务器返回json结构，解析
        // An empty body, or one starting with "http", is treated as a failed load.
        if (!TextUtils.isEmpty(json) && !json.startsWith("http")) {
            // If the cached config already started an adapter, this response is dropped.
            if (hasexcute) {
                return;
            }
            AdResponse adResponse = parseJson(json, sessionId);
            if (adResponse != null) {
                // The response's timeout is saved so the next request for this space waits that
                // long before using the cache.
                SpUtil.put(context, "config_request_timeout_cache" + spaceid, adResponse.getConfigRequestTimeout());
                executeTask(adResponse, context, spaceid, count, 1, sessionId);
                // Removing the message after executeTask cancels a cached attempt that has not
                // fired yet, so only one path starts an adapter.
                shandler.removeMessages(messageWhat);
            } else {
                nativeListenerList.get(spaceid).onAdFailed("加载失败");
            }
        } else {
            nativeListenerList.get(spaceid).onAdFailed("加载失败");
        }
    }

    /**
     * Registers this manager with the base class under the "_natives" type, using the app info
     * from mSContext.
     */
    public void init(AdConfig adConfig) {
        super.init(adConfig, AppInfoUtil.getAppInfo(mSContext), "_natives");
    }

}
