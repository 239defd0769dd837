/*
 * Plain getter and setter bean holding five strings: a dialog type, a message, two item labels and
 * one url, all null until set. None carries a SerializedName annotation, so Gson, when used on it,
 * maps them by their field names. Nothing here reads or checks the values, so setters overwrite
 * freely and any field may stay null or empty. toString quotes each value and prints an unset one
 * as 'null'.
 */
package com.landalia.impl_webview.show_dialog_msg_bean;

import com.landalia.lib_json_kit.IJsonEntity;

public class ShowDialogMsgBean implements IJsonEntity {
    private String dialogType;
    private String contentMsg;

    private String item1;  // item 按钮文案
    private String item2; // item 按钮文案

    private String url; //item点击事件跳转 url

    public String getContentMsg() {
        return contentMsg;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getUrl() {
        return url;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ShowDialogMsgBean{" +
                "dialogType='" + dialogType + '\'' +
                ", contentMsg='" + contentMsg + '\'' +
                ", item1='" + item1 + '\'' +
                ", item2='" + item2 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
