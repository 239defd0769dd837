/*
 * Receives WeChat payment results and reports them to a ResultCallback taken from
 * WeakListenerHolder at creation. onCreate registers the pay app id before handling the launch
 * intent; onNewIntent stores the new intent and handles it through the same api. onResp finishes
 * the activity for every response but notifies the callback only for payment responses, and the
 * holder is never cleared here.
 */
package com.prinodex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.pay.WeakListenerHolder;
import app.pay2.ResultCallback;
import thirdparty.init.ThirdPartySdkInit;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public IWXAPI api;
	public ResultCallback<String> callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = WeakListenerHolder.INSTANCE.getListener();

    	api = WXAPIFactory.createWXAPI(this, ThirdPartySdkInit.getWeChatConfig().getPayAppId());
        api.registerApp(ThirdPartySdkInit.getWeChatConfig().getPayAppId());
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Analytics hook notified of the new intent before the normal handling.
        PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);

        // Keeps getIntent in step with the intent currently being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

        // Non-payment responses notify nothing but still reach finish below.
        if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
        	switch (resp.errCode){
        		case 0:
        			if(callback!=null)
        			callback.onSuccess();
        			break;
                case -2:
                    if(callback!=null)
                    callback.onCancel();
                    break;
        		default:
                    if(callback!=null){
                        // An errCode of -1, for example, yields onError("-1", errStr).
                        callback.onError(resp.errCode+"",resp.errStr);
                    }
                    break;
        	}
        }
    	finish();
		// Zero resource ids disable the exit animation.
		overridePendingTransition(0, 0);
	}
	
}
