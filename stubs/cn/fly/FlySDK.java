package cn.fly;

import android.content.Context;

/**
 * Stand-in for the FlySDK base of the FlyVerify one-key sign-in SDK (not on Maven Central): it
 * keeps the application context and the user's privacy grant, which FlyVerify asks for.
 */
public class FlySDK {
    public static Context context;
    public static boolean policyGranted;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
