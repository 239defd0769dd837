/*
 * Runs one splash ad request for a space id. The constructors check their input, start a network
 * config request and, when the cached config has the matching version stamp, also set a delayed
 * main-thread fallback that runs the cached config. The first of these two paths to reach
 * executeTask with code 0 sets hasexcute, so the other path executes no second config. executeTask
 * saves per-space settings to SpUtil, picks a platform from the response and builds the matching
 * adapter, passing it this object, the container and the timing values. In preload mode (nonzero
 * fetchAdOnly), isReady and showSplash act on the adapter field, and initSplashClickEyeData
 * separately opens the small floating splash window.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.my.adpoymer.adapter.AdAdapter;
import com.my.adpoymer.adapter.BaiduAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.JingdongAdapter;
import com.my.adpoymer.adapter.JingdongZxrAdapter;
import com.my.adpoymer.adapter.KuaishouAdapter;
import com.my.adpoymer.adapter.KuaishouBannerAdapter;
import com.my.adpoymer.adapter.MyAdapter;
import com.my.adpoymer.adapter.QumengAdapter;
import com.my.adpoymer.adapter.QumengBannerAdapter;
import com.my.adpoymer.adapter.ToutiaoAdapter;
import com.my.adpoymer.adapter.ToutiaoZxrAdapter;
import com.my.adpoymer.adapter.UbixAdapter;
import com.my.adpoymer.adapter.ZxrAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.config.AdGlobalConfig;
import com.my.adpoymer.interfaces.SplashEyeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.CsjClickEyeManager;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdErrorReporter;

import java.lang.ref.SoftReference;
import java.util.UUID;

public class SpreadAd extends AdManagerBase {

    /**
     * Context saved by the full constructors and used by init, the cache fallback and executeTask;
     * the one-argument constructor leaves it null.
     */
    private Context mSContext;
    private String mSpaceId;
    /**
     * Time the request started; it is stored as splash_req_time and passed to every adapter along
     * with mFetchDelay.
     */
    private long mCurrentTime;
    private ViewGroup viewGroup;
    /**
     * Ad fetch timeout in ms handed to the adapter. It starts as the caller's delay_time and is
     * replaced by the response's fetch delay when the fetch delay type is 1 and the value is
     * positive.
     */
    private int mFetchDelay = 3000;
    /**
     * Delay before the cached config is used. The constructors replace this default with the
     * cached config_request_timeout_cache value, and use 3000 when that value is missing or 0.
     */
    private int mConfigWait = 1000;

    /**
     * Preload mode from the six-argument constructor. 0 means the ad shows right away; any other
     * value lets isReady and showSplash act on the adapter.
     */
    private int fetchAdOnly = 0;

    /**
     * Becomes true once a config with code 0 has been executed. Both the cache fallback and handle
     * check it, so only one config reaches an adapter.
     */
    private boolean hasexcute = false;

    /**
     * Message id of the delayed cache fallback, used both to send it and to cancel it in handle.
     */
    private int messageWhat = 6861;

    /**
     * Adapter that isReady, showSplash, getEcpm and the win/loss notices work on; each of them
     * checks it for null first.
     */
    public AdAdapter adapter = null;

    /**
     * 配置请求超时后使用缓存配置执行开屏
     */
    public Handler shandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread after mConfigWait ms unless handle removed the message
            // first. It reads the config cached under spaceId + "_open" and executes it as type 2
            // (cache) with a new 32-character hex request id, but only when the cached string is
            // non-empty and no config has run yet.
            if (msg.what == messageWhat){
                String splash_mid = mSpaceId + "_open";
                String str =  SpUtil.getString(mSContext, splash_mid);
                if (!"".equals(str) && !hasexcute) {
                    try {
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        AdResponse adResponse = parseJson(str, requestId);
                        if (adResponse != null) {
                            executeTask(adResponse, mSContext, mSpaceId,2, requestId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    //副构造方法
    public SpreadAd(Context context) {
        // Only calls the base constructor: no space id, listener or request is set up, so this
        // instance starts no ad load.
        super(context) ;
    }

    /**
     * 开屏的构造方法
     * @param sct:全局上下文
     * @param spaceId：广告位id
     * @param vg：放置开屏广告父布局
     * @param lis：开屏监听器
     * @param delay_time：超时时间
     */
    public SpreadAd(Context sct, String spaceId, ViewGroup vg, SpreadListener lis, int delay_time) {
        super(sct);
        // Only an empty string is rejected here, with code 8306 reported and sent to the listener;
        // a null spaceId passes this check.
        if ("".equals(spaceId)){
            AdErrorReporter.report(sct, new AdResponse.PlatformAdInfo(), 1, "8306");
            lis.onAdFailed("8306");
            return;
        }
        this.mSContext = sct;
        // init reads mSContext, so the context has to be stored before this call.
        this.init(new AdConfig(sct));
        try {
            mFetchDelay = delay_time;
            this.mSpaceId = spaceId;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            // The start time is saved before the network check, so it is recorded even when the
            // call fails right after.
            SpUtil.put(sct, "splash_req_time", Long.valueOf(mCurrentTime)) ;
            // With no network, code 8315 goes through reportFailure, while the other codes here
            // use report, and the listener is told at once on the calling thread.
            if (!ContextUtil.isNetworkAvailable(sct)) {
                AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                mRewardVideoAd.setSpaceId(spaceId);
                AdErrorReporter.reportFailure(sct, mRewardVideoAd, 1, "8315");
                lis.onAdFailed("8315");
                return;
            }
            boolean conInfo = isContextTrue(sct);
            if (conInfo) {
                this.viewGroup = vg;
                // When setAdListener returns false, 8307 is reported, but lis gets no callback and
                // no request starts.
                boolean isSetAdListener = setAdListener(spaceId,"_open",lis);
                if (isSetAdListener) {
                    //取本次超时时间
                    mConfigWait = SpUtil.getInt(sct, "config_request_timeout_cache" + spaceId, 3000);
                    if (mConfigWait == 0){
                        mConfigWait = 3000 ;
                    }
                    //构建广告id
                    String versionStr = mSpaceId + "_open" ;
                    //缓存配置的版本与当前版本一致时，延时使用缓存配置
                    if (("5.5.10" + versionStr).equals(SpUtil.getString(mSContext,"SDKV" + versionStr))) {
                        shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
                    } else {
                        LogUtil.log("版本不一致");
                    }
                    // The network request starts even when the fallback is set, and its result
                    // arrives through handle.
                    AdRequestTask task = new AdRequestTask(sct, this, spaceId, "_open", 0);
                    httpConnect.getInstance().execute(task);
                } else {
                    AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                    mRewardVideoAd.setSpaceId(spaceId);
                    AdErrorReporter.report(sct, mRewardVideoAd, 1, "8307");
                }
            } else {
                // When the context check fails, code 8301 is reported and delivered through a post
                // to the main looper, so the listener sees it after the constructor returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                        mRewardVideoAd.setSpaceId(spaceId);
                        AdErrorReporter.report(sct, mRewardVideoAd, 1, "8301");
                        lis.onAdFailed("8301");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开屏的构造方法
     * @param sct:全局上下文
     * @param spaceId：广告位id
     * @param vg：放置开屏广告父布局
     * @param lis：开屏监听器
     * @param delay_time：超时时间
     * @param mode:预加载模式
     */
    public SpreadAd(Context sct, String spaceId, ViewGroup vg, SpreadListener lis, int delay_time, int mode) {
        super(sct);
        if ("".equals(spaceId)){
            AdErrorReporter.report(sct, new AdResponse.PlatformAdInfo(), 1, "8306");
            lis.onAdFailed("8306");
            return;
        }
        this.mSContext = sct;
        this.init(new AdConfig(sct));
        try {
            mFetchDelay = delay_time;
            this.mSpaceId = spaceId;
            // Only difference from the five-argument constructor: a nonzero mode keeps the loaded
            // ad for a later showSplash call, and the mode is also passed to every adapter.
            this.fetchAdOnly = mode;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            SpUtil.put(sct, "splash_req_time", Long.valueOf(mCurrentTime)) ;
            if (!ContextUtil.isNetworkAvailable(sct)) {
                AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                mRewardVideoAd.setSpaceId(spaceId);
                AdErrorReporter.reportFailure(sct, mRewardVideoAd, 1, "8315");
                lis.onAdFailed("8315");
                return;
            }
            boolean conInfo = isContextTrue(sct);
            if (conInfo) {
                this.viewGroup = vg;
                boolean isSetAdListener = setAdListener(spaceId,"_open",lis);
                if (isSetAdListener) {
                    //取本次超时时间
                    mConfigWait = SpUtil.getInt(sct, "config_request_timeout_cache" + spaceId, 3000);
                    if (mConfigWait == 0){
                        mConfigWait = 3000 ;
                    }
                    //构建广告id
                    String versionStr = mSpaceId + "_open" ;
                    //缓存配置的版本与当前版本一致时，延时使用缓存配置
                    if (("5.5.10" + versionStr).equals(SpUtil.getString(mSContext,"SDKV" + versionStr))) {
                        shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
                    } else {
                        LogUtil.log("版本不一致");
                    }
                    AdRequestTask task = new AdRequestTask(sct, this, spaceId, "_open", 0);
                    httpConnect.getInstance().execute(task);
                } else {
                    AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                    mRewardVideoAd.setSpaceId(spaceId);
                    AdErrorReporter.report(sct, mRewardVideoAd, 1, "8307");
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AdResponse.PlatformAdInfo mRewardVideoAd = new AdResponse.PlatformAdInfo();
                        mRewardVideoAd.setSpaceId(spaceId);
                        AdErrorReporter.report(sct, mRewardVideoAd, 1, "8301");
                        lis.onAdFailed("8301");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加穿山甲小窗
     *
     * @param act
     */
    private View addSplashClickEyeView(final Activity act) {
        // Returns null when the manager holds no splash ad; otherwise returns the view that
        // startClickEye creates over the activity's content root.
        final CsjClickEyeManager csjClickEyeManager = CsjClickEyeManager.getInstance(act);
        final CSJSplashAd splashClickEyeAd = csjClickEyeManager.getSplashAd();
        if (splashClickEyeAd == null) {
            return null;
        }
        return csjClickEyeManager.startClickEye((ViewGroup) act.findViewById(android.R.id.content), new CsjClickEyeManager.ClickEyeCallback() {
            @Override
            public void onAnimationStart(int top) {
            }
            @Override
            public void onAnimationEnd() {
                // Once the shrink animation ends, the splash ad shows its small window in the same
                // content root, and the manager's state is cleared.
                splashClickEyeAd.showSplashClickEyeView((ViewGroup) act.findViewById(android.R.id.content));
                csjClickEyeManager.clear();
            }
        });
    }

    /**
     * Listener that initSplashClickEyeData sets on the splash ad. It holds the floating view and
     * the ad through soft references, so the garbage collector may drop them, and only the close
     * event does any work.
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<View> clickEyeViewRef;
        private SoftReference<CSJSplashAd> splashAdRef;
        private Context context;

        public SplashClickEyeHandler(View clickEyeView, CSJSplashAd splashClickEyeAd, Context context) {
            clickEyeViewRef = new SoftReference<>(clickEyeView);
            splashAdRef = new SoftReference<>(splashClickEyeAd);
            this.context = context;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
        }

        @Override
        public void onSplashClickEyeClick() {
        }

        @Override
        public void onSplashClickEyeClose() {
            // Hides and releases the floating view only while it is still reachable, then drops
            // both references. The manager is cleared even when the view has already been
            // collected.
            if (clickEyeViewRef != null && clickEyeViewRef.get() != null) {
                clickEyeViewRef.get().setVisibility(View.GONE);
                DensityUtil.releaseView(clickEyeViewRef.get());
                clickEyeViewRef = null;
                splashAdRef = null;
            }
            CsjClickEyeManager.getInstance(context).clear();
        }
    }

    /**
     * 执行开屏广告的事件
     * @param adResponse:配置回包数据
     * @param contexts：上下文
     * @param code：广告位id
     * @param types：获取配置的方式（1 网络请求，2 缓存）
     */
    private void executeTask (AdResponse adResponse, Context contexts, String code, int types, String requestId) {
        try {
            // Stores the config version under spaceId + "_openocv"; handle resets it to 0 whenever
            // a config fails.
            SpUtil.putValue(mSContext, mSpaceId + "_openocv", adResponse.getConfigVersion());
            // E.g. type 1 with delay 5000 replaces a caller's 3000, while type 1 with 0 keeps the
            // 3000.
            if (adResponse.getFetchDelayType() == 1 && adResponse.getFetchDelay() > 0){
                mFetchDelay = adResponse.getFetchDelay() ;
            }

            if (adResponse.getOpConfig() != null) {
                SpUtil.put(mSContext, mSpaceId + "op_config", JsonUtil.toJson(adResponse.getOpConfig()));
            }
            //对compliance_switch字段赋值，图文三要素显示开关（按位）
            long switchController = adResponse.getComplianceSwitch();
            SpUtil.putValue(mSContext, "comdev", ((switchController & 1) == 1));
            SpUtil.putValue(mSContext, "comrec", (((switchController >> 1) & 1) == 1));
            SpUtil.putValue(mSContext, "comsle", (((switchController >> 2) & 1) == 1));
            SpUtil.putValue(mSContext, "complay", (((switchController >> 3) & 1) == 1));
        } catch (Exception e) {
            // A failure while saving these settings is only printed, and platform selection below
            // still runs.
            e.printStackTrace() ;
        }
        //记录分配平台的时间
        SpUtil.put(contexts,"allot_plant_time", Long.valueOf(System.currentTimeMillis()));
        if (types == 2){
            // Marks this space as served from the cached config.
            SpUtil.putValue(contexts, "use_cache_config" + code, 1);
        }

        String platformStr = "";
        //返回码为0表示有可用数据
        if(adResponse.getCode() == 0){
            // hasexcute is set before the adapter is built, so a later network response or cache
            // fallback returns early even if building the adapter fails.
            hasexcute = true;
            String randomPlatform = this.getRandomPlatform(adResponse);
            if (!"".equals(randomPlatform)) {
                // Every entry gets the response's extra info. platformStr becomes the name of the
                // last entry whose key equals the chosen key, and it stays empty when no platform
                // was chosen, which leads to the 8305 branch.
                for (int i = 0; i < adResponse.getPlatformList().size(); i++) {
                    ((AdResponse.PlatformAdInfo) adResponse.getPlatformList().get(i)).setExtraInfo(adResponse.getExtraInfo());
                    if (randomPlatform.equals(((AdResponse.PlatformAdInfo) adResponse.getPlatformList().get(i)).getPlatformKey())) {
                        platformStr = ((AdResponse.PlatformAdInfo) adResponse.getPlatformList().get(i)).getPlatformName();
                    }
                }
            }
            //获取维护的存储bean中的数据
            AdResponse.PlatformAdInfo platFormBean = getPlatFormBean(adResponse,randomPlatform);
            // skipDelay is a static global, so the most recently executed config sets it for every
            // later reader.
            AdGlobalConfig.skipDelay = adResponse.getSkipDelay();

            // Without the permission that hasPermission checks, the app id and key come from the
            // response instead of the stored platform entry.
            if (!ContextUtil.hasPermission(contexts)) {
                //未授权时使用回包中的配置
                platFormBean.setAppId(adResponse.getAppId());
                platFormBean.setAppKey(adResponse.getAppKey());
            }

            LogUtil.log("SpreadAd: platformString:" + platformStr + ",drawType:" + platFormBean.getDrawType());
            LogUtil.log("SPreadAd close SkipDelay:" + AdGlobalConfig.skipDelay);

            // Each branch builds the adapter for the platform name with the same arguments. "gdt"
            // and "jd" share GdtAdapter, and "zxr" and "jdzxr" share ZxrAdapter. The new adapter
            // receives this object and is not stored by this method.
            if (platformStr.equals("gdt") || platformStr.equals("jd")) {//广点通
                new GdtAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("zxr") || platformStr.equals("jdzxr")) {//直投条
                new ZxrAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("toutiao")) {//Tt
                new ToutiaoAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("kuaishou")) {//快手
                new KuaishouAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("kuaishouzxr")) {//快手直投条
                new KuaishouBannerAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("my")) {
                new MyAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("qumeng")) {//趣盟
                new QumengAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            }  else if (platformStr.equals("qumengzxr")) {//趣盟直投条
                new QumengBannerAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("toutiaozxr")) {//TT直投条
                new ToutiaoZxrAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("jingdong")) {//京东
                new JingdongAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("jingdongzxr")) {//京东直投条
                new JingdongZxrAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("ubix")) {//优倍
                new UbixAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else if (platformStr.equals("baidu")) {//百青藤
                new BaiduAdapter(contexts, code, adResponse.getSpaceConfig(), spreadListenerList.get(code), "_open", platFormBean,
                        viewGroup, adResponse.getPlatformList(), null, null, null, this, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else {
                //失败 直接返回就行
                spreadListenerList.get(code).onAdFailed("8305");
                AdErrorReporter.report(contexts, platFormBean, 1, "8305");
            }
        } else {
            //返回码非0 走失败回调
            spreadListenerList.get(code).onAdFailed("" + adResponse.getMessage());
        }
    }

    /**
     * @return 返回Ecmp价格
     */
    public int getEcpm(){
        // Negative prices from the adapter come back as 0, e.g. -1 gives 0; with no adapter the
        // result is also 0.
        if (null != adapter) {
            return  Math.max(adapter.getEcpm(), 0);
        }else {
            LogUtil.log("为空啊啊");
        }
        return 0;
    }

    @Override
    public void handle(Context ct, String cod, String str, int cas, String requestId) {
        try {
            // An empty body or one that starts with "http" counts as a failed config. The stored
            // config and its version are cleared so the next launch does not reuse them; the
            // failure is reported only when no config has been executed yet.
            if (TextUtils.isEmpty(str) || str.startsWith("http")) {
                //直接返回异常
                if (!hasexcute) {
                    spreadListenerList.get(cod).onAdFailed("加载失败2");
                }
                SpUtil.put(ct, cod + "_open", "") ;
                SpUtil.putValue(ct, cod + "_openocv", 0);
                return;
            }
            //已经执行了广告了，执行其它异步请求不走显示逻辑
            if (hasexcute) return ;
            AdResponse adResponse = parseJson(str, requestId) ;
            if (adResponse != null) {
                // The new config request timeout is saved, where the next constructor reads it as
                // mConfigWait, before this config is executed.
                SpUtil.putValue(ct, "config_request_timeout_cache" + cod, adResponse.getConfigRequestTimeout()) ;
                executeTask(adResponse, ct, cod,1, requestId);
                // Cancelling after executeTask stops the cache fallback whether or not this config
                // had code 0.
                shandler.removeMessages(messageWhat);
            } else {
                // A body that cannot be parsed fails the listener and clears both the cached
                // config and its version.
                spreadListenerList.get(cod).onAdFailed("加载失败1");
                SpUtil.put(ct, cod + "_open", "");
                SpUtil.putValue(ct, cod + "_openocv", 0);
            }
        } catch (Exception e) {
            // Any exception, including one thrown while executing the config, fails the listener
            // and clears the cached config and version.
            spreadListenerList.get(cod).onAdFailed("加载失败3");
            SpUtil.put(ct, cod + "_open", "");
            SpUtil.putValue(ct, cod + "_openocv", 0);
            e.printStackTrace();
        }
    }

    public void init(AdConfig config) {
        // Passes the app info for mSContext and the "_open" type to the base init; the
        // constructors call this after setting mSContext.
        super.init(config,AppInfoUtil.getAppInfo(mSContext),"_open");
    }

    /**
     * 初始化
     * @param activity ：开屏
     * @param spaceId：广告位
     * @param splashEyeListener：回调监听
     */
    public void initSplashClickEyeData(Activity activity, String spaceId, SplashEyeListener splashEyeListener) {
        try {
            if (!isContextTrue(activity)) return;

            // The value stored under the plain space id selects the platform, and only "csj" opens
            // the window. The value is reset to an empty string first, so one stored value opens
            // the window once.
            String platfrom = SpUtil.getString(activity, spaceId);
            if ("csj".equals(platfrom)) {
                SpUtil.put(activity, spaceId, "");
                final CsjClickEyeManager csjClickEyeManager = CsjClickEyeManager.getInstance(activity);
                // When the floating window is unsupported, the manager is cleared and nothing is
                // shown.
                if (!csjClickEyeManager.isSupportClickEye()) {
                    csjClickEyeManager.clear();
                    return;
                }
                final View clickEyeView = addSplashClickEyeView(activity);
                if (clickEyeView == null) return;
                activity.overridePendingTransition(0, 0);//禁用该Activity的动画效果
                CSJSplashAd splashClickEyeAd = csjClickEyeManager.getSplashAd();
                SplashClickEyeHandler splashClickEyeHandler = new SplashClickEyeHandler(clickEyeView, splashClickEyeAd, activity);
                if (splashClickEyeAd != null) { //此处调用CSJSplashAd的setSplashClickEyeListener，否则不会执行SplashClickEyeHandler的方法
                    splashClickEyeAd.setSplashClickEyeListener(splashClickEyeHandler);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法是否准备好，如果准备好返回true，反之返回false，可以在展现广告前做判断
     */
    public boolean isReady() {
        // Ready means an adapter exists and the ad was requested in preload mode; in immediate
        // mode this always returns false.
        if (adapter != null && this.fetchAdOnly != 0) {
            LogUtil.log("adapter not null , is ");
            return true;
        } else {
            LogUtil.log("adpter is null or logic error");
            return false;
        }
    }

    /**
     * 返回win外参
     * @param price 竞的哪一方报的price值
     */
    public void setWinNotice(int price) {
        if (null != adapter) {
            // Forwards the winning price to the adapter; with no adapter the notice is dropped.
            adapter.sendWinNotice(price);
        }
    }

    /**
     * 返回loss外参
     * @param winPrice:赢的一方价格
     * @param userPrice:我方报出的价格
     * @param lossReason: 返回竞败原因
     */
    public void setlossNotice(int winPrice, int userPrice, int lossReason) {
        if (null != adapter) {
            // Forwards the loss details unchanged; nothing is sent without an adapter.
            adapter.sendLossNotice(winPrice, userPrice, lossReason);
        }
    }

    /**
     * 展示广告的方法
     * @param adContainer:放置广告的容器
     */
    public void showSplash(ViewGroup adContainer) {
        // A null container, immediate mode (fetchAdOnly 0) or a missing adapter shows nothing. In
        // preload mode the adapter shows the loaded ad in the given container.
        if (adContainer == null) {
            return;
        }

        if (null != adapter && this.fetchAdOnly != 0) {
            adapter.showAd(adContainer);
        }
    }
}
