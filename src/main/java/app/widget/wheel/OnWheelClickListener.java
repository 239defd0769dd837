package app.widget.wheel;

import com.landalia.widget_wheel.WheelView;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onClicked(WheelView wheel, int itemIndex);
}
