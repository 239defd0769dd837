/*
 * Shows one message's title, time and content on a detail screen. onCreate reads a
 * SystemMessageCenter or a FeedBackMessage from the launching intent's extras, then initUI binds
 * whichever one is present, checking the system message first. The back button finishes the
 * screen.
 */
package com.landalia.user_center.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.database_shared.olddb.feedback_message.FeedBackMessage;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_saas.entity.SystemMessageCenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.datetime2.DateUtils;

public class NotificationCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tx_title;
    private TextView tx_time;
    private TextView tx_content;
    private SystemMessageCenter systemMessageCenter;
    private FeedBackMessage feedBackMessage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        // These extra keys must match the ones SysMsgActivity puts. A missing extra leaves its
        // field null, and the two casts assume the stored objects have these types.
        systemMessageCenter = (SystemMessageCenter) getIntent().getSerializableExtra("systemMesgCenter");
        feedBackMessage = (FeedBackMessage) getIntent().getSerializableExtra("feedBackMessage");
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_time = (TextView) findViewById(R.id.tx_time);
        tx_content = (TextView) findViewById(R.id.tx_content);
        iv_back.setOnClickListener(this);
        // When both messages are null, the three text views keep whatever the layout gives them. A
        // system message's receive time goes through formatDateTime, while a feedback message's
        // goes through formatDate.
        if (systemMessageCenter != null) {
            tx_title.setText(systemMessageCenter.getTitle());
            tx_time.setText(DateUtils.formatDateTime(systemMessageCenter.getRecieveTime()));
            tx_content.setText(systemMessageCenter.getContent());
        } else if (feedBackMessage != null) {
            tx_title.setText(feedBackMessage.getTitle());
            tx_time.setText(DateUtils.formatDate(feedBackMessage.getRecieveTime()));
            tx_content.setText(feedBackMessage.getContent());
        }
    }

    @Override
    public int getActivityCode() {
        return 118;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            NotificationCenterActivity.this.finish();
        }
        // Analytics tracking runs for every click, including the back button after finish() has
        // been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
