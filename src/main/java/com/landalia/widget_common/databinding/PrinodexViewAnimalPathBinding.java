/*
 * Exposes the animal path layout's one view, a ConstraintLayout. The binding is created by
 * inflating prinodex_view_animal_path or by attaching to a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default one to their deprecated twins,
 * which call ViewDataBinding.
 */
package com.landalia.widget_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.R;

public abstract class PrinodexViewAnimalPathBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the root slot, so it is the layout's root view itself.
   */
  @NonNull
  public final ConstraintLayout clContent;

  public PrinodexViewAnimalPathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent) {
    // The subclass passes 0 here, because no fields are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
  }

  @NonNull
  public static PrinodexViewAnimalPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAnimalPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates prinodex_view_animal_path, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<PrinodexViewAnimalPathBinding>inflateInternal(inflater, R.layout.prinodex_view_animal_path, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexViewAnimalPathBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to passing a null root and false: the tree is returned unattached, and
    // its root's layout_ attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAnimalPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrinodexViewAnimalPathBinding>inflateInternal(inflater, R.layout.prinodex_view_animal_path, null, false, component);
  }

  public static PrinodexViewAnimalPathBinding bind(@NonNull View view) {
    // Attaches to a tree inflated earlier instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexViewAnimalPathBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of prinodex_view_animal_path for the cast to hold.
    return (PrinodexViewAnimalPathBinding)bind(component, view, R.layout.prinodex_view_animal_path);
  }
}
