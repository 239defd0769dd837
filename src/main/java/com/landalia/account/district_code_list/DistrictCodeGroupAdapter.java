/*
 * Feeds an ExpandableListView with districts grouped by name initial. The constructor puts every
 * district into a DistrictNameIndex, and all group and child lookups read that index rather than
 * the list. A group header shows the initial of its first district. A child row shows a name and a
 * code, and tapping it reports onDistrictChosen. Binding the first child of a group reports
 * onSectionSelected, so a letter bar can follow the scroll position.
 */
package com.landalia.account.district_code_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictNameIndex;

import java.util.List;

public class DistrictCodeGroupAdapter extends BaseExpandableListAdapter {

    public List<DistrictCodeList.DistrictCodeBean> districts;
    /**
     * Built once from the constructor's list. Later changes to districts do not reach the view.
     */
    public DistrictNameIndex districtData = new DistrictNameIndex();
    public LayoutInflater inflater;
    public Context context;
    public OnChildSelectListener childListener;

    public DistrictCodeGroupAdapter(Context context, List<DistrictCodeList.DistrictCodeBean> districts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.districts = districts;
        buildGroups();
    }

    public DistrictNameIndex getDistrictData() {
        return districtData;
    }

    public void setChildListener(OnChildSelectListener listener) {
        this.childListener = listener;
    }

    public final void buildGroups() {
        for (DistrictCodeList.DistrictCodeBean district : districts) {
            // Each district is added in list order, so the caller's sort order decides the order
            // within a group.
            districtData.getNameIndex().add(district);
        }
    }

    @Override
    public int getGroupCount() {
        return districtData.getNameIndex().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same index as getGroupCount, so group positions here match those used by the
        // view methods.
        return districtData.getNameIndex().getValuesAt(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return districtData.getNameIndex().getValuesAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return districtData.getNameIndex().getValue(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_district_code_group, null);
            // A clickable header handles the tap itself, so tapping it does not collapse its group
            // in the ExpandableListView.
            convertView.setClickable(true);
        }
        // The header text comes from the group's first district, so every group is expected to
        // hold at least one value.
        DistrictCodeList.DistrictCodeBean sample = districtData.getNameIndex().getValue(groupPosition, 0);
        String nameInitial = districtData.toNameInitial(sample.getDistrictName());
        TextView tv = (TextView) convertView.findViewById(R.id.Z0);
        // An initial of "?" gives an empty header instead of showing the "?".
        if (!nameInitial.equals("?")) {
            tv.setText(nameInitial);
        } else {
            tv.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused, so every text and the click handler below are set again
            // on each call.
            convertView = inflater.inflate(R.layout.item_district_code_child, null);
        }
        TextView tv1 = (TextView) convertView.findViewById(R.id.Z0);
        TextView tv2 = (TextView) convertView.findViewById(R.id.J);
        Object value = districtData.getNameIndex().getValue(groupPosition, childPosition);
        final DistrictCodeList.DistrictCodeBean bean = (DistrictCodeList.DistrictCodeBean) value;
        tv1.setText(bean.getDistrictName());
        tv2.setText(bean.getDistrictCode());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childListener != null) {
                    childListener.onDistrictChosen(bean);
                }
            }
        });
        // This fires whenever a group's first child is bound, including during scrolling, and
        // passes 0 with that child's initial.
        if (childPosition == 0) {
            if (childListener != null) {
                childListener.onSectionSelected(childPosition, districtData.toNameInitial(bean.getDistrictName()));
            }
        }
        // This comes after the code text is set, so a district named "other" ends up with a blank
        // code.
        if (((DistrictCodeList.DistrictCodeBean) value).getDistrictName().equals("other")) {
            tv2.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnChildSelectListener {
        void onSectionSelected(int position, String nameInitial);

        void onDistrictChosen(DistrictCodeList.DistrictCodeBean bean);
    }
}
