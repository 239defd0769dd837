/*
 * Encodes text with ZXing's QRCodeWriter, with UTF-8 and a margin of 1 set as hints. It copies the
 * bit matrix into an ARGB_8888 bitmap of the requested size, black where a module is set and white
 * elsewhere. The single shared instance holds no state.
 */
package com.fenrano.libzxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import logging.Logger2;

/**
 * Entry point of the QR-code library: draws a text as a QR-code bitmap.
 */
public class QRCodeManager {

    private static final QRCodeManager INSTANCE = new QRCodeManager();

    public static QRCodeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a black-on-white QR code of the text in UTF-8, or null when it cannot be encoded.
     */
    public Bitmap createQRCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major: (x, y) lands at y * width + x, so (2, 1) at width 100 is index
            // 102.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Logger2.error("QRCodeManager", "createQRCode", e);
            return null;
        }
    }
}
