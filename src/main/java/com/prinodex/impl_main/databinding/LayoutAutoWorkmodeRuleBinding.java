/*
 * Holds typed references to the views of the layout_auto_workmode_rule layout: four CheckBoxes,
 * four LinearLayouts, three RelativeLayouts, five TextViews and one plain View, each annotated
 * non-null and assigned once in the constructor. Static inflate overloads create the hierarchy
 * from that layout resource, and bind overloads attach to a hierarchy already inflated. Both go
 * through ViewDataBinding, which returns the concrete subclass registered for the layout id.
 * Overloads without a component argument use DataBindingUtil's default component, while the
 * deprecated ones take one explicitly.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Subclasses supply the views; callers obtain instances from the inflate and bind methods rather
 * than the constructor.
 */
public abstract class LayoutAutoWorkmodeRuleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbBuxiumianCondition;

  @NonNull
  public final CheckBox cbSavepowerCondition;

  @NonNull
  public final CheckBox cbSentinelCondition;

  @NonNull
  public final CheckBox cbStandbyCondition;

  @NonNull
  public final LinearLayout llConditionSupportNotDormant;

  @NonNull
  public final LinearLayout llConditionSupportSave;

  @NonNull
  public final LinearLayout llConditionSupportSentry;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlBuxiumianCondition1;

  @NonNull
  public final RelativeLayout rlBuxiumianCondition2;

  @NonNull
  public final RelativeLayout rlStandbyCondition;

  @NonNull
  public final TextView tvBuxiumianCondition1;

  @NonNull
  public final TextView tvBuxiumianCondition2;

  @NonNull
  public final TextView tvSavingCondition;

  @NonNull
  public final TextView tvSentinelCondition;

  @NonNull
  public final TextView tvStandbyCondition;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View vLineConditionSupportSentry;

  /**
   * Parameters map to fields by position, so a subclass must supply all seventeen views in exactly
   * this order. _localFieldCount goes to the superclass as the number of observable fields it
   * tracks.
   */
  public LayoutAutoWorkmodeRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbBuxiumianCondition, CheckBox cbSavepowerCondition,
      CheckBox cbSentinelCondition, CheckBox cbStandbyCondition,
      LinearLayout llConditionSupportNotDormant, LinearLayout llConditionSupportSave,
      LinearLayout llConditionSupportSentry, LinearLayout llTitle,
      RelativeLayout rlBuxiumianCondition1, RelativeLayout rlBuxiumianCondition2,
      RelativeLayout rlStandbyCondition, TextView tvBuxiumianCondition1,
      TextView tvBuxiumianCondition2, TextView tvSavingCondition, TextView tvSentinelCondition,
      TextView tvStandbyCondition, View vLineConditionSupportSentry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbBuxiumianCondition = cbBuxiumianCondition;
    this.cbSavepowerCondition = cbSavepowerCondition;
    this.cbSentinelCondition = cbSentinelCondition;
    this.cbStandbyCondition = cbStandbyCondition;
    this.llConditionSupportNotDormant = llConditionSupportNotDormant;
    this.llConditionSupportSave = llConditionSupportSave;
    this.llConditionSupportSentry = llConditionSupportSentry;
    this.llTitle = llTitle;
    this.rlBuxiumianCondition1 = rlBuxiumianCondition1;
    this.rlBuxiumianCondition2 = rlBuxiumianCondition2;
    this.rlStandbyCondition = rlStandbyCondition;
    this.tvBuxiumianCondition1 = tvBuxiumianCondition1;
    this.tvBuxiumianCondition2 = tvBuxiumianCondition2;
    this.tvSavingCondition = tvSavingCondition;
    this.tvSentinelCondition = tvSentinelCondition;
    this.tvStandbyCondition = tvStandbyCondition;
    this.vLineConditionSupportSentry = vLineConditionSupportSentry;
  }

  @NonNull
  public static LayoutAutoWorkmodeRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the component from DataBindingUtil.getDefaultComponent, which is whatever
    // setDefaultComponent last stored, then delegates to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAutoWorkmodeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes are not turned into layout params, so the
    // caller sets them when adding the returned root.
    return ViewDataBinding.<LayoutAutoWorkmodeRuleBinding>inflateInternal(inflater, R.layout.layout_auto_workmode_rule, null, false, component);
  }

  @NonNull
  public static LayoutAutoWorkmodeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAutoWorkmodeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; with false, the parent only
    // supplies layout params.
    return ViewDataBinding.<LayoutAutoWorkmodeRuleBinding>inflateInternal(inflater, R.layout.layout_auto_workmode_rule, root, attachToRoot, component);
  }

  public static LayoutAutoWorkmodeRuleBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere, for example by setContentView, and only the
    // view references are needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAutoWorkmodeRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding created for layout_auto_workmode_rule is this class or a
    // subclass.
    return (LayoutAutoWorkmodeRuleBinding)bind(component, view, R.layout.layout_auto_workmode_rule);
  }
}
