package com.landalia.device_setting;

import android.os.Bundle;

import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.prinodex.impl_main.R;

/**
 * The defence-area (sensor) page of a G device, opened from the alarm settings with the device
 * in "mContact" (and "isSupportDoorBell"). It shows the page and its back button.
 */
public class DefenceAreaControlActivity extends BaseActivity {
    protected Contact contact;

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defence_area_control);
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }
}
