/*
 * Runnable built from a ScaleViewHelper callback; calling run throws a NullPointerException
 * through throw null.
 */
package scaleview;

import com.landalia.impl_monitor.ui.widget.scale_view.ScaleViewHelper;

public final class ScaleViewTask implements Runnable {
    public ScaleViewTask(ScaleViewHelper.Callback callback) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        throw null;
    }
}
