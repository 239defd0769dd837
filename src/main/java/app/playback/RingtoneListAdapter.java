/*
 * List adapter for ringtone rows, each given as a map with "bellName" and "bellId" keys. Every row
 * has a radio button that marks the current selection. selectedPosition is compared as text
 * against a row's bellId, not its list index. A row named "default" counts as selected when
 * selectedPosition is -1 or 0. layoutType 1 picks an alternate row layout.
 */
package app.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RingtoneListAdapter extends BaseAdapter {

    public ArrayList<HashMap<String, String>> items;
    public Context context;
    public RingtoneListAdapter self;
    public int layoutType = 0;
    public RingtoneListAdapter(Context context,
                                            ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        this.self = this;

    }
    /**
     * Starts at -1, which checks the "default" row until a selection is set.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int mSelectedPosition) {
        selectedPosition = mSelectedPosition;
    }


    public RingtoneListAdapter(Context context,
                               ArrayList<HashMap<String, String>> items,int layoutType) {
        this.context = context;
        this.items = items;
        this.self = this;
        this.layoutType = layoutType;
    }
    @Override
    public int getCount() {
        // A null list gives an empty list view; getItem has no such guard.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout item = (RelativeLayout) convertView;
        if (item == null) {
            if (layoutType == 1){
                item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.B3, null);

            }else{
                item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.Y, null);

            }
            // The row stores itself as its tag, so a recycled view read back through getTag is the
            // same view.
            item.setTag(item);
        } else {
            item = (RelativeLayout) convertView.getTag();
        }
        TextView bellName = (TextView)item.findViewById(R.id.M);
        HashMap<String, String> ringtone = items.get(position);
        RadioButton radioButton = item.findViewById(R.id.e1);

        String name = ringtone.get("bellName");
        bellName.setText(name);
        String bellId = ringtone.get("bellId");
        // For example, selectedPosition 0 or -1 checks "default", and selectedPosition 7 checks
        // the row whose bellId is "7".
        if ("default".equals(name)) {
            boolean check = false;
            // Compares the number as text, which is equivalent to checking selectedPosition == -1
            // or == 0.
            if ("-1".equals(String.valueOf(selectedPosition)) || "0".equals(String.valueOf(selectedPosition))) {
                check = true;
            }
            radioButton.setChecked(check);
        } else {
            String adapterPosition = String.valueOf(selectedPosition);
            radioButton.setChecked(adapterPosition.equals(bellId));
        }


        return item;
    }


}
