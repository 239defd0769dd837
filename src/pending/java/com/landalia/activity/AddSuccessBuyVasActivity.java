/*
 * A variant of the add-success screen with no share link. It offers buying cloud storage, with the
 * same broadcast and stored flag as AddSuccessActivity, or a later button that goes straight to
 * the device view. The Contact comes from the "contact" extra and is read once in initData. Back
 * simply finishes the activity.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.landalia.activity.sharedevice.ShareDeviceActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.FList;
import com.landalia.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddSuccessBuyVasActivity extends BaseActivity implements View.OnClickListener {

    public Button buyVasBtn;
    public Contact contact;
    public Intent intent;
    public ImageView backIv;
    public Button laterBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_success_buy_vas);
        initView();
        initData();
    }

    private void initView() {
        buyVasBtn = findViewById(R.id.buy_vas_btn);
        backIv = findViewById(R.id.iv_add_success_back);
        laterBtn = findViewById(R.id.laterBtn);
    }

    private void initData() {
        intent = getIntent();
        contact = (Contact) intent.getSerializableExtra("contact");
        backIv.setOnClickListener(this);
        buyVasBtn.setOnClickListener(this);
        laterBtn.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_vas_btn:
                // Sends the broadcast even when contact is null. Only a non-null contact is marked
                // onLineState 1 and has the buy flag saved under its contactId.
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                if (contact != null) {
                    contact.onLineState = 1;
                    SharedPreferencesManager.getInstance().putAddSuccessBuyVas(AddSuccessBuyVasActivity.this, contact.contactId, true);
                }
                intent.setAction("com.prinodex.ENTER_CLOUD_STORAGE");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.iv_add_success_back:
                finish();
                break;
            // Choosing later skips the purchase and opens the device view through viewDevice.
            case R.id.laterBtn:
                viewDevice();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens ShareDeviceActivity with fromPage 1, as the share link does in AddSuccessActivity, and
     * then closes this screen.
     */
    private void shareDevice() {
        Intent dialogIntent = new Intent(this, ShareDeviceActivity.class);
        dialogIntent.putExtra("contact", contact);
        dialogIntent.putExtra("fromPage", 1);
        startActivity(dialogIntent);
        finish();
    }

    private void viewDevice() {
        // With no contact the method returns early and the activity stays open.
        if (contact == null) {
            return;
        }
        // Uses the FList copy for the real contact ID when FList has one, otherwise keeps the
        // contact from the intent.
        Contact c = FList.getInstance().isContact(contact.getRealContactID());
        if (c != null) {
            contact = c;
        }
        Intent intent1 = new Intent();
        // IntentUtils fills the blank intent from the contact before the contact and a connectType
        // of 0 are added.
        IntentUtils.getInstance().changeMoniterIntent(AddSuccessBuyVasActivity.this, contact, intent1);
        intent1.putExtra("contact", contact);
        intent1.putExtra("connectType", 0);
        startActivity(intent1);
        finish();
    }

    @Override
    public int getActivityCode() {
        return 149;
    }

}
