/*
 * Receives WeChat SDK callbacks delivered through this activity's intent and forwards the outcome
 * to a login callback from WeakLoginListenerHolder and a follow callback from WXMiddleLayer.
 * onCreate reads both callbacks before creating the API with the configured app id and handing it
 * the intent, so any onResp dispatched from handleIntent already sees them. onResp maps the
 * response's error code to onSuccess, onCancel or onFailure, clears the shared holder after
 * notifying, and finishes with no transition animation. onNewIntent reuses the api built in
 * onCreate.
 */
package com.prinodex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.callback.RequestCallback;
import app.login.WeakLoginListenerHolder;
import logging.Logger2;
import thirdparty.init.FollowCallback;
import thirdparty.init.ThirdPartySdkInit;
import thirdparty.init.WXMiddleLayer;

import com.landalia.res_shared.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.WechatAuthResult;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler
{
	private static final String TAG = "WXEntryActivity";

	/**
	 * Created in onCreate; onNewIntent calls it without a null check, so it relies on onCreate
	 * having run first.
	 */
	private IWXAPI api;
	private RequestCallback<String> callback;
	private FollowCallback followCallback;
	/**
	 * Passed as the grant type to onFollow, and only for successful subscribe-message responses.
	 */
	private final String GRANT_TYPE_SUBSCRIBE = "client_credential";


	/**
	 * Clears the whole shared holder, not just this field; it does nothing when no listener was
	 * found at creation.
	 */
	private void removeCallback(){
		if(callback != null){
			WeakLoginListenerHolder.INSTANCE.clear();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once here, so a listener registered after this activity starts is never notified.
		callback = WeakLoginListenerHolder.INSTANCE.getListener();
		if(callback != null)
			callback.onStart();

		followCallback = WXMiddleLayer.getInstance().getFollowCallback();
		Logger2.info("WXEntryActivity", "onCreate(..), WXMiddleLayer.getInstance().getFollowCallback() = " + followCallback);

		api = WXAPIFactory.createWXAPI(this, ThirdPartySdkInit.getWeChatConfig().getAppId());
		// A failure here is only logged; since finish is called only from onResp, the activity
		// then stays open.
		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			Logger2.error(TAG, "onCreate(..), handleIntent error:"+e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger2.info("WXEntryActivity", "onDestroy()");
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Logger2.info("WXEntryActivity", "onCreate(..), onNewIntent(intent), intent = " + intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onPause() {
		super.onPause();

		Logger2.info("WXEntryActivity", "onPause()");
	}

	@Override
	public void onReq(BaseReq req)
	{
		Logger2.info("WXEntryActivity", "onReq(BaseReq)：" + req.getType() + ", " + req.openId + ", " + req.transaction);
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Logger2.info("WXEntryActivity", "onResp(BaseReq)：resp = " + resp + ", resp.getType() = " + resp.getType() + ", resp.openId = " + resp.openId
				+ ", resp.transaction = " + resp.transaction + ", resp.errCode = " + resp.errCode + ", resp.errStr = " + resp.errStr);

		// Mini-program launch results are only logged here; their error code still falls through
		// to the switch below.
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData = launchMiniProResp.extMsg;
			Logger2.debug("WXEntryActivity", "onResp(BaseReq), resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, launchMiniProResp.extMsg = " + extraData);
		}

		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				if (resp instanceof SubscribeMessage.Resp) {
					Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_OK, resp instanceof SubscribeMessage.Resp");
					SubscribeMessage.Resp subscribeMsg = (SubscribeMessage.Resp) resp;
					// Subscribe results reach only the follow callback with status 0; the login
					// callback and holder are left untouched.
					if (followCallback != null) {
						followCallback.onFollow(new WechatAuthResult(0, subscribeMsg), ThirdPartySdkInit.getWeChatConfig().getAppId(), ThirdPartySdkInit.getWeChatConfig().getAppSecret(), GRANT_TYPE_SUBSCRIBE);
					}

					finish();
				}
				else if(resp instanceof SendAuth.Resp)
				{
					Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_OK, resp instanceof SendAuth.Resp");
					SendAuth.Resp wxResp = (SendAuth.Resp) resp;
					if(callback != null){
						// The authorization code from the SendAuth response is the value delivered
						// as success.
						callback.onSuccess(wxResp.code);
						removeCallback();
					}

					finish();
				}else{
					// Other successful response types notify no callback and leave the holder set.
					Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_OK, resp is not SubscribeMessage.Resp or SendAuth.Resp");
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL");
				if(callback != null){
					callback.onCancel();
					removeCallback();
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED");
				if(callback != null){
					callback.onFailure(BaseResp.ErrCode.ERR_AUTH_DENIED, getString(R.string.errcode_deny));
					removeCallback();
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				Logger2.info("WXEntryActivity", "onResp(BaseReq), resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT");
				if(callback != null){
					// Unsupported and unknown codes are both reported with ERR_AUTH_DENIED as the
					// code; only the message string differs from the denied case.
					callback.onFailure(BaseResp.ErrCode.ERR_AUTH_DENIED, getString(R.string.errcode_unsupported));
					removeCallback();
				}
				finish();
				break;
			default:
				Logger2.info("WXEntryActivity", "onResp(BaseReq), default");
				if(callback != null){
					callback.onFailure(BaseResp.ErrCode.ERR_AUTH_DENIED, getString(R.string.errcode_unknown));
					removeCallback();
				}
				finish();
				break;
		}
		// Zero resource ids disable the exit animation for the finish called in every branch
		// above.
		overridePendingTransition(0, 0);
		
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger2.info("WXEntryActivity", "onResume()");
	}
}
