/*
 * Accepts a number exactly when ModeTypeHelper.fromNumber maps it to nonzero. BarcodeResult passes
 * this instance to zzS.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class ModeTypeVerifier implements zzel {
    public static final zzel instance = new ModeTypeVerifier();

    @Override
    public final boolean zza(int number) {
        return ModeTypeHelper.fromNumber(number) != 0;
    }
}
