/*
 * Backs a list of device rows with check boxes and keeps a shared list of selected contact ids in
 * step with each row's checked and disabled flags. The constructor seeds that list from the rows.
 * getView binds each row's name, online state and look, and attaches a click handler. That handler
 * toggles the row, reports the list to the SelectionListener, then disables or re-enables rows
 * around a limit of four selections before redrawing. The DeviceItem objects passed in are changed
 * in place, so the caller sees every change.
 */
package device.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.action.CameraOnStatus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.utils.DensityUtils;
import app.utils.TextViewUtils;

public class ContactCheckAdapter extends BaseAdapter {
    public Context context;
    public List<DeviceItem> items;
    /**
     * The same list instance is handed to the SelectionListener on every change; ids are added on
     * check and removed on uncheck, so a listener that keeps it also sees later clicks.
     */
    public ArrayList<String> selectedIds;
    public SelectionListener selectionListener;
    public boolean singleChoice = false;
    /**
     * Ids of rows that arrived disabled in the constructor's second branch; they count as selected
     * from the start.
     */
    private final ArrayList<String> presetIds = new ArrayList<>();

    public ContactCheckAdapter(Context context, List<DeviceItem> items, boolean singleChoice) {
        this.context = context;
        this.items = items;
        selectedIds = new ArrayList<>();
        // The field holds the negation of the argument, so the click handler's preset check runs
        // exactly when the constructor argument was false.
        this.singleChoice = !singleChoice;
        //设置单连还是多选模式
        if (singleChoice) {
            // Checked rows are collected first; with four or more, e.g. four checked of six, the
            // two unchecked rows are disabled before the first draw.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    selectedIds.add(items.get(i).getContact().contactId);

                }
            }
            if (selectedIds.size() >= 4) {//已选4台，则设置所有没选中的不能点击
                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).isChecked()) {
                        items.get(i).setDisabled(true);
                    }
                }
            }
        } else {
            // Every disabled row's id is added and remembered as a preset.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isDisabled()) {
                    selectedIds.add(items.get(i).getContact().contactId);
                    presetIds.add(items.get(i).getContact().contactId);
                }
            }
        }

    }


    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<String> selectedIds);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries its ViewHolder as the tag set in the ViewHolder constructor, so
        // findViewById runs only on fresh inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout7f0c0473, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Contact contact = items.get(position).getContact();
        TextViewUtils.setEllipsizedText(ViewHolder.getNameView(viewHolder), items.get(position).getContact().contactName, 12);
        int onLineState = items.get(position).getContact().onLineState;
        // An onLineState of 1 means online; any other value shows the state row with the Q5 text.
        boolean isOnline = 1 == onLineState;
        boolean p2pConnected = !isOnline;
        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        ViewHolder.getStateView(viewHolder).setText(R.string.Q5);
        if (devModelInfoApi != null) {
            // An online device that supports auto offline but whose camera is closed also shows
            // the state row, with the Ci text instead.
            if (isOnline && devModelInfoApi.supportAutoOffline(contact.contactId) && devModelInfoApi.hasOpenCamera(contact.contactId) == CameraOnStatus.CLOSE) {
                p2pConnected = true;
                ViewHolder.getStateView(viewHolder).setText(R.string.Ci);
            }
        }
        ViewHolder.getLayout(viewHolder).setVisibility(p2pConnected ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ViewHolder.getNameView(viewHolder).getLayoutParams();
        // With the state row shown, the name gets an 11 dp top margin and no bottom margin;
        // otherwise it gets 20 dp above and below.
        if (p2pConnected) {
            layoutParams2.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 11);
            layoutParams2.bottomMargin = 0;
        } else {
            layoutParams2.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 20);
            layoutParams2.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 20);
        }
        ViewHolder.getNameView(viewHolder).setLayoutParams(layoutParams2);
        final ViewHolder finalViewHolder = viewHolder;
        ViewHolder.getCheckBox(finalViewHolder).setChecked(items.get(position).isChecked());
        // Disabled rows are dimmed to half opacity and made unclickable; enabled rows get a fresh
        // listener bound to this position.
        if (items.get(position).isDisabled()) {
            ViewHolder.getRootView(finalViewHolder).setAlpha((float) 0.5);
            ViewHolder.getRootView(finalViewHolder).setClickable(false);
        } else {
            ViewHolder.getRootView(finalViewHolder).setAlpha(1);
            ViewHolder.getRootView(finalViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The toggle updates both the row flag and selectedIds; removal goes by the id
                    // string and drops its first match.
                    if (items.get(position).isChecked()) {
                        items.get(position).setChecked(false);
                        selectedIds.remove(items.get(position).getContact().contactId);
                    } else {
                        items.get(position).setChecked(true);
                        selectedIds.add(items.get(position).getContact().contactId);
                    }

                    // The listener is told before the limit pass below, so it sees the new count
                    // but not the new disabled flags.
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(selectedIds);
                    }
                    // Reaching four, e.g. checking the fourth of six, disables the two unchecked
                    // rows; checked rows stay enabled, so unchecking one drops back under the
                    // limit.
                    if (selectedIds.size() >= 4) {//已选4台，则设置所有没选中的不能点击
                        for (int i = 0; i < items.size(); i++) {
                            if (!items.get(i).isChecked()) {
                                items.get(i).setDisabled(true);
                            }
                        }
                    } else {
                        // Below four, rows are re-enabled. When the field is true, preset
                        // rows keep their disabled state.
                        for (int i = 0; i < items.size(); i++) {
                            if (singleChoice) {
                                if (presetIds.contains(items.get(i).getContact().contactId)) {
                                    continue;
                                }
                                items.get(i).setDisabled(false);
                            } else {
                                items.get(i).setDisabled(false);
                            }
                        }
                    }
                    // Redraws every row so the changed checked and disabled flags show up.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView nameView;
        public CheckBox checkBox;
        public LinearLayout layout;
        public TextView stateView;

        /**
         * Stores itself as the root's tag so getView can reuse it from a recycled view.
         */
        public ViewHolder(View layoutView) {
            rootView = layoutView;
            nameView = rootView.findViewById(R.id.id7f091135);
            checkBox = rootView.findViewById(com.fenrano.gw_dialog_business.R.id.i);
            layout = rootView.findViewById(R.id.id7f090a0c);
            stateView = rootView.findViewById(R.id.id7f0912b8);
            rootView.setTag(this);
        }

        public static CheckBox getCheckBox(ViewHolder viewHolder) {
            return viewHolder.checkBox;
        }

        public static View getRootView(ViewHolder viewHolder) {
            return viewHolder.rootView;
        }

        public static LinearLayout getLayout(ViewHolder viewHolder) {
            return viewHolder.layout;
        }

        public static TextView getNameView(ViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static TextView getStateView(ViewHolder viewHolder) {
            return viewHolder.stateView;
        }
    }
}
