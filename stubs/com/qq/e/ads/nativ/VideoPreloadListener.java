package com.qq.e.ads.nativ;

/** Tencent ad SDK (GDT) stand-in: the listener a native video's preload takes. */
public interface VideoPreloadListener {
}
