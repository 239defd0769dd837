package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

/** Mintegral (MBridge) SDK stand-in: the registry does not serve the SDK; it holds the privacy settings the app gives (README). */
public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
