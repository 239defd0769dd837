/*
 * Dialog that lists device contacts with a checkbox each and lets the user choose at most one. The
 * adapter holds the chosen contact, and both checkbox changes and row taps go through setSelected,
 * which redraws every row so only the matching row stays checked. Confirm passes the chosen
 * contact to the listener and closes the dialog; with nothing chosen it shows a toast and stays
 * open, while cancel simply closes it. Views and the adapter are built in the constructor, so
 * setShowContactId and setTitle can be called right after construction.
 */
package com.landalia.impl_debug.auto_update;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.dialog3.BaseDialog;

import app.toast.Toaster;

import com.landalia.contact.Contact;
import com.landalia.impl_debug.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import logging.Logger2;

import java.util.List;

public class ChooseContactDialog extends BaseDialog {

    public interface ContactSelectListener {
        public void onContactSelected(Contact mContact);
    }

    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView tvConfirm;
    public TextView tvCancel;
    public ChooseContactDialog.ChooseContactAdapter2 adapter;
    /**
     * Can be set after show(), since it is read only when confirm is pressed.
     */
    public ContactSelectListener listener;

    public ChooseContactDialog(Context context, List<Contact> contactList) {
        super(context, com.landalia.res_shared.R.style.DialogStyle);
        setupViews(context, contactList);
    }

    private void bindClicks() {
        tvConfirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });
        tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });

    }

    private void onConfirmClick(View view) {
        Contact selectedContact = adapter.getSelectedContact();
        if (selectedContact == null) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.please_select_device);
        } else {
            // With no listener set, confirm still closes the dialog but nobody receives the
            // contact.
            if (listener != null) {
                listener.onContactSelected(selectedContact);
            }
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public final void setupViews(Context context, List<Contact> contactList) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_contact, null);
        setContentView(contentView);
        titleView = contentView.findViewById(R.id.tv_title);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);

        adapter = new ChooseContactAdapter2(com.landalia.res_shared.R.layout.item_choose_contact_dialog, contactList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Example: with six contacts the scrollbar stays visible; with five or fewer it fades out.
        int listSize = contactList.size();
        // 这里如果超过5个item需要永远显示滚动条，只需要设置 setScrollbarFadingEnabled 为 false
        if (listSize > 5) {
            recyclerView.setScrollbarFadingEnabled(false);
        } else {
            recyclerView.setScrollbarFadingEnabled(true);
        }

        bindClicks();
    }

    public void setContactSelectListener(ContactSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(int titleId) {
        // The null check makes the call do nothing if the layout has no title view.
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    public void setShowContactId(boolean showContactId) {
        if (adapter != null) {
            adapter.setShowContactId(showContactId);
        }
    }

    public static class ChooseContactAdapter2 extends BaseQuickAdapter<Contact, BaseViewHolder> {

        /**
         * Single selection shared by all rows, where null means nothing is chosen; rows are
         * matched to it by contactId, not by object identity.
         */
        public Contact selectedContact;
        public boolean showContactId;

        public ChooseContactAdapter2(int layoutResId, List<Contact> data) {
            super(layoutResId, data);
        }

        public Contact getSelectedContact() {
            return selectedContact;
        }

        public void setShowContactId(boolean showContactId) {
            this.showContactId = showContactId;
            // A full rebind is needed so every visible label switches between the name alone and
            // the name with its id.
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, Contact item) {

            if (showContactId) {
                helper.setText(com.landalia.res_shared.R.id.tv_name, item.contactName + "(" + item.contactId + ")");
            } else {
                helper.setText(com.landalia.res_shared.R.id.tv_name, item.contactName);
            }
            CheckBox checkBox = (CheckBox) helper.getView(com.fenrano.gw_dialog_business.R.id.cb_select);

            checkBox.setClickable(true);

            // The listener is removed before setChecked because a recycled row still carries the
            // old listener for another item. Setting the state in code would otherwise call
            // setSelected for that item and start another full refresh.
            helper.setOnCheckedChangeListener(com.fenrano.gw_dialog_business.R.id.cb_select, null);
            // 注意【这里是ItemView回收重用】需要再将checkbox的状态与数据对齐
            if (selectedContact != null && selectedContact.contactId.equals(item.contactId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // 重新绑定监听
            helper.setOnCheckedChangeListener(com.fenrano.gw_dialog_business.R.id.cb_select, (buttonView, isChecked) -> onCheckedChanged(item, buttonView, isChecked));
            // A tap anywhere on the row toggles the selection the same way the checkbox does.
            helper.itemView.setOnClickListener(v -> onItemClick(item, v));

        }

        public final void onCheckedChanged(Contact item, CompoundButton buttonView, boolean isChecked) {
            Logger2.info("ChooseContactAdapter", "onCheckedChanged:" + item.toString() + ",isChecked:" + isChecked);
            // Checking selects this item, and unchecking clears the selection entirely.
            setSelected(item, isChecked);
        }

        public final void onItemClick(Contact item, View v) {
            // 如果当前选中了，再点击一次，就是取消
            if (selectedContact == null || TextUtils.isEmpty(selectedContact.contactId)) {
                setSelected(item, true);
            } else if (selectedContact.contactId.equals(item.contactId)) {
                setSelected(item, false);
            } else {
                setSelected(item, true);
            }

        }

        public final void setSelected(Contact item, boolean isChecked) {
            if (isChecked) {
                selectedContact = item;
            } else {
                selectedContact = null;
            }

            // Every row is refreshed, because the row that was checked before may be anywhere in
            // the list and has to be unchecked.
            notifyDataSetChanged();
        }
    }

}
