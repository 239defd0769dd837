package app.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalia.widget_wheel.R;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
    // Maximum value
    public int maxValue;
    // Min value
    public int minValue;
    // Context used to inflate item views
    public Context context;

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated with no parent, so layout_* attributes on the item root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wheel_text, null);
        }
        TextView textView = convertView.findViewById(R.id.tv_wheel_text);
        // The item at index shows minValue + index. For example, with min 1 and max 12, index 0
        // shows "1" and index 11 shows "12".
        textView.setText(String.valueOf(minValue + index));
        return convertView;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, so 1..12 gives 12 items. If maxValue < minValue, the count is
        // zero or negative.
        return maxValue - minValue + 1;
    }
}
