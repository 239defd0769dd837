package com.vungle.ads;

/** Vungle (Liftoff) SDK stand-in: the registry does not serve the SDK; it keeps the CCPA setting the app gives (README). */
public class VunglePrivacySettings {
    private static Boolean ccpaStatus;

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
