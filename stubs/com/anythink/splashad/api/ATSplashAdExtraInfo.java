package com.anythink.splashad.api;

/** TopOn (AnyThink) ad SDK stand-in: why a splash ad was dismissed; the stand-in shows none. */
public class ATSplashAdExtraInfo {
}
