package com.fenrano.libzxing;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Base for QR strategies: subclasses build a code image, with or without a centre logo, start a
 * scan with size limits, and take activity results.
 */
abstract class IQRCodeStrategy {

    public IQRCodeStrategy() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 二维码生成
     *
     * @param text   生成字符串
     * @param width  二维码宽度
     * @param height 二维码高度
     */
    public abstract Bitmap createQRCode(String text, int width, int height);

    /**
     * 二维码生成
     *
     * @param text   生成字符串
     * @param width  二维码宽度
     * @param height 二维码高度
     * @param logoBm 二维码中心的Logo图标
     */
    public abstract Bitmap createQRCode(String text, int width, int height, Bitmap logoBm);

    /**
     * @param maxWidth  二维码最大宽度
     * @param maxHeight 二维码最大高度
     */
    public abstract void scanning(int maxWidth, int maxHeight);

}
