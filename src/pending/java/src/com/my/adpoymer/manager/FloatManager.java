/*
 * Requests floating-window ads for a space id through a lazily created shared instance. requestAd
 * stores the application context, checks the context, registers the listener and submits one
 * AdRequestTask whose result arrives in handle. handle parses the config, picks a platform and
 * builds a ZxrAdapter for "zxr" or "jdzxr", a KuaishouAdapter for "kuaishouzxr", and otherwise
 * reports a failure. Every failure reaches the listener on the UI thread through the Activity
 * passed to handle.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.adapter.KuaishouAdapter;
import com.my.adpoymer.adapter.ZxrAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.FloatWinListener;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.SpUtil;

public class FloatManager extends AdManagerBase {
	/**
	 * Nothing in this class assigns it again, so adapters always receive 0.
	 */
	private int fetchAdOnly = 0;

	/**
	 * Volatile so that double-checked locking in getInstance publishes a fully built instance.
	 */
	public static volatile FloatManager manager;
	private long mCurrentTime;
	private Context mSContext;
	private int mFetchDelay = 4000;
	
	public FloatManager(Context context) {
		super(context);
	}
	
	public static FloatManager getInstance(Context context) {
		if(manager == null){
            synchronized (FloatManager.class) {
                if(manager == null){
                    manager = new FloatManager(context);
                }
            }
        }
        return manager;
	}
	
	public void init(AdConfig config){
		super.init(config,AppInfoUtil.getAppInfo(mSContext),"_float");
	}
	
	public void requestAd(Context context, final String spaceId,
						  final FloatWinListener floatWinListener) {
		try {
			// Stored before init because init reads mSContext to build the app info.
			mSContext = context.getApplicationContext();
			init(new AdConfig(context));
			if (!isContextTrue(context)) {
				// Posted to the main looper so the listener is called on the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						floatWinListener
								.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
					}
				});

				return;
			}
			mCurrentTime = System.currentTimeMillis();
			if(!setAdListener(spaceId,"_float",floatWinListener)){
				return;
			}

			httpConnect.getExecutor().execute(
					new AdRequestTask(context, this, spaceId, "_float", 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handle(Context context, String spaceId, String config,
			int errorCode, String requestId) {
		SpUtil.putValue(context, "allot_plant_time", System.currentTimeMillis());
		
		// A non-empty config that does not start with "http" is parsed; anything else gets no
		// callback.
		if (!TextUtils.isEmpty(config) && !config.startsWith("http")) {
			final Activity mActivity;
			Runnable mRunnable;
			Runnable runnable;
			// The cast requires an Activity context, which is used for runOnUiThread.
			mActivity = (Activity) context;
			AdResponse response = parseJson(config, requestId);
			if (response != null) {
				if (response.getCode() == 0) {
					final AdResponse.PlatformAdInfo platformBean;
					String platform = getRandomPlatform(response);
					String csjId = "";
					if (!"".equals(platform)) {
						// Only the platform matching the chosen one gets the log id as its request
						// id, and its type selects the adapter.
						for (int i = 0; i < response.getPlatforms().size(); i++) {
							if (platform.equals(response.getPlatforms().get(i).getPlatform())) {
								response.getPlatforms().get(i).setRequestId(response.getLogId());
								csjId = response.getPlatforms().get(i).getPlatformType();
							}
						}
					}
					platformBean = getPlatFormBean(response, platform);
					// Outside an Activity the needs-timeout and rate values are copied, but not
					// the flag.
					if(!ContextUtil.isActivity(context)){
						 platformBean.setNeedsTimeout(response.getX());
						 platformBean.setRate(response.getY());
					}

					// Both adapters receive the handle errorCode, fetch-only 0, the request start
					// time and the 4000 ms fetch delay.
					if (csjId.equals("zxr")||csjId.equals("jdzxr")) {
						new ZxrAdapter(context, spaceId,
								response.getSpaceConfig(),
								floatWinListenerList.get(spaceId), "_float",
								platformBean, null, response.getPlatforms(), null,
								null, null, null, null,null, errorCode,fetchAdOnly,mCurrentTime,mFetchDelay);
					} else if(csjId.equals("kuaishouzxr")){
						new KuaishouAdapter(context, spaceId,
								response.getSpaceConfig(),
								floatWinListenerList.get(spaceId), "_float",
								platformBean, null, response.getPlatforms(), null,
								null, null, null, null,null, errorCode,fetchAdOnly,mCurrentTime,mFetchDelay);
					} else {
						// No adapter matches the type, so the isNotRequestInsert flag is set and
						// the listener is told no platform fits.
						isNotRequestInsert = true;
						runnable = new Runnable() {
							@Override
							public void run() {
								floatWinListenerList.get(spaceId).onAdFailed("无相应平台");
							}
						};
						mActivity.runOnUiThread(runnable);
					}
				} else {
					// A non-zero response code is passed to the listener as the server message.
					isNotRequestInsert = true;
					mRunnable = new Runnable() {
						@Override
						public void run() {
							floatWinListenerList.get(spaceId).onAdFailed(
									response.getMessage() + "");
						}
					};
					mActivity.runOnUiThread(mRunnable);
				}
			} else {
				// Parsing returned null, so the listener gets a generic failure.
				isNotRequestInsert = true;
				runnable = new Runnable() {
					@Override
					public void run() {
						floatWinListenerList.get(spaceId).onAdFailed("加载失败");
					}
				};
				mActivity.runOnUiThread(runnable);
			}
		}
	}

}
