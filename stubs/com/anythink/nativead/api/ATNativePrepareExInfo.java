package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** TopOn (AnyThink) ad SDK stand-in: prepare info with the creative click area. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views;
    }
}
