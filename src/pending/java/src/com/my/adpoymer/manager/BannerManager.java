/*
 * Loads banner ads for a space id through a singleton manager whose per-request fields (context,
 * count, fetch-only mode, start time, fetch delay) are overwritten on every call. requestAd stores
 * the target view group, re-arms a per-space guard, registers the listener, may schedule a delayed
 * fallback that replays a cached config, and submits an AdRequestTask whose result comes back
 * through handle. The executedSpaceIds set makes sure that only one of the two paths, the network
 * config in handle or the cached config in shandler, reaches executeTask per request. executeTask
 * saves server settings to preferences, picks a platform and constructs the adapter for its type.
 * The remaining public methods delegate to the adapter field when it is non-null.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.adapter.AdAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.KuaishouBannerAdapter;
import com.my.adpoymer.adapter.MyAdapter;
import com.my.adpoymer.adapter.QumengBannerAdapter;
import com.my.adpoymer.adapter.ToutiaoAdapter;
import com.my.adpoymer.adapter.ToutiaoZxrAdapter;
import com.my.adpoymer.adapter.ZxrAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.util.AppInfoUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdErrorReporter;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 *   Banner的类
 */
public class BannerManager extends AdManagerBase{

    /**
     * Static map created together with the singleton in getInstance, so getInstance must run
     * before requestAd; entries are keyed by space id and executeTask reads them back by the
     * platform's view key.
     */
    private static Map<String, ViewGroup> viewGroupMap;  //viewGroup的 集合
	private int mFetchDelay = 4000;  //默认显示超时时间
	public AdAdapter adapter = null;
	/**
	 * Non-zero means fetch-only mode: it is passed to every adapter, and showBanner acts only when
	 * it is set.
	 */
	private int fetchAdOnly = 0;
	/**
	 * Delay before the cached-config fallback fires; requestAd reloads it per space id from the
	 * value handle saved, defaulting to 5000 ms.
	 */
	private int mConfigWait = 5000;//超时机制，
	/**
	 * Fallback messages carry the space id as obj, so removeMessages(messageWhat, spaceId) cancels
	 * only that space's pending message.
	 */
	private int messageWhat = 0x1ad5; //handle 的 what
	private Context mSContext;  //上下文
	private int count;  //请求广告次数

	private long mCurrentTime; //请求广告当前时间
	private static BannerManager manager;  //manager 实例
	private String mSpaceId;
	/**
	 * One-shot guard per request: add() returns false when the id is already present, so whichever
	 * of handle or the handler fallback adds first wins and the other returns.
	 */
	private final Set<String> executedSpaceIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	
	private BannerManager(Context context) {
		super(context);
	}

	/**
	 * 以单例的形式获取实例
	 * @param context 上下文
	 * @return BannerManager实例
	 */
	public static synchronized BannerManager getInstance(Context context) {
		// Lazily creates the singleton; the context from the first call is the one handed to the
		// base class.
		if (manager == null) {
			manager = new BannerManager(context);
			viewGroupMap = new ConcurrentHashMap<String, ViewGroup>();
		}
		return manager;
	}   
	
	public void init(AdConfig config){
		super.init(config,AppInfoUtil.getAppInfo(mSContext),"_banner");
	}

	/**
	 * 请求广告的方法
	 * @param context  上下文
	 * @param spaceId  广告唯一标志符
	 * @param listener 广告监听listener
	 * @param viewGroup 父布局
	 * @param i         请求广告的次数
	 */
	public void requestAd(Context context, final String spaceId,
			BannerListener listener, final ViewGroup viewGroup, int i,int fetchAdOnly) {
		try{
		// Only the empty string is rejected here, with code 8317 reported and sent to the
		// listener.
		if("".equals(spaceId)){
			AdErrorReporter.report(context, new AdResponse.PlatformAdInfo(), 1, "8317");
			listener.onAdFailed("8317");
			return ;
		}
		this.fetchAdOnly = fetchAdOnly;
		mSContext = context;
		// mSContext must be assigned before this call, because init reads it to build the app
		// info.
		init(new AdConfig(context));
		if (!isContextTrue(context)) {
			isNotRequestBanner = true;
			listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
			return;
		}
		viewGroupMap.put(spaceId, viewGroup);
		mCurrentTime = System.currentTimeMillis();
		count = i;
		mSpaceId = spaceId;
		// Clears the guard left by an earlier request so that this request's network result or
		// fallback can run.
		executedSpaceIds.remove(spaceId);

		if (!setAdListener(spaceId, "_banner", listener)) {
			return;
		}
		  // A stored 0 is treated as unset and replaced by the 5000 ms default.
		  mConfigWait=SpUtil.getInt(mSContext,"config_request_timeout_cache"+spaceId,5000);
		  if(mConfigWait==0){
			  mConfigWait= 5000;
		  }
			String spId = mSpaceId+"_banner";
			String KEY = spId;
			// The fallback is scheduled only when the stored marker matches; for space "abc" the
			// key is "abc_banner" and the stored SDKV value must equal "5.5.10abc_banner".
			if (("5.5.10" + KEY).equals(SpUtil.getString(mSContext, "SDKV"+KEY))) {
				shandler.sendMessageDelayed(shandler.obtainMessage(messageWhat, spaceId), mConfigWait);
		 }else{
			LogUtil.log("版本不一致");
		}
		httpConnect.getExecutor().execute(
				new AdRequestTask(mSContext, this, spaceId, "_banner", count));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 处理服务端Cnofig数据
	 * @param context 上下文
	 * @param spaceId 广告唯一标志符
	 * @param config  服务端返回的Config数据
	 * @param errorCode 错误码
	 * @param requestId 请求唯一标志符
	 */
	@Override
	public void handle(Context context, final String spaceId, String config,
			int errorCode, String requestId) {
		// Records when config handling happened; executeTask writes the same key again.
		SpUtil.putValue(context, "allot_plant_time", System.currentTimeMillis());

		try{
			if (!TextUtils.isEmpty(config) && !config.startsWith("http")) {
			// The fallback already used the cached config for this request, so the network result
			// is dropped.
			if(executedSpaceIds.contains(spaceId)){
				return;
			}
			AdResponse response = parseJson(config, requestId);
			if (response != null) {
				// Checked again because parsing takes time and the handler may have added the id
				// in between.
				if(!executedSpaceIds.add(spaceId)){
					return;
				}
				// Saves the server timeout so that the next requestAd waits this long before
				// falling back.
				SpUtil.put(context,"config_request_timeout_cache"+spaceId,response.getConfigTimeout());
				executeTask(response, context, spaceId,1);						
				// Cancels the fallback only after the network config has been handed to
				// executeTask.
				shandler.removeMessages(messageWhat, spaceId);
				} else {
					bannerListenerList.get(spaceId).onAdFailed("加载失败1");
				}
		} else {
			bannerListenerList.get(spaceId).onAdFailed("加载失败2");
		}
		}catch(Exception e){
			bannerListenerList.get(spaceId).onAdFailed("加载失败3");
			e.printStackTrace();
		}
	}

	
	/**
	 * 请求广告，更新视图的UI
	 * @param context 上下文
	 * @param response 服务端Config数据
	 * @param spaceId 广告唯一标志符
	 * @param type   标志广告是由缓存处理还是网络请求处理
	 */
	private void executeTask(final AdResponse response, final Context context,
			final String spaceId, int type) {
		try{
			//缓存新配置项
			SpUtil.put(mSContext, spaceId+"_bannerocv",response.getOcv());
			// The delay changes only when the flag is 1 and the value is positive, and the new
			// value stays on the singleton for later requests.
			if(response.getDelayFlag()==1){
				if(response.getFetchDelay()>0){
					mFetchDelay = response.getFetchDelay();
				}
			 }
			//效果优化项变更
			if (response.getOpConfig() != null) {
				SpUtil.putValue(mSContext, spaceId + "op_config", JsonUtil.toJson(response.getOpConfig()));
			}
			//合规信息
			long complianceFlags = response.getComplianceFlags();
			SpUtil.put(mSContext, "comdev", (complianceFlags & 1) == 1);
			SpUtil.put(mSContext, "comrec", ((complianceFlags >> 1) & 1) == 1);
			SpUtil.put(mSContext, "comsle", ((complianceFlags >> 2) & 1) == 1);
			SpUtil.put(mSContext, "complay", ((complianceFlags >> 3) & 1) == 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		SpUtil.putValue(context, "allot_plant_time", System.currentTimeMillis());

		// Type 2 means the config came from the cached fallback, so that fact is recorded for this
		// space.
		if (type==2) {
			SpUtil.put(context, "use_cache_config" + spaceId, 1);
		}
	
		final AdResponse.PlatformAdInfo platformBean;
		if (response.getCode() == 0) {
			String platform = getRandomPlatform(response);
			String csjId = "";
			if (!"".equals(platform)) {
				// Every platform gets the response log id as its request id, and the type of the
				// last one matching the chosen platform selects the adapter.
				for (int i = 0; i < response.getPlatforms().size(); i++) {
					response.getPlatforms().get(i).setRequestId(response.getLogId());
					if (platform.equals(response.getPlatforms().get(i).getPlatform())) {
						csjId = response.getPlatforms().get(i).getPlatformType();
					}
				}
			}
			platformBean = getPlatFormBean(response, platform);
			// The x, y and z values from the response are applied only when the context is not an
			// Activity.
			if(!ContextUtil.isActivity(context)){
				 platformBean.setNeedsTimeout(response.getX());
				 platformBean.setRate(response.getY());
				 platformBean.setFlag(response.getZ());
			}
			// Every adapter gets the same arguments, including the view group stored for the
			// platform's view key, the request count, fetch-only mode, start time and fetch delay.
			if (csjId.equals("gdt")||csjId.equals("jd")) {
				new GdtAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			} else if(csjId.equals("zxr")||csjId.equals("jdzxr")) {
				new ZxrAdapter (context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			}else if(csjId.equals("toutiao")){
				new ToutiaoAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			}else if(csjId.equals("toutiaozxr")){
				new ToutiaoZxrAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			}else if(csjId.equals("my")) {
				new MyAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			}else if(csjId.equals("kuaishouzxr")) {
				new KuaishouBannerAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			}else if(csjId.equals("qumengzxr")) {
				new QumengBannerAdapter(context, spaceId,
						response.getSpaceConfig(),
						bannerListenerList.get(spaceId), "_banner", platformBean, null,
						response.getPlatforms(), null, null, this, null,null,viewGroupMap.get(platformBean.getViewKey()), count,fetchAdOnly,
						mCurrentTime,mFetchDelay);
			} else {
				// An unrecognised platform type fails with 8305; the cast requires the context to
				// be an Activity.
				isNotRequestBanner = true;
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						bannerListenerList.get(spaceId).onAdFailed("8305");
						AdErrorReporter.report(context, platformBean, 1, "8305");
					}

				});
			}

		} else {
			// A non-zero response code is sent to the listener as the server message, on the UI
			// thread.
			isNotRequestBanner = true;
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					bannerListenerList.get(spaceId).onAdFailed(response.getMessage()+"");
				}

			});
		}

	}
	
	public int getEcpm(){
		if(adapter!=null){
			// Negative eCPM is clamped to 0, and with no adapter the result is also 0.
			return Math.max(adapter.getEcpm(),0);
		}else{
			LogUtil.log("为空啊啊");
			return 0;
		}
	}
	
	//初始化handle句柄
	public Handler shandler = new Handler(Looper.getMainLooper()){
	    @Override
	    public void handleMessage(@NonNull Message msg) {
	        super.handleMessage(msg);
	        if(msg.what==messageWhat){
	        	String cacheSpaceId = (String) msg.obj;
	        	String spId = cacheSpaceId+"_banner";
				String KEY = spId;
				String message_cache = SpUtil.getString(mSContext, KEY);
				// An empty cached string means nothing is stored, so the fallback does nothing.
				if(!"".equals(message_cache)){
					if(!executedSpaceIds.contains(cacheSpaceId)){
						try{
							// The cached path has no server request id, so a random UUID with
							// dashes removed and lowercased stands in as one.
							String uuid = UUID.randomUUID().toString();
				            uuid = uuid.replace("-", "").toLowerCase();
							AdResponse response = parseJson(message_cache, uuid);
							// add() decides the race with handle; executeTask runs only if this
							// path adds the id first.
							if (response != null && executedSpaceIds.add(cacheSpaceId)) {
								executeTask(response,mSContext,cacheSpaceId,2);
							}
				        }catch(Exception e){
				        	e.printStackTrace();
				        }
					}
				}
	        }
	    }
	};
	
	   /**
     * 显示Banner广告，将其填充到ViewGroup中
     * @param viewGroup 
     */
	public void showBanner(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}
		// Shows the ad into the given group only in fetch-only mode with an adapter present.
		if(adapter!=null&&fetchAdOnly!=0){
			adapter.show(viewGroup);	
		}
	}
    
    /**
     * 广告关闭的方法
     */
    public void destoryAd(){
        if(adapter!=null){
            adapter.destroy();
        }
    }
    
	/**
	 * Forwards the bid-win price to the adapter; without an adapter the call is ignored.
	 */
	public void setWinNotice(int second_price) {
		if (adapter != null) {
			adapter.sendWinNotice(second_price);
		}
	}

	/**
	 * Forwards the loss reason code, second price and winning eCPM to the adapter; without an
	 * adapter the call is ignored.
	 */
	public void setlossNotice(int i, int second_price, int winECPM) {
		if (adapter != null) {
			adapter.sendLossNotice(i, second_price, winECPM);
		}
	}

}
