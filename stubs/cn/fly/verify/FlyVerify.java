package cn.fly.verify;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.fly.FlySDK;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

/**
 * Stand-in for the FlyVerify one-key sign-in SDK (not on Maven Central). One-key sign-in asks the
 * mobile carrier's gateway for the number of the SIM in use; no carrier answers here, so after the
 * SDK's own checks (init, privacy grant, a SIM) every request fails with the SDK's error.
 */
public class FlyVerify {
    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        callback.onFailure(check());
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(check());
    }

    private static VerifyException check() {
        if (FlySDK.context == null) return new VerifyException(6119001, "FlySDK not initialized");
        if (!FlySDK.policyGranted) return new VerifyException(6119002, "privacy policy not granted");
        TelephonyManager tm = (TelephonyManager) FlySDK.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return new VerifyException(6119003, "no SIM card");
        return new VerifyException(6119004, "carrier gateway unreachable");
    }
}
