/*
 * Backs a list of selectable integer options. Each row is a text label plus an icon whose
 * background shows whether that row's value is the current selection. Rows are inflated once and
 * recycled through a ViewHolder stored in the view's tag. setSelectedValue stores the new value
 * and redraws the list, so only rows with the matching value show the selected background.
 */
package app.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinodex.impl_main.R;

public class OptionAdapter extends BaseAdapter {

    public Context     context;
    /**
     * The row count reported to the list. It is kept separately from values, so it must not exceed
     * values.length or getView indexes past the end of the array.
     */
    public int         count;
    /**
     * Compared against values[position], not against a position.
     */
    public int         selectedValue;
    public int[]       values;

    public OptionAdapter(Context context, int count, int selectedValue, int[] values) {
        this.context = context;
        this.count = count;
        this.selectedValue = selectedValue;
        this.values = values;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed as objects. Callers work with positions and the values array
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with no parent, so the row root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.e3, null);
            holder = new ViewHolder();
            holder.setLabel((TextView) convertView.findViewById(R.id.wq));
            holder.setIcon((ImageView) convertView.findViewById(R.id.t7));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.getLabel().setText(getLabel(values[position]));
        // A row whose value differs from selectedValue gets the unselected background. Every row
        // with the matching value gets the other one, even if that value appears more than once.
        if (values[position] != selectedValue) {
            holder.getIcon().setBackgroundResource(com.landalia.res_shared.R.drawable.p5);
        } else {
            holder.getIcon().setBackgroundResource(com.landalia.res_shared.R.drawable.R5);
        }

        return convertView;
    }

    public String getLabel(int value) {
        // Values 0, 1 and 5 each resolve the same string resource. Every other value gives an
        // empty label.
        String label = "";
        switch (value) {
            case 0:
                label = context.getResources().getString(com.landalia.res_shared.R.string.Er);
                break;
            case 1:
                label = context.getResources().getString(com.landalia.res_shared.R.string.Er);
                break;
            case 5:
                label = context.getResources().getString(com.landalia.res_shared.R.string.Er);
                break;
            default:
                break;
        }
        return label;
    }

    public class ViewHolder {
        public TextView  label;
        public ImageView icon;

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public void setLabel(TextView label) {
            this.label = label;
        }

        public TextView getLabel() {
            return label;
        }
    }
}
