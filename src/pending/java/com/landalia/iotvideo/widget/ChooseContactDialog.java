/*
 * Single-choice contact picker dialog. ChooseContactAdapter holds the one selected Contact; every
 * check or row click rewrites it and rebinds all rows so each checkbox reflects it, and Confirm
 * reads it back. Confirm with no selection keeps the dialog open. Otherwise the listener, if any,
 * receives the contact and the dialog closes.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.global.MyApp;
import com.landalia.utils.T;
import com.landalia.widget.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.b;
import g.h.a.a.a.c;

import java.util.List;

public class ChooseContactDialog extends BaseDialog {

    public TextView tvTitle;
    public RecyclerView rvChoose;
    public TextView tvCancel;
    public TextView tvConfirm;
    public ChooseContactAdapter adapter;
    public OnChooseClickListener listener;

    public ChooseContactDialog(Context context, List<Contact> contacts) {
        super(context, 2131821166);
        initView(context, contacts);
    }

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both setTitle overloads do nothing until initView has bound tvTitle.
     */
    @Override
    public void setTitle(int resourceId){
        if (tvTitle != null){
            tvTitle.setText(resourceId);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private void initListener() {
        tvConfirm.setOnClickListener(v -> {
            Contact mContact = adapter.getCheckContact();
            // Calls T.showShort with a string resource and leaves the dialog open, so the user can
            // still choose.
            if (mContact == null) {
                T.showShort(MyApp.app, 2131756690);
            } else {
                if (listener != null) {
                    listener.onConfirm(mContact);
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView(Context context, List<Contact> contacts) {
        View view = LayoutInflater.from(context).inflate(2131493098, null);
        setContentView(view);

        tvTitle = view.findViewById(2131299801);
        rvChoose = view.findViewById(2131298757);
        tvCancel = view.findViewById(2131299662);
        tvConfirm = view.findViewById(2131299676);

        // needShowId starts false until setNeedShowId runs, so labels show names only.
        adapter = new ChooseContactAdapter(2131493493, contacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvChoose.setLayoutManager(layoutManager);
        rvChoose.setAdapter(adapter);

        initListener();
    }

    public void setNeedShowId(boolean needShowId) {
        if (adapter != null) {
            adapter.setNeedShowId(needShowId);
        }
    }

    public interface OnChooseClickListener {

        void onConfirm(Contact mContact);
    }

    public static class ChooseContactAdapter extends b<Contact, c> {

        public static final String TAG = "ChooseContactAdapter";

        /**
         * Null means nothing is selected. It is compared with rows by contactId, not by object
         * identity.
         */
        public Contact checkContact;

        public boolean needShowId;

        public ChooseContactAdapter(int layoutResId, List<Contact> data) {
            super(layoutResId, data);
        }

        /**
         * Unchecking clears the choice whichever row it came from. notifyDataSetChanged rebinds
         * every row, so any other checked box is cleared, which gives single selection.
         */
        private void setCheckContact(Contact contact, boolean isChecked) {
            if (isChecked) {
                checkContact = contact;
            } else {
                checkContact = null;
            }
            notifyDataSetChanged();
        }

        public Contact getCheckContact() {
            return checkContact;
        }

        /**
         * Changes only the labels; the current selection is kept.
         */
        public void setNeedShowId(boolean needShowId) {
            this.needShowId = needShowId;
            notifyDataSetChanged();
        }

        /**
         * With needShowId, the label string is the name plus the id in parentheses, for example
         * "Home(12)"; otherwise it is the name alone.
         */
        @Override
        public void convert(c helper, Contact item) {
            if (needShowId) {
                helper.a(2131299644, item.contactName + "(" + item.contactId + ")");
            } else {
                helper.a(2131299644, item.contactName);
            }

            CheckBox checkBox = (CheckBox) helper.a(2131296665);
            checkBox.setClickable(true);
            helper.a(2131296665, (CompoundButton.OnCheckedChangeListener) null);
            // A row shows checked when its contactId equals the selected contact's; if two
            // contacts share an id, both rows show checked.
            if (checkContact != null && checkContact.contactId.equals(item.contactId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            helper.a(2131296665, (buttonView,isChecked) ->{
                LogUtils.d(TAG, "onCheckedChanged:" + item.toString() + ",isChecked:" + isChecked);
                setCheckContact(item, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });

            helper.itemView.setOnClickListener(v -> {
                // A row click toggles. It selects this item unless the current choice has the same
                // non-empty id, in which case it clears the choice. Example: with selected id "5",
                // clicking id "5" gives false and clears; clicking "6" gives true and selects it.
                setCheckContact(item,
                        checkContact == null ||
                                (TextUtils.isEmpty(checkContact.contactId) ||
                                        !checkContact.contactId.equals(item.contactId)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
