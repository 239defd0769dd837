package zb;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

/**
 * The context a toast's view runs in (set on API 25 only, see {@link ToastWrapper#attachContext}).
 */
public class ToastContextWrapper extends ContextWrapper {

    public final Toast toast;

    public ToastContextWrapper(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }
}
