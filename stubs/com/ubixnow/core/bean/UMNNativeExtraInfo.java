package com.ubixnow.core.bean;

import android.view.View;

import java.util.List;

/** Ubix ad SDK stand-in: the views a self-rendered native ad registers for clicks and closing. */
public class UMNNativeExtraInfo {
    private List<View> clickViewList;
    private View closeView;

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
