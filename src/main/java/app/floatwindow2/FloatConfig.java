/*
 * Mutable settings of one floating window, written through its setters before creation and read
 * when the window is built. Defaults: draggable, not focusable, not shown, start-top gravity,
 * offset (0, 0), wrap-content width and height, shown in the current activity only. The side
 * pattern is fixed at DEFAULT, having no setter. Creation state (layout view, shown flag) is
 * written back into the same object, and on failure notifyCreateFailed and resetCallbacks clear
 * it.
 */
package app.floatwindow2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.landalia.widget_common.float_window.enums.ShowPattern;
import com.landalia.widget_common.float_window.enums.SidePattern;

import kotlin.Pair;

/**
 * What a floating window is made of, as FloatWindows.FloatBuilder sets it, and its state once
 * floatmanager.FloatManager has created it (layoutView, show).
 */
public class FloatConfig {
    /**
     * Boxed, so null means no layout resource was set.
     */
    private Integer layoutId;
    private View layoutView;
    private FloatLayout floatLayout;
    private String tag;
    private boolean draggable = true;
    private boolean focusable;
    private boolean show;
    private int gravity = Gravity.START | Gravity.TOP;
    private Pair<Integer, Integer> offset = new Pair<>(0, 0);
    /**
     * WRAP_CONTENT is a LayoutParams marker, not a pixel size.
     */
    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
    /**
     * Final with no setter: always DEFAULT.
     */
    private final SidePattern sidePattern = SidePattern.DEFAULT;
    private WindowAnimator windowAnimator;

    public Integer getLayoutId() { return layoutId; }
    public void setLayoutId(Integer layoutId) { this.layoutId = layoutId; }
    public View getLayoutView() { return layoutView; }
    public void setLayoutView(View layoutView) { this.layoutView = layoutView; }
    public FloatLayout getFloatLayout() { return floatLayout; }
    public void setFloatLayout(FloatLayout floatLayout) { this.floatLayout = floatLayout; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isFocusable() { return focusable; }
    public void setFocusable(boolean focusable) { this.focusable = focusable; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public int getGravity() { return gravity; }
    public void setGravity(int gravity) { this.gravity = gravity; }
    public Pair<Integer, Integer> getOffset() { return offset; }
    public void setOffset(Pair<Integer, Integer> offset) { this.offset = offset; }
    public int getLayoutWidth() { return layoutWidth; }
    public void setLayoutWidth(int layoutWidth) { this.layoutWidth = layoutWidth; }
    public int getLayoutHeight() { return layoutHeight; }
    public void setLayoutHeight(int layoutHeight) { this.layoutHeight = layoutHeight; }

    public void setSize(Pair<Integer, Integer> size) {
        // Pair holds Integer values; a null component throws NullPointerException on unboxing.
        layoutWidth = size.getFirst();
        layoutHeight = size.getSecond();
    }

    public ShowPattern getShowPattern() { return showPattern; }
    public void setShowPattern(ShowPattern showPattern) { this.showPattern = showPattern; }
    public SidePattern getSidePattern() { return sidePattern; }
    public WindowAnimator getWindowAnimator() { return windowAnimator; }
    public void setWindowAnimator(WindowAnimator windowAnimator) { this.windowAnimator = windowAnimator; }

    /** The window could not be created: it is not shown. */
    public void notifyCreateFailed() {
        // Only the shown flag changes; every other setting is kept.
        show = false;
    }

    /** Drops the caller's layout callback, so a failed window keeps no reference to its caller. */
    public void resetCallbacks() {
        // Afterwards getFloatLayout returns null.
        floatLayout = null;
    }
}
