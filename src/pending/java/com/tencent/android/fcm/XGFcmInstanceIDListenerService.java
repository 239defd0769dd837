/*
 * Handles Firebase instance ID token refreshes by initializing FcmTokenManager and then passing it
 * a TokenRefreshTask built with this service.
 */
package com.tencent.android.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class XGFcmInstanceIDListenerService extends FirebaseInstanceIdService{
	/**
	 * Called if InstanceID token is updated.
	 */
	@Override
	public void onTokenRefresh() {
		FcmTokenManager.init();
		FcmTokenManager.execute(new TokenRefreshTask(this));
	}
}
