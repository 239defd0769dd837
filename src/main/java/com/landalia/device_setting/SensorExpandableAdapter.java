/*
 * Shows an expandable list where each group row has a title and a switch bound to one group index
 * of the shared Sensor, and every group expands to the same set of child rows. Both row kinds read
 * their on/off state straight from the Sensor through getSensorStateAtMode. A tap flips that state
 * on the Sensor in place, then reports it through ItemClickListener. Rows are recycled with the
 * view-holder pattern, so titles, icons and click handlers are bound again on every call.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.g_saas.entity.Sensor;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui2.ResourceUtils;

public class SensorExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * groupNames and childNames hold string resource ids, which are resolved to text with
     * ResourceUtils.getString3 when a row is bound.
     */
    public int[] groupNames;
    public int[] childNames;
    public ItemClickListener listener;
    /**
     * Held by reference and changed in place by the click handlers, so the caller's own Sensor
     * object sees every toggle.
     */
    public Sensor sensor;

    public SensorExpandableAdapter(Context context, int[] groupNames, int[] childNames, Sensor sensor) {
        this.context = context;
        this.groupNames = groupNames;
        this.childNames = childNames;
        this.sensor = sensor;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports the same child count; the group position is ignored here, as it is
        // in getChild.
        return childNames.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childNames[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list cannot rely on an id
        // following an item when the arrays change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated and its title and switch are cached in a holder; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.prinodex.impl_main.R.layout.V1, null);
            holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(com.prinodex.impl_main.R.id.du);
            holder.switchView = convertView.findViewById(com.prinodex.impl_main.R.id.ia);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(ResourceUtils.getString3(groupNames[groupPosition]));
        // The switch shows the state at mode index 7 for this group: mode status 1 when it is set,
        // 2 when it is clear.
        if (sensor.getSensorStateAtMode(groupPosition, 7)) {
            holder.switchView.setModeStatde(1);
        } else {
            holder.switchView.setModeStatde(2);
        }
        // A new listener replaces the old one on each bind, so a recycled switch always toggles
        // the group it currently shows.
        holder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The state is toggled before onGroupClick, so the listener receives the Sensor
                // with the new value; nothing here binds the row again.
                if (sensor.getSensorStateAtMode(groupPosition, 7)) {
                    sensor.setSensorStateAtMode(groupPosition, 7, false);
                } else {
                    sensor.setSensorStateAtMode(groupPosition, 7, true);
                }
                listener.onGroupClick(groupPosition, sensor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.prinodex.impl_main.R.layout.a2, null);
            holder = new ChildViewHolder();
            holder.titleView = convertView.findViewById(com.prinodex.impl_main.R.id.cu);
            holder.iconView = convertView.findViewById(com.prinodex.impl_main.R.id.l8);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.titleView.setText(ResourceUtils.getString3(childNames[childPosition]));

        // Child 0 gets a fixed icon, and children 1 to 3 map to mode index childPosition - 1, so
        // child 2 reads mode 1. Children above 3 get no icon set here.
        if (childPosition == 0) {
            holder.iconView.setImageResource(com.landalia.res_shared.R.drawable.D5);

        } else if (childPosition <= 3) {
            if (sensor.getSensorStateAtMode(groupPosition, childPosition - 1)) {
                holder.iconView.setImageResource(com.landalia.res_shared.R.drawable.T);
            } else {
                holder.iconView.setImageResource(com.landalia.res_shared.R.drawable.U);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Any child except 0 flips mode childPosition - 1; child 0 still reaches
                // onChildClick with the Sensor unchanged.
                if (childPosition != 0) {
                    if (sensor.getSensorStateAtMode(groupPosition, childPosition - 1)) {
                        sensor.setSensorStateAtMode(groupPosition, childPosition - 1, false);
                    } else {
                        sensor.setSensorStateAtMode(groupPosition, childPosition - 1, true);
                    }
                }
                listener.onChildClick(groupPosition, childPosition, sensor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves child taps to the row's own OnClickListener, which is set in
        // getChildView.
        return false;
    }

    public static class ChildViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }

    public static class GroupViewHolder {
        public TextView titleView;
        public SwitchView switchView;
    }

    public interface ItemClickListener {

        void onGroupClick(int groupPosition, Sensor sensor);

        void onChildClick(int groupPosition, int childPosition, Sensor sensor);
    }
}
