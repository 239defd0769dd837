package com.mbridge.msdk;

import android.content.Context;

/** Mintegral (MBridge) SDK stand-in: keeps the consent and "do not track" settings; it shows no ads (README). */
public class MBridgeSDK {
    private int consentStatus;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
