/*
 * Runs interstitial-style ("_insert") ad requests for one space id and passes the chosen platform
 * to an adapter. requestAd submits an AdRequestTask to the base executor. When the cached SDK
 * version tag matches, it also arms a delayed main-thread message that falls back to the cached
 * configuration. Whichever of handle (the live result) or that message first reaches executeTask
 * with a zero code sets hasexcute, and the other path then stops. executeTask stores settings from
 * the response in preferences, picks one platform and constructs the adapter for its type. The
 * instance is shared, so each requestAd overwrites the previous request's space id, context and
 * timings.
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
import com.my.adpoymer.adapter.KuaishouBannerAdapter;
import com.my.adpoymer.adapter.MyAdapter;
import com.my.adpoymer.adapter.QumengAdapter;
import com.my.adpoymer.adapter.QumengBannerAdapter;
import com.my.adpoymer.adapter.ToutiaoAdapter;
import com.my.adpoymer.adapter.ToutiaoZxrAdapter;
import com.my.adpoymer.adapter.UbixAdapter;
import com.my.adpoymer.adapter.ZxrAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdErrorReporter;

import java.util.UUID;

public class InsertManager extends AdManagerBase {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile InsertManager manager;

    private InsertManager(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the base constructor; later calls return the same
     * object and ignore their argument.
     */
    public static InsertManager getInstance(Context context) {
        if (manager == null) {
            synchronized (InsertManager.class) {
                if (manager == null) {
                    manager = new InsertManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Nothing in this class assigns it after the null initializer; showAd, isReady, destoryAd, the
     * notices and getEcpm act only once other code has set it.
     */
    public AdAdapter adapter = null;
    /**
     * requestAd sets this before calling init, because init reads the app info through it; the
     * fallback handler and executeTask also use it for preference access.
     */
    private Context mSContext;
    private String mSpaceId;

    /**
     * Called on every requestAd with a fresh AdConfig, so the base configuration is rebuilt per
     * request.
     */
    public void init(AdConfig adConfig){
        super.init(adConfig, AppInfoUtil.getAppInfo(mSContext),"_insert");
    }

    public void requestAd(Context context, String spaceId, InsertListener listener){
        try {
            // Only an exact empty string is rejected here. The failure is reported and delivered
            // at once on the caller's thread, unlike the context failure below, which is posted to
            // the main thread.
            if("".equals(spaceId)){
                AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(), 1,"8318");
                listener.onAdFailed("8318");
                return;
            }
            mSContext = context;
            init(new AdConfig(mSContext));
            mSpaceId = spaceId;
            // Reset so that, for this request, whichever of the live response or the cache
            // fallback arrives first can act.
            hasexcute = false;
            mCurrentTime = System.currentTimeMillis();
            if(isContextTrue(context)){
                if(setAdListener(spaceId, "_insert", listener)){
                    // The wait comes from the timeout that handle cached from an earlier response;
                    // a missing or zero value both end up as 5000 ms.
                    mConfigWait = SpUtil.getInt(context,"config_request_timeout_cache"+spaceId,5000);
                    if(mConfigWait == 0) {
                        mConfigWait = 5000;
                    }
                    final String location = mSpaceId+"_insert";
                    String sdkv = SpUtil.getString(mSContext,"SDKV"+location);
                    // The fallback is armed only when the stored tag equals the current version
                    // string followed by this location. Otherwise only a mismatch is logged, and
                    // the request depends on the live result alone.
                    if(("5.5.10"+location).equals(sdkv)){
                        shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
                    }else {
                        LogUtil.log("版本不一致1");
                    }
                    AdRequestTask task = new AdRequestTask(context, this, spaceId,"_insert",1);
                    // Runs on the executor from the base class, so requestAd returns before any
                    // result arrives.
                    httpConnect.getExecutor().execute(task);
                }
            }else {
                // A context rejected by isContextTrue ends the request; the listener gets a fixed
                // message on the main thread.
                isNotRequestInsert = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(){
        if(adapter != null){
            // Marks isNotRequestInsert before handing off to the adapter's show.
            isNotRequestInsert = true;
            adapter.show();
        }
    }



    /**
     * Readiness means only that adapter is non-null; the adapter is not asked whether its ad has
     * loaded.
     */
    public boolean isReady(){
        if(adapter != null){
            LogUtil.log("adapter not null , is ");
            return true;
        }
        LogUtil.log("adpter is null");
        return false;
    }

    /**
     * Set by executeTask on a zero response code. handle and the fallback handler both check it,
     * so only one configuration is acted on per request.
     */
    private boolean hasexcute = false;
    /**
     * Message id used both to arm and to cancel the cache fallback.
     */
    private int messageWhat = 6863;
    /**
     * Bound to the main looper, so the fallback and the executeTask call it makes run on the main
     * thread.
     */
    public Handler shandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == messageWhat){
                // the config request did not answer in time: fall back to the cached config
                final String location = mSpaceId+"_insert";
                // Cached configuration for this space, keyed by space id plus "_insert"; an empty
                // value leaves nothing to fall back to.
                final String jsonData = SpUtil.getString(mSContext,location);
                if(!"".equals(jsonData) && !hasexcute){
                    try{
                        // A UUID without its four dashes gives a 32-character lowercase hex id for
                        // this cached attempt.
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        AdResponse adResponse = parseJson(jsonData,requestId);
                        if(adResponse != null){
                            // loadType 2 marks the cache path; mCount (1) is passed as the request
                            // type.
                            executeTask(adResponse, mSContext,mSpaceId,mCount, 2,requestId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private int mConfigWait = 5000;

    @Override
    public void handle(Context context, String location, String jsonData, int type,String requestId){
        if(!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("http")){
            // The cache fallback already acted on this request, so the late live result is
            // dropped.
            if(hasexcute){
                return ;
            }
            AdResponse adResponse = parseJson(jsonData,requestId);
            if(adResponse != null) {
                // Caches the response's timeout under this location so a later requestAd can read
                // it as its fallback wait.
                SpUtil.put(context,"config_request_timeout_cache"+location, adResponse.getConfigTimeout());
                executeTask(adResponse,context, location, type,1,requestId);
                // Cancelling the pending message keeps the cached config from being used after a
                // live response was processed.
                shandler.removeMessages(messageWhat);
            }else {
                shandler.removeMessages(messageWhat);
                // A parse failure also cancels the fallback, so no cached config is tried for this
                // request.
                insertListenerList.get(location).onAdFailed("加载失败");
            }
        }else {
            shandler.removeMessages(messageWhat);
            insertListenerList.get(location).onAdFailed("加载失败");
        }
    }


    /**
     * Applies one configuration. loadType is 1 for a live response and 2 for the cached one. The
     * settings block is stored first, then, for code 0, one platform entry is picked and the
     * adapter for its type is constructed.
     */
    private void executeTask(AdResponse adResponse, Context context, String location, int type,int loadType,String requestId){
        try {
            SpUtil.put(mSContext,mSpaceId+"_insertocv",adResponse.getInsertOcv());
            // The fetch delay changes only when enabled and positive; otherwise the previous
            // value, initially 4000 ms, is kept across requests on the shared instance.
            if(adResponse.getDelayEnabled()==1 && adResponse.getFetchDelay()>0) {
                mFetchDelay = adResponse.getFetchDelay();
            }
            if(adResponse.getOpConfig()!=null){
                SpUtil.put(mSContext,mSpaceId+"op_config", JsonUtil.toJson(adResponse.getOpConfig()));
            }
            // each of the lowest four bits is stored as its own switch
            long callbackData = adResponse.getComplianceFlags();
            SpUtil.put(mSContext, "comdev", (callbackData & 1) == 1);
            SpUtil.put(mSContext, "comrec", (callbackData >> 1 & 1) == 1);
            SpUtil.put(mSContext, "comsle", (callbackData >> 2 & 1) == 1);
            SpUtil.put(mSContext, "complay", (callbackData >> 3 & 1) == 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        SpUtil.put(context,"allot_plant_time", System.currentTimeMillis());
        if(loadType == 2){
            // Cache-path runs also flag the location as having used the cached config.
            SpUtil.put(context,"use_cache_config"+location, 1);
        }
        if(adResponse.getCode() == 0){
            // Set before any adapter is built, so the other path (handle or the fallback message)
            // stops for this request.
            hasexcute = true;
            final String firstPlant = getRandomPlatform(adResponse);
            String platform = "";
            if(!"".equals(firstPlant)){
                // Every platform entry gets the response's request id. The type of the entry whose
                // id equals the chosen one is kept, and the last match wins if ids repeat. An
                // empty choice skips this and ends in the unknown-type failure below.
                for(int i=0;i<adResponse.getPlatforms().size();i++){
                    adResponse.getPlatforms().get(i).setRequestId(adResponse.getRequestId());
                    if(firstPlant.equals(adResponse.getPlatforms().get(i).getPlatformId())){
                        platform = adResponse.getPlatforms().get(i).getPlatformType();
                    }
                }
            }
            AdResponse.PlatformAdInfo platformAdInfo = getPlatFormBean(adResponse, firstPlant);
            // When ContextUtil.isAllowed is false, the chosen entry takes its app id, timeout and
            // eCPM floor from the response level.
            if(!ContextUtil.isAllowed(context)){
                platformAdInfo.setAppId(adResponse.getAppId());
                platformAdInfo.setTimeout(adResponse.getTimeout());
                platformAdInfo.setEcpmFloor(adResponse.getEcpmFloor());
            }
            // Each platform type string maps to one adapter class, and some strings share a class.
            // The adapter gets the listener registered for this location, all platform entries and
            // this manager; the new object is not stored here.
            if(platform.equals("gdt") || platform.equals("jd")){
                new GdtAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("zxr") || platform.equals("jdzxr")){
                new ZxrAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("kuaishou")){
                new KuaishouAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("kuaishouzxr")){
                new KuaishouBannerAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("toutiao")){
                new ToutiaoAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("my")){
                new MyAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("qumeng")){
                new QumengAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("qumengzxr")){
                new QumengBannerAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("ubix")){
                new UbixAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            }else if(platform.equals("toutiaozxr")){
                new ToutiaoZxrAdapter(context, location, adResponse.getAdData(), insertListenerList.get(location), "_insert", platformAdInfo, null, adResponse.getPlatforms(), this, null, null, null, null, null, type, fetchAdOnly, mCurrentTime, mFetchDelay);
            } else {
                // An unrecognised or empty platform type fails the request and reports it.
                isNotRequestInsert = true;
                insertListenerList.get(location).onAdFailed(8305+"");
                AdErrorReporter.report(context, platformAdInfo, 1, "8305");
            }
        }else {
            // A non-zero response code fails with the response's error code; hasexcute stays
            // false.
            isNotRequestInsert = true;
            insertListenerList.get(location).onAdFailed(adResponse.getErrorCode()+"");
        }
    }

    private int mFetchDelay = 4000;

    /**
     * Set by requestAd and passed unchanged to the adapter as the request start time.
     */
    private long mCurrentTime;

    /**
     * Forwards to the adapter when present. The field is not cleared, so isReady still returns
     * true afterwards.
     */
    public void destoryAd(){
        if(adapter != null){
            adapter.destroy();
        }
    }

    /**
     * Bid result notices are forwarded only when an adapter is set; otherwise they are dropped.
     */
    public void setWinNotice(int ecpm){
        if(adapter != null){
            adapter.setWinNotice(ecpm);
        }
    }

    public void setlossNotice(int ecpm, int c, int re){
        if(adapter != null){
            adapter.setLossNotice(ecpm,c,re);
        }
    }

    /**
     * A negative adapter eCPM is clamped, e.g. -1 gives 0; with no adapter the result is also 0.
     */
    public int getEcpm(){
        if(adapter != null){
            return Math.max(adapter.getEcpm(),0);
        }else {
            LogUtil.log("为空啊啊");
        }
        return 0;
    }

    /**
     * Passed as the type on the cache fallback path; never changed in this class.
     */
    private int mCount = 1;

    /**
     * Passed to every adapter constructor; it stays 0 in this class.
     */
    private int fetchAdOnly = 0;

}
