package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's on-device barcode scanner under Robolectric (a shadow named in robolectric.properties;
 * com.google.mlkit.vision.barcode is instrumented): ML Kit reads codes with its native barhopper model, which a JVM
 * cannot load, so BarcodeScanning hands out a scanner that reads the image's pixels with ZXing, for the formats its
 * options ask for, and reports each code it finds as ML Kit does (its text and its format), on the main thread.
 * It reads still pictures (InputImage.fromBitmap, fromFilePath); the phone camera's frames never come here.
 */
@Implements(value = BarcodeScanning.class, isInAndroidSdk = false)
public class BarcodeScannerStandIn {
    /** ML Kit's formats (Barcode.FORMAT_*, one bit each) and ZXing's. */
    private static final Map<Integer, BarcodeFormat> FORMATS = Map.ofEntries(
            Map.entry(Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128), Map.entry(Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39),
            Map.entry(Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93), Map.entry(Barcode.FORMAT_CODABAR, BarcodeFormat.CODABAR),
            Map.entry(Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX), Map.entry(Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13),
            Map.entry(Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8), Map.entry(Barcode.FORMAT_ITF, BarcodeFormat.ITF),
            Map.entry(Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE), Map.entry(Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A),
            Map.entry(Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E), Map.entry(Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417),
            Map.entry(Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC));

    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        int asked = options.zza(); // the options' formats, ORed (0 or FORMAT_ALL_FORMATS: all)
        List<BarcodeFormat> formats = new ArrayList<>();
        FORMATS.forEach((format, zxing) -> {
            if (asked == 0 || (asked & format) != 0) formats.add(zxing);
        });
        return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanner.class.getClassLoader(), new Class<?>[]{BarcodeScanner.class},
                (scanner, method, args) -> {
                    switch (method.getName()) {
                        case "process":
                            Bitmap picture = args[0] instanceof InputImage ? ((InputImage) args[0]).getBitmapInternal() : null;
                            if (picture == null) {
                                return Tasks.forException(new UnsupportedOperationException("only still pictures are read"));
                            }
                            return Tasks.forResult(read(picture, formats));
                        case "close":
                            return null;
                        case "getDetectorType":
                            return Detector.TYPE_BARCODE_SCANNING;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static List<Barcode> read(Bitmap picture, List<BarcodeFormat> formats) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, true);
        List<Barcode> found = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            for (Result result : results) {
                int format = FORMATS.entrySet().stream().filter(it -> it.getValue() == result.getBarcodeFormat())
                        .findFirst().orElseThrow().getKey();
                found.add(barcode(result.getText(), result.getRawBytes(), format));
            }
        } catch (NotFoundException none) {
            // no code in the picture: an empty list, as ML Kit gives
        }
        return found;
    }

    /** A code as ML Kit reports it: its text (raw and shown), its bytes and its format; its content is not parsed (TYPE_TEXT). */
    private static Barcode barcode(String text, byte[] bytes, int format) {
        return new Barcode((BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[]{BarcodeSource.class},
                (source, method, args) -> {
                    switch (method.getName()) {
                        case "getRawValue":
                        case "getDisplayValue":
                            return text;
                        case "getRawBytes":
                            return bytes;
                        case "getFormat":
                            return format;
                        case "getValueType":
                            return Barcode.TYPE_TEXT;
                        default:
                            return null;
                    }
                }));
    }
}
