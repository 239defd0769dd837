/*
 * Holds the frame container and the title placeholder view of
 * R.layout.prinodex_actiivty_clipimage. It supplies static inflate and bind entry points. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to deprecated
 * overloads, which hand the fixed layout id to ViewDataBinding.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.prinodex_actiivty_clipimage: the title placeholder above the clipping fragment's container. */
public abstract class PrinodexActiivtyClipimageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flClipContainer;

    @NonNull
    public final View vTitlePlacehoder;

    /**
     * Stores the views exactly as passed, with no lookup or null check, so the subclass is
     * responsible for finding both views inside _root.
     */
    public PrinodexActiivtyClipimageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flClipContainer, View vTitlePlacehoder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flClipContainer = flClipContainer;
        this.vTitlePlacehoder = vTitlePlacehoder;
    }

    @NonNull
    public static PrinodexActiivtyClipimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrinodexActiivtyClipimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal's generic result be returned without a
        // cast expression. The implicit check still throws ClassCastException if the layout maps
        // to a different binding class.
        return ViewDataBinding.<PrinodexActiivtyClipimageBinding>inflateInternal(inflater, R.layout.prinodex_actiivty_clipimage, root, attachToRoot, component);
    }

    public static PrinodexActiivtyClipimageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexActiivtyClipimageBinding bind(@NonNull View view, @Nullable Object component) {
        return (PrinodexActiivtyClipimageBinding) bind(component, view, R.layout.prinodex_actiivty_clipimage);
    }
}
