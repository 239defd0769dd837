package com.leyou.fusionsdk.ads.banner;

/** Fusion ad SDK stand-in: a loaded banner; the stand-in fills none, so none exists. */
public abstract class BannerAd {
}
