/*
 * Shown after a device has been added, using the Contact passed in the "contact" extra. Four
 * actions are offered. Buying cloud storage broadcasts ENTER_CLOUD_STORAGE. The share link opens
 * ShareDeviceActivity and is shown only for contacts whose add type is 1. Viewing the device opens
 * the monitor screen, and back closes the page. Except for the view button with no contact, each
 * action ends by finishing this activity.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.activity.sharedevice.ShareDeviceActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.FList;
import com.landalia.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddSuccessActivity extends BaseActivity implements View.OnClickListener {


    public TextView shareTv;
    public Button buyVasBtn;
    public Contact contact;
    public Intent intent;
    public ImageView backIv;
    public Button viewDeviceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_success);
        initView();
        initData();
    }

    private void initView() {
        buyVasBtn = findViewById(R.id.buy_vas_btn);
        viewDeviceBtn = findViewById(R.id.view_device_btn);
        shareTv = findViewById(R.id.share_Tv);
        backIv = findViewById(R.id.iv_add_success_back);
    }

    private void initData() {
        intent = getIntent();
        contact = (Contact) intent.getSerializableExtra("contact");
        // The label text comes from the layout, so underlining is applied here at runtime by
        // wrapping it in u tags for Html.fromHtml.
        String str = shareTv.getText().toString();
        str = "<u>" + str + "</u>";
        //设置下划线
        shareTv.setText(Html.fromHtml(str));
        backIv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        viewDeviceBtn.setOnClickListener(this);
        buyVasBtn.setOnClickListener(this);
        // A missing contact, or any add type other than 1, hides the share link.
        if (contact != null && contact.getAddType() == 1) {
            shareTv.setVisibility(View.VISIBLE);
        } else {
            shareTv.setVisibility(View.GONE);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_vas_btn:
                // The broadcast is sent even when contact is null, carrying a null extra. Only a
                // non-null contact gets onLineState set to 1 and the per-contactId buy flag stored
                // as true.
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                if (contact != null) {
                    contact.onLineState = 1;
                    SharedPreferencesManager.getInstance().putAddSuccessBuyVas(AddSuccessActivity.this, contact.contactId, true);
                }
                intent.setAction("com.prinodex.ENTER_CLOUD_STORAGE");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.iv_add_success_back:
                finish();
                break;
            case R.id.share_Tv:
                // fromPage 1 tells ShareDeviceActivity which screen it was opened from.
                Intent dialogIntent = new Intent(this, ShareDeviceActivity.class);
                dialogIntent.putExtra("contact", contact);
                dialogIntent.putExtra("fromPage", 1);
                startActivity(dialogIntent);
                finish();
                break;
            case R.id.view_device_btn:
                // Without a contact there is nothing to open, so the screen stays open.
                if (contact == null) {
                    break;
                }
                // Prefers the instance FList holds for the real contact ID, falling back to the
                // copy deserialized from the intent when FList has none.
                Contact c = FList.getInstance().isContact(contact.getRealContactID());
                if (c != null) {
                    contact = c;
                }
                Intent intent1 = new Intent();
                // IntentUtils prepares the empty intent from the contact before the extras are
                // added. connectType 0 is passed through unchanged.
                IntentUtils.getInstance().changeMoniterIntent(AddSuccessActivity.this, contact, intent1);
                intent1.putExtra("contact", contact);
                intent1.putExtra("connectType", 0);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getActivityCode() {
        return 149;
    }

}
