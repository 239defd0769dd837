package com.google.mlkit.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's on-device barcode scanner under Robolectric (shadows named in robolectric.properties;
 * com.google.mlkit.vision is instrumented): ML Kit reads codes with its native barhopper model, which a JVM
 * cannot load, so BarcodeScanning hands out a scanner that reads the image's pixels with ZXing, for the formats its
 * options ask for, and reports each code it finds as ML Kit does (its text and its format), on the main thread.
 * It reads still pictures (InputImage.fromBitmap, fromFilePath); the phone camera's frames never come here.
 * Robolectric's default (legacy) graphics keep no pixels for a bitmap made from another through a matrix
 * (Bitmap.createBitmap(source, x, y, width, height, matrix, filter), as the scan page scales an album picture), only
 * its source and the matrix: such a picture is drawn here from its source as Android draws it. A picture opened by
 * its address (InputImage.fromFilePath, see FilePicture) is decoded from the file's bytes.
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
        int[] pixels = image(picture).getRGB(0, 0, width, height, null, 0, width);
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

    /** The picture's pixels; one made from another through a matrix is the source's part mapped by it and moved to 0,0. */
    private static BufferedImage image(Bitmap picture) {
        ShadowBitmap shadow = Shadow.extract(picture);
        Matrix matrix = shadow.getCreatedFromMatrix();
        BufferedImage image = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_ARGB);
        if (shadow.getCreatedFromBitmap() == null || matrix == null || matrix.isIdentity()) {
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            image.setRGB(0, 0, picture.getWidth(), picture.getHeight(), pixels, 0, picture.getWidth());
            return image;
        }
        BufferedImage part = image(shadow.getCreatedFromBitmap()).getSubimage(shadow.getCreatedFromX(), shadow.getCreatedFromY(),
                shadow.getCreatedFromWidth(), shadow.getCreatedFromHeight());
        float[] m = new float[9];
        matrix.getValues(m);
        RectF bounds = new RectF(0, 0, part.getWidth(), part.getHeight());
        matrix.mapRect(bounds);
        Graphics2D canvas = image.createGraphics();
        if (shadow.getCreatedFromFilter()) {
            canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        }
        canvas.drawImage(part, new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X], m[Matrix.MSCALE_Y],
                m[Matrix.MTRANS_X] - bounds.left, m[Matrix.MTRANS_Y] - bounds.top), null);
        canvas.dispose();
        return image;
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

    /**
     * ML Kit's InputImage.fromFilePath loads the picture through MediaStore.Images.Media.getBitmap, which Robolectric
     * answers with a blank 100 x 100 bitmap; this one decodes the file's bytes from the content resolver as that call
     * does on a phone (the picture's orientation tag is not read).
     */
    @Implements(value = InputImage.class, isInAndroidSdk = false)
    public static class FilePicture {
        @Implementation
        protected static InputImage fromFilePath(Context context, Uri uri) throws IOException {
            try (InputStream bytes = context.getContentResolver().openInputStream(uri)) {
                return InputImage.fromBitmap(BitmapFactory.decodeStream(bytes), 0);
            }
        }
    }
}
