/*
 * Turns onHiddenChanged into onViewHide and onViewShow hooks for subclasses, after BaseFragment's
 * tracking has run.
 */
package com.landalia.lib_base_architecture.trash;

public abstract class BaseHomePageFragment extends BaseFragment {
    public abstract void onViewHide();

    public abstract void onViewShow();

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onViewHide();
        } else {
            onViewShow();
        }
    }
}
