/*
 * Holds a view for a presenter; detachView drops that reference so the presenter no longer reaches
 * it.
 */
package com.landalia.lib_base_architecture.trash.base;

public abstract class BasePresenter<T extends BasePresenter.View2> {
    public T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    public void detachView() {
        if (view != null)
            view = null;
    }

    public interface View2 {
    }
}
