/*
 * Wraps either a platform Fragment or an androidx Fragment so one value can carry both kinds; each
 * constructor fills one field and leaves the other null.
 */
package line.auth;

import android.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** android.app.Fragment 객체와 androidx.fragment.app.Fragment 객체를 모두 담을 수 있음  */
public final class FragmentHolder {

    /**
     * Null when built from an androidx Fragment; callers must check which field is set.
     */
    @Nullable public Fragment fragment;
    @Nullable public androidx.fragment.app.Fragment supportFragment;

    public FragmentHolder(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentHolder(@NonNull androidx.fragment.app.Fragment supportFragment) {
        this.supportFragment = supportFragment;
    }
}
