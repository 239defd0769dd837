/*
 * Shows the provider list built by ChooseEmailAdapter and opens ModifyBoundEmailActivity for the
 * chosen entry. It passes along the contact and AlarmEmailResult read from the launching intent. A
 * BOUND_SUCCESS reply to request code 1 replaces the stored AlarmEmailResult and closes this
 * screen. The back button, the hardware back key and a successful binding each go through
 * finishActivity, which returns result code 2 with the current AlarmEmailResult.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.AlarmEmailResult;
import com.landalia.device_setting.modify_bound_email.ModifyBoundEmailActivity;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

public class ChooseEmailTypeActivity extends BaseActivity {

    /**绑定邮箱成功*/
    public static final int BOUND_SUCCESS = 3;

    ImageView back_btn;
    AlarmEmailResult alarmEmailResult;
    RecyclerView list_email;
    Contact contact;
    /**
     * Static accessor the listener callbacks use to build intents; it returns null until onCreate
     * assigns the context.
     */
    public static Context getActivityContext(ChooseEmailTypeActivity activity){
        return activity.context;
    };
    /**
     * Records whether the last choice was the manual row; both listener callbacks set it.
     */
    boolean isManualSet = false;
    private Context context;
    ChooseEmailAdapter adapter;

    @Override
    public int getActivityCode() {
        return 0x61;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_email_type);
        // Both extras are read before initUI, which calls alarmEmailResult.isSupportManual(), so
        // the launching intent has to carry alarmEmailResult.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        alarmEmailResult = (AlarmEmailResult) getIntent().getSerializableExtra("alarmEmailResult");
        // Assigned before initUI because the adapter and getActivityContext both use it.
        context = this;
        initUI();
    }

    public void initUI() {
        list_email =  findViewById(R.id.list_email);
        back_btn = findViewById(R.id.back_button);

        adapter = new ChooseEmailAdapter(context);
        // Decides whether the adapter adds the manual row.
        adapter.setisSupportManual(alarmEmailResult.isSupportManual());
        list_email.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list_email.setAdapter(adapter);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setonItemClickListener(new ChooseEmailAdapter.EmailItemListener() {
            @Override
            public void onEmailSelected(String emails,String smtp) {
                // Both callbacks launch the same screen under request code 1, which
                // onActivityResult checks; here emailEnd carries the chosen suffix, such as
                // "@gmail.com".
                isManualSet = false;
                Intent intent = new Intent(getActivityContext(ChooseEmailTypeActivity.this), ModifyBoundEmailActivity.class);
                intent.putExtra("contact", contact);
                intent.putExtra("emailEnd", emails);
                intent.putExtra("alarmEmailResult", alarmEmailResult);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onManualSelected() {
                isManualSet = true;
                Intent intent = new Intent(getActivityContext(ChooseEmailTypeActivity.this), ModifyBoundEmailActivity.class);
                intent.putExtra("contact", contact);
                // Manual mode is marked by isManualSet true and an empty emailEnd in place of a
                // provider suffix.
                intent.putExtra("isManualSet", true);
                intent.putExtra("emailEnd", "");
                intent.putExtra("alarmEmailResult", alarmEmailResult);
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a BOUND_SUCCESS (3) reply to request code 1 that has data; any other result
        // leaves this screen open and keeps the earlier AlarmEmailResult.
        if(requestCode == 1  && resultCode == BOUND_SUCCESS &&data!=null){
            // Replaces the stored result with the updated one from the binding screen, so
            // finishActivity passes that back.
            alarmEmailResult = (AlarmEmailResult) data.getSerializableExtra("alarmEmailResult");
            finishActivity();
        }
    }

    public void finishActivity(){
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("alarmEmailResult", alarmEmailResult);
        it.putExtras(b);
        // The caller receives result code 2 with the bundle even when nothing was bound; in that
        // case the bundle holds the object received at launch.
        setResult(2, it);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finishActivity so the result is still
        // set, and returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
