/*
 * Builder for Anchor that always starts from Anchor's shared default instance. Anchor.zzg creates
 * it with a null argument.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class AnchorBuilder extends zzeb<Anchor, AnchorBuilder> implements zzfn {

    public AnchorBuilder(CommDialogXBuilder c) {
        super(Anchor.getDefaultInstance());
    }
}
