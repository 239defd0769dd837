/*
 * Requests content video ads for a space id through a lazily created shared instance. request
 * stores the application context, checks the context, registers the listener and submits one
 * AdRequestTask. The task's result arrives in handle, which parses the config, picks a platform
 * and always builds a KuaishouAdapter, whatever platform type was chosen. Failures are delivered
 * to the listener on the UI thread through the Activity passed to handle.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.adapter.KuaishouAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.ContentVideoListener;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.SpUtil;

public class ContentVideoManager extends AdManagerBase{

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ContentVideoManager contentVideoManager;
    private long mCurrentTime;  //当前时间

    private Context mSContext;  //上下文

    private int mFetchDelay = 4000;  //显示广告超时时间

    public ContentVideoManager(Context context) {
        super(context);
    }

    /**
     * 用单例的形式初始化ContentVideoManager实例
     * @param context 上下文
     * @return ContentVideoManager实例
     */
    public static ContentVideoManager getInstance(Context context) {
        if (contentVideoManager == null){
            synchronized(ContentVideoManager.class){
                if (contentVideoManager == null){
                    contentVideoManager = new ContentVideoManager(context);
                }
            }
        }
        return contentVideoManager;
    }

    public void init(AdConfig config){
        super.init(config,AppInfoUtil.getAppInfo(mSContext),"_videos");
    }

    /**
     * 请求广告
     * @param context 上下文
     * @param spaceId 广告唯一标志符
     * @param contentVideoListener 视频生命周期监听listener
     */
    public void request(final Context context, final String spaceId, final ContentVideoListener contentVideoListener) {
        // The application context must be stored before init, which reads mSContext for app info.
        mSContext = context.getApplicationContext();
        init(new AdConfig(context));
        try {
            if (!isContextTrue(context)) {
                isNotRequestVideo = true;
                // The failure is posted to the main looper so the listener is called on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        contentVideoListener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });
                return;
            }
            mCurrentTime = System.currentTimeMillis();
            if(!setAdListener(spaceId,"_videos",contentVideoListener)){
                return;
            }

            // Always submitted with count 1; the result comes back through handle.
            httpConnect.getExecutor().execute(new AdRequestTask(context, this, spaceId, "_videos", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理服务器返回的广告配置数据
     * @param context 上下文
     * @param spaceId 广告唯一标志符
     * @param config  广告配置数据
     * @param errorCode 错误码
     * @param requestId 广告请求唯一标志符
     */
    @Override
    public void handle(Context context, String spaceId, String config, int errorCode, String requestId) {

        SpUtil.putValue(context, "allot_plant_time", System.currentTimeMillis());
        Activity mActivity;
        Runnable mRunnable;
        Runnable runnable;
        // A config counts as usable only when it is non-empty and does not start with "http".
        if (!TextUtils.isEmpty(config) && !config.startsWith("http")) {
            // The cast requires the caller to pass an Activity, whose runOnUiThread delivers the
            // failures below.
            mActivity = (Activity)context;
            final AdResponse response = parseJson(config, requestId);
            if (response != null) {
            	if (response.getCode() == 0) {
            		
            		AdResponse.PlatformAdInfo platformBean;
            		String platform = getRandomPlatform(response);
    				if (!"".equals(platform)) {
    					for (int i = 0; i < response.getPlatforms().size(); i++) {
    						if (platform.equals(response.getPlatforms().get(i).getPlatform())) {
    							response.getPlatforms().get(i).getPlatformType();
    						}
    					}
    				}
    				platformBean =getPlatFormBean(response, platform);
    				// Outside an Activity only the needs-timeout value is copied, unlike banners,
    				// which also set rate and flag.
    				if(!ContextUtil.isActivity(context)){
   					 platformBean.setNeedsTimeout(response.getX());
   				}

					// Receives the handle errorCode and 0 for fetch-only mode, along with the
					// request start time and the 4000 ms fetch delay.
					new KuaishouAdapter(context, spaceId,
							response.getSpaceConfig(),
							contentVideoListenerList.get(spaceId), "_videos", platformBean, null,
							response.getPlatforms(), null, null, null, null,null,null, errorCode,0,
							mCurrentTime,mFetchDelay);

	            } else {
	                mRunnable = new Runnable() {
	                    @Override
	                    public void run() {
	                        // Adds a hint to check the key to the server message.
	                        contentVideoListenerList.get(spaceId).onAdFailed(response.getMessage() + ",请检查key是否配置正确");
	                    }
	                };
	                mActivity.runOnUiThread(mRunnable);

	            }
        }else{
            // Parsing returned null, so the request is marked failed and the listener gets a
            // generic failure.
            isNotRequestVideo=true;
            runnable = new Runnable() {
                @Override
                public void run() {
                    contentVideoListenerList.get(spaceId).onAdFailed("加载失败");
                }
            };
            mActivity.runOnUiThread(runnable);
        }
    }
    }
}
