/*
 * Lets the user paste or receive a device share link and, once the link is recognised, opens
 * DeviceBindMasterAndAddVisitorActivity as a visitor rather than the master. A link passed in the
 * "result" extra is prefilled in both onCreate and onNewIntent, and initUI rebinds the views each
 * time. Every edit re-parses the text into shareEntity through isEffectiveUrl, which also enables
 * the connect button and fills the device and sharer labels. The connect click hands on whatever
 * entity the last parse produced.
 */
package com.landalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.entity.ShareUrlEntity;
import com.landalia.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.y.a.m.i_2;

public class AddShareDeviceActivity extends BaseActivity implements View.OnClickListener {

    public EditText et_link;
    public Button bt_connect;
    public Context context;
    public LinearLayout l_line1;
    public LinearLayout l_line2;
    public TextView tx_device_id;
    public TextView tx_sharer;
    public String result;
    /**
     * Replaced on every isEffectiveUrl call, so it always matches the latest text checked; the
     * connect click forwards it as-is.
     */
    public ShareUrlEntity shareEntity;
    public ImageView back_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_share_device);
        // May be null or empty when the screen is opened without a link; initUI then leaves the
        // field blank.
        result = getIntent().getStringExtra("result");
        context = this;
        initUI();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        result = intent.getStringExtra("result");
        initUI();
    }

    private void initUI() {
        et_link = findViewById(R.id.et_link);
        bt_connect = findViewById(R.id.buttonBindDeviceSearch);
        l_line1 = findViewById(R.id.line1);
        l_line2 = findViewById(R.id.line2);
        tx_device_id = findViewById(R.id.device_id);
        tx_sharer = findViewById(R.id.sharer);
        back_btn = findViewById(R.id.iv_add_narmal_back);

        et_link.addTextChangedListener(textSwitcher);
        bt_connect.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // Starts disabled so the user can only connect after isEffectiveUrl accepts a link.
        bt_connect.setEnabled(false);
        if (!TextUtils.isEmpty(result)) {
            // The watcher is already attached, so setText also fires afterTextChanged, which
            // parses the trimmed text; the explicit call that follows parses the untrimmed extra
            // and runs last.
            et_link.setText(result);
            isEffectiveUrl(result);
        }

        Utils.hindKeyBoard(et_link);
        i_2.a(context, "add_share_device_page", "Add share device page");
    }

    public TextWatcher textSwitcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Reads the field again instead of using s, trimming spaces so a pasted link with
            // padding still parses.
            String shareUrl = et_link.getText().toString().trim();
            isEffectiveUrl(shareUrl);
        }
    };

    /**
     * A recognised link shows its device ID and sharer, hides both line layouts and enables
     * connect. Any other text, including an empty string, clears the labels, shows the lines and
     * disables connect.
     */
    private boolean isEffectiveUrl(String url) {
        shareEntity = new ShareUrlEntity(url);
        if (shareEntity.isShareUrl()) {
            tx_device_id.setText(shareEntity.getDeviceId());
            tx_sharer.setText(shareEntity.getSharerName());
            l_line1.setVisibility(View.GONE);
            l_line2.setVisibility(View.GONE);
            bt_connect.setEnabled(true);
            return true;
        } else {
            tx_sharer.setText("");
            tx_device_id.setText("");
            l_line1.setVisibility(View.VISIBLE);
            l_line2.setVisibility(View.VISIBLE);
            bt_connect.setEnabled(false);
            return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBindDeviceSearch:
                String shareUrl = et_link.getText().toString().trim();
                Intent intent = new Intent(context, DeviceBindMasterAndAddVisitorActivity.class);
                // false marks the binding as visitor-side; the parsed entity travels as an extra,
                // so ShareUrlEntity must be serializable or parcelable.
                intent.putExtra("isMaster", false);
                intent.putExtra("shareEntity", shareEntity);
                startActivity(intent);
                // Closes this screen so back from the bind screen does not return to the link
                // form.
                finish();
                break;
            case R.id.iv_add_narmal_back:
                finish();
                break;
        }
        // Runs after the switch for every click, including ones that have just called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getActivityCode() {
        return 107;
    }
}
