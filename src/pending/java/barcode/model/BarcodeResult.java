/*
 * Barcode result data: scalar fields, nested objects, repeated Barcode items, and a bit field that
 * records which optional parts are set. A nested getter returns its type's default instance
 * instead of null. The int codes for mode and format go through helper classes, with zero reported
 * as 1. zzg returns, according to its first argument, the zzS value, a new instance, a builder or
 * the shared default. setItem replaces one element of items.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzco;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

import java.util.List;

public final class BarcodeResult extends zzeh<BarcodeResult, BarcodeResultBuilder> implements zzfn {

    private static final BarcodeResult defaultInstance;

    private Options scanOptions;

    private BoundingBoxInfo boundingBox;

    private BarcodeData barcodeData;

    private FrameInfo2 frame;

    private RawData rawData;

    private zzdf rawValue = zzdf.zzb;
    private String displayValue = "";
    private zzeo items = zzeh.zzP();
    private zzen intValues = zzeh.zzO();
    private String label = "";
    private Anchor anchor;
    private zzeo extras = zzeh.zzP();
    private boolean valid = true;

    private QualityInfo quality;
    private ContourInfo contour;
    private LocationInfo location;
    private ImageInfo imageInfo;

    private double confidence;

    private int modeType;
    private zzco metadata;
    /**
     * Field initializers run in declaration order, so this takes the zzdf.zzb value that rawValue
     * already holds.
     */
    private zzdf defaultRawValue = this.rawValue;
    private int formatType;
    /**
     * Starts at 2. zzg case 0 returns it, and zzg's fall-through branch sets it to 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private int bitField0;

    static {
        defaultInstance = new BarcodeResult();
        zzeh.zzV(BarcodeResult.class, defaultInstance);
    }

    public static BarcodeResult getDefaultInstance() {
        return defaultInstance;
    }

    public static void setItem(BarcodeResult result, int index, Barcode item) {
        // null check on the new element
        item.getClass();
        zzeo items = result.items;
        // When zzc returns false, items is first swapped for the list zzeh.zzQ returns, and set
        // then runs on that list.
        if (!items.zzc()) {
            result.items = zzeh.zzQ(items);
        }
        result.items.set(index, item);
    }

    public final int getModeType() {
        int mode = ModeTypeHelper.fromNumber(this.modeType);
        // If fromNumber(modeType) gives 0, the caller sees 1. Any other result passes through
        // unchanged.
        return mode == 0 ? 1 : mode;
    }

    public final int getItemsCount() {

        return this.items.size();
    }

    public final BarcodeData getBarcodeData() {
        BarcodeData barcodeData = this.barcodeData;
        // An unset field yields BarcodeData's default instance rather than null. The nested
        // getters below follow the same rule.
        return barcodeData == null ? BarcodeData.getDefaultInstance() : barcodeData;
    }

    public final FrameInfo2 getFrame() {
        FrameInfo2 frame = this.frame;
        return frame == null ? FrameInfo2.getDefaultInstance() : frame;
    }

    public final RawData getRawData() {
        RawData rawData = this.rawData;
        return rawData == null ? RawData.getDefaultInstance() : rawData;
    }

    public final BoundingBoxInfo getBoundingBox() {
        BoundingBoxInfo boundingBox = this.boundingBox;
        return boundingBox == null ? BoundingBoxInfo.getDefaultInstance() : boundingBox;
    }

    public final ImageInfo getImageInfo() {
        ImageInfo imageInfo = this.imageInfo;
        return imageInfo == null ? ImageInfo.getDefaultInstance() : imageInfo;
    }

    public final LocationInfo getLocation() {
        LocationInfo location = this.location;
        return location == null ? LocationInfo.getDefaultInstance() : location;
    }

    public final QualityInfo getQuality() {
        QualityInfo quality = this.quality;
        return quality == null ? QualityInfo.getDefaultInstance() : quality;
    }

    public final ContourInfo getContour() {
        ContourInfo contour = this.contour;
        return contour == null ? ContourInfo.getDefaultInstance() : contour;
    }

    public final zzdf getRawValue() {

        return this.rawValue;
    }

    public final String getDisplayValue() {

        return this.displayValue;
    }

    public final List<Barcode> getItems() {
        return this.items;
    }

    /**
     * Each has* method tests one bit of bitField0: contour 32, frame 64, quality 128, imageInfo
     * 256, confidence 512, boundingBox 1024, location 2048, anchor 4096, extras 8192. For example,
     * 4128 (4096 + 32) makes only hasAnchor and hasContour true.
     */
    public final boolean hasAnchor() {

        return (this.bitField0 & 4096) != 0;
    }

    public final boolean hasContour() {

        return (this.bitField0 & 32) != 0;
    }

    public final boolean hasExtras() {
        return (this.bitField0 & 8192) != 0;
    }

    public final boolean hasFrame() {

        return (this.bitField0 & 64) != 0;
    }

    public final boolean hasLocation() {
        return (this.bitField0 & 2048) != 0;
    }

    public final boolean hasQuality() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasImageInfo() {

        return (this.bitField0 & 256) != 0;
    }

    public final boolean hasBoundingBox() {

        return (this.bitField0 & 1024) != 0;
    }

    public final boolean hasConfidence() {

        return (this.bitField0 & 512) != 0;
    }

    public final int getFormatType() {
        int format = FormatTypeHelper.fromNumber(this.formatType);
        return format == 0 ? 1 : format;
    }


    public final zzco getMetadata() {
        zzco metadata = this.metadata;
        return metadata == null ? zzco.zzb() : metadata;
    }


    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // Picks on method minus one: 0 returns the memoized flag, 2 the zzS value built with both
        // verifiers and Barcode as element class, 3 a new instance, 4 a builder, 5 the shared
        // default.
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] args = {"", "", FormatTypeVerifier.instance, "", "", "", ModeTypeVerifier.instance, "", "", "", "", "", "", "", Barcode.class, "", "", Barcode.class, "", "", "", "", "", "", "", "", ""};
                return zzeh.zzS(BarcodeResult.defaultInstance, "", args);
            case 3:
                return new BarcodeResult();
            case 4:
                return new BarcodeResultBuilder(null);
            case 5:
                return BarcodeResult.defaultInstance;
            default:
        }
        // Any other value, including method 2, ends here. The flag becomes 1 when arg0 is non-null
        // and 0 otherwise, and null is returned.
        this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;

    }

}
