/*
 * ListView adapter that shows DropDownItemBean rows by device id; a selected row gets a highlight
 * colour and a visible, checked box. Rows reuse recycled views through a ViewHolder stored in the
 * view's tag. setItems replaces the contents of the held list in place and refreshes the list.
 */
package app.playback;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

    public Context context;

    public List<DropDownItemBean> getItems() {
        return items;
    }

    /**
     * Null or empty input empties the list. When the adapter's own list is passed in, clearing is
     * skipped, because it would empty the source before addAll copies from it. In every case the
     * view is told to redraw.
     */
    public void setItems(List<DropDownItemBean> items) {
        if (items == null || items.size() == 0){
            this.items.clear();
        } else if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    public List<DropDownItemBean> items = new ArrayList<>();

    /**
     * Keeps the given list object itself, so later setItems calls clear and refill the caller's
     * list as well.
     */
    public SettingAdapter(Context context, List<DropDownItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; on reuse, the holder saves the
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down_device, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(items.get(position).getDeviceId());

        // Both branches set colour, check state and visibility, because a recycled view may still
        // carry the other state from an earlier row.
        if (items.get(position).isSelected()) {
            viewHolder.title.setTextColor(Color.parseColor("#2976FF"));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.title.setTextColor(Color.parseColor("#333333"));
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public CheckBox checkBox;
    }
}
