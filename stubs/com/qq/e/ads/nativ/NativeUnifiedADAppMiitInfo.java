package com.qq.e.ads.nativ;

/** Tencent ad SDK (GDT) stand-in: an app ad's publisher information. */
public class NativeUnifiedADAppMiitInfo {
}
