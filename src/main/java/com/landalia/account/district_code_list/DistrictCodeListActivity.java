/*
 * Full-screen picker that lists districts grouped by initial, with a SortBar for jumping to a
 * letter. The start flag decides whether the full district list or the code-based list is loaded.
 * The list is sorted and grouped by DistrictCodeGroupAdapter, and every group is expanded. Picking
 * a district broadcasts it with the ACTION_DISTRICT_CHOOSE action and closes the screen, so
 * callers receive the result through a broadcast receiver rather than an activity result.
 */
package com.landalia.account.district_code_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landalia.account.widget.SortBar;
import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;

import java.util.Collections;
import java.util.List;

import logging.Logger2;

public class DistrictCodeListActivity extends BaseActivity {

    private ExpandableListView district_code_list_view;
    private DistrictCodeGroupAdapter mAdapter;
    private static final String KEY_IS_MODIFY_PHONE = "key_is_modify_phone";
    private SortBar sort_bar;
    private final static String TAG = "DistrictCodeListActivity";
    private ImageView iv_back;
    private boolean mIsModifyPhone;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, such as an application
     * context.
     */
    public static void startActivity(@NonNull Context context, boolean isModifyPhone) {
        Logger2.info(TAG, "start DistrictCodeListActivity: isModifyPhone = " + isModifyPhone);
        Intent intent = new Intent(context, DistrictCodeListActivity.class);
        intent.putExtra(KEY_IS_MODIFY_PHONE, isModifyPhone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No extra is sent, so mIsModifyPhone stays false and the full district list is shown.
     */
    public static void startActivity(@NonNull Context context) {
        Logger2.info(TAG, "start DistrictCodeListActivity");
        Intent intent = new Intent(context, DistrictCodeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        return 23;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The flag must be read before initComponent, because it chooses which list gets loaded.
        mIsModifyPhone = intent.getBooleanExtra(KEY_IS_MODIFY_PHONE, false);
        setContentView(R.layout.activity_district_code_list);
        initComponent();
    }

    public void initComponent() {
        iv_back = findViewById(R.id.s0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sort_bar = (SortBar) findViewById(R.id.v1);
        district_code_list_view = (ExpandableListView) findViewById(R.id.N);
        List<DistrictCodeList.DistrictCodeBean> res = DistrictCodeManager.getInstance().getDistrictList(false);
        // When modifying a phone, the list fetched above is discarded in favour of the districts
        // from getDistrictsForCodes.
        if (mIsModifyPhone) {
            res = DistrictCodeManager.getInstance().getDistrictsForCodes();
        }
        // The returned list is sorted in place with its beans' natural ordering before it is
        // grouped. This sets the order within each group.
        Collections.sort(res);
        mAdapter = new DistrictCodeGroupAdapter(this, res);
        district_code_list_view.setAdapter(mAdapter);
        final int count = mAdapter.getGroupCount();
        // All groups are expanded so the list reads as one continuous list under the letter
        // headers.
        for (int i = 0; i < count; i++) {
            district_code_list_view.expandGroup(i);
        }

        sort_bar.setOnTouchSortListener(new SortBar.TouchSortListener() {
            // The popup view is inflated once for this listener and reused for every letter shown.
            View popupView = LayoutInflater.from(DistrictCodeListActivity.this).inflate(R.layout.popup_district_code_letter, null);
            TextView popupText = (TextView) popupView.findViewById(R.id.F);
            PopupWindow popupWindow;

            @Override
            public void onTouchReleased() {
                // Clearing the reference after dismissing makes the next touch create and show a
                // new popup.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }

            @Override
            public void onLetterSelected(String nameInitial) {
                int pos = mAdapter.getDistrictData().getNameIndex().indexOfKey(nameInitial);
                // A letter with no group returns -1. The list then stays where it is, but the
                // popup still shows the letter.
                if (pos != -1) {
                    district_code_list_view.setSelectedGroup(pos);
                }
                if (popupWindow != null) {
                    popupText.setText(nameInitial);

                } else {
                    // The popup is 100 by 100 pixels, not focusable, and centred on the window. It
                    // is created on the first letter of a touch and only updated after that.
                    popupWindow = new PopupWindow(popupView, 100, 100, false);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                popupText.setText(nameInitial);
            }
        });

        mAdapter.setChildListener(new DistrictCodeGroupAdapter.OnChildSelectListener() {

            @Override
            public void onSectionSelected(int groupPosition, String nameInitial) {
                // Keeps the bar's highlighted letter in step with the group whose first row was
                // just bound.
                sort_bar.setSelect(nameInitial);
            }

            @Override
            public void onDistrictChosen(DistrictCodeList.DistrictCodeBean bean) {
                Intent intent = new Intent("com.prinodex.ACTION_DISTRICT_CHOOSE");
                intent.putExtra("DistrictCodeBean", bean);
                sendBroadcast(intent);
                // The activity closes right after broadcasting, so only one district is reported
                // per visit.
                finish();
            }

        });


    }
}
