package com.my.adpoymer.interfaces;

/** MY (Meiyue) ad SDK stand-in: the SDK start's result. */
public interface MyInitListener {
    void onInitSuccess();

    void onInitFail();
}
