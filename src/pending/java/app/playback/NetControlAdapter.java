/*
 * List adapter for network control options built from ListItem rows. Each row shows its title and
 * an icon chosen by iconType. A dot appears when the badge is nonzero, and a mark appears on the
 * row whose value equals selectedValue. updateItems replaces the list and the selection together
 * and refreshes. Tapping a row opens a confirmation CommDialog. Its right button calls the
 * fragment's showModfyWifi with the row's badge and title; the left button only dismisses.
 */
package app.playback;

import dialog.CommDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.DensityUtils;
import com.landalia.device_setting.NetControlFrag;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import java.util.ArrayList;

public class NetControlAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount returns 0 before the first updateItems. getCount assumes the list
     * is never null.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public Context context;

    public NetControlFrag fragment;
    public int selectedValue;

    public NetControlAdapter(Context context, NetControlFrag fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next refresh.
     */
    public void updateItems(int selectedValue, ArrayList<ListItem> items) {
        this.selectedValue = selectedValue;
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows read items directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // New rows get full width (-1 is MATCH_PARENT) and a 56dp height; recycled views keep
            // the params already set.
            view = LayoutInflater.from(context).inflate(R.layout.j3, null);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(context, 56)));
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.Wd);
        ImageView netControlIcon = (ImageView) view.findViewById(R.id.Mv);
        ImageView cbSelect = (ImageView) view.findViewById(R.id.m1);
        ImageView dot = (ImageView) view.findViewById(R.id.Nv);
        ListItem item = items.get(position);
        // INVISIBLE rather than GONE keeps the dot's space, so titles line up whether or not a row
        // is badged.
        if (item.getBadge() == 0) {
            dot.setVisibility(View.INVISIBLE);
        } else {
            dot.setVisibility(View.VISIBLE);
        }

        // Falls back to empty text if setting the title throws.
        try {
            tvTitle.setText(item.getTitle());
        } catch (Exception e) {
            tvTitle.setText("");
        }
        if (item.getValue() == selectedValue) {
            cbSelect.setVisibility(View.VISIBLE);
        } else {
            cbSelect.setVisibility(View.INVISIBLE);
        }


        int iconType = item.getIconType();
        // Types 3 and 4 share one drawable. Any other type leaves the image untouched, so a
        // recycled view keeps the previous row's icon.
        switch (iconType) {
            case 0:
                netControlIcon.setImageResource(R.drawable.r1);
                break;
            case 1:
                netControlIcon.setImageResource(R.drawable.s1);
                break;
            case 2:
                netControlIcon.setImageResource(R.drawable.t1);
                break;
            case 3:
                netControlIcon.setImageResource(R.drawable.u1);
                break;
            case 4:
                netControlIcon.setImageResource(R.drawable.u1);
                break;
            default:
                break;
        }


        // A fresh listener is bound on every call, so a recycled view always acts on the item
        // currently shown.
        view.setOnClickListener(new ItemClickListener(this, item));
        return view;
    }

    public class ItemClickListener implements View.OnClickListener {
        private final NetControlAdapter adapter;
        private final ListItem item;

        public ItemClickListener(NetControlAdapter adapter, ListItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            // A new dialog is built on each tap, and its callback keeps that dialog so it can
            // dismiss it.
            CommDialog loadingDialog = new CommDialog(context);
            loadingDialog.setTitle(context.getResources().getString(R.string.f5));
            loadingDialog.setMessage(context.getResources().getString(R.string.p));
            loadingDialog.setLeftButtonText(context.getResources().getString(R.string.xd));
            loadingDialog.setRightButtonText(context.getResources().getString(R.string.Dd));
            loadingDialog.setOnDialogClickListener(new ModifyWifiCallback(this, loadingDialog));
            loadingDialog.show();
            // Set after show, so taps outside do nothing and only the two buttons close it.
            loadingDialog.setCanceledOnTouchOutside(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public class ModifyWifiCallback implements CommDialog.OnClickListener {
            private final ItemClickListener itemClickListener;
            private final CommDialog dialog;

            public ModifyWifiCallback(ItemClickListener itemClickListener, CommDialog dialog) {
                this.itemClickListener = itemClickListener;
                this.dialog = dialog;
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // Hands over the row's badge and title; the row's value is not passed.
                this.itemClickListener.adapter.fragment.showModfyWifi(this.itemClickListener.item.getBadge(),itemClickListener.item.getTitle());
            }
        }
    }

}
