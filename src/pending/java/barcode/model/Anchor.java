/*
 * Data class with a text field, a points field and a bit field. A single shared default instance
 * is created and registered through zzeh.zzV when the class loads.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class Anchor extends zzeh<Anchor, AnchorBuilder> implements zzfn {

    private static final Anchor defaultInstance;
    private String text = "";
    private zzeo points = zzeh.zzP();
    private int bitField0;

    static {
        Anchor anchor = new Anchor();
        defaultInstance = anchor;
        zzeh.zzV(Anchor.class, anchor);
    }

    public static Anchor getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object zzg(int type, Object object, Object object2) {
        // Picks on type minus one: 0 gives the byte 1, 2 the value zzS builds from the default
        // instance with Point2 as element class, 3 a new Anchor, 4 a new AnchorBuilder, 5 the
        // shared default, and anything else null.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzS(defaultInstance, "", new Object[]{"", "", "", Point2.class});
            case 3:
                return new Anchor();

            case 4:
                return new AnchorBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
