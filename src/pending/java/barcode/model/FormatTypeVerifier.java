/*
 * Accepts a number exactly when FormatTypeHelper.fromNumber maps it to nonzero. BarcodeResult
 * passes this instance to zzS.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class FormatTypeVerifier implements zzel {

    public static final zzel instance = new FormatTypeVerifier();

    @Override
    public final boolean zza(int number) {
        return FormatTypeHelper.fromNumber(number) != 0;
    }
}
