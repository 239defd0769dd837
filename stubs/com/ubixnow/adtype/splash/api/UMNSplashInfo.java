package com.ubixnow.adtype.splash.api;

import com.ubixnow.core.bean.UMNAdInfo;

/** Ubix ad SDK stand-in: a loaded splash ad's information. */
public class UMNSplashInfo extends UMNAdInfo {
}
