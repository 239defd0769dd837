/*
 * Builder for Frame that starts from Frame's shared default instance, whatever receiver is passed
 * in.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class FrameBuilder extends zzeb<Frame, FrameBuilder> implements zzfn {

    public FrameBuilder(CommDialogXBuilder receiver) {
        super(Frame.getDefaultInstance());
    }

}
