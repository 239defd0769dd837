/*
 * Shows a titled dialog whose body is a caller-supplied view inside a scroll view. The close icon
 * always dismisses it. If the supplied view contains an accept button, that button dismisses it
 * too. Content is added with addContentView after construction, because the constructor inflates
 * the layout.
 */
package app.playback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;

public class ScrollDialog extends BaseDialog {
    public ImageView closeButton;
    public TextView titleText;
    public ScrollView contentScroll;
    public String text = "";
    public Context context;

    public ScrollDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
        // Set only after the delegated constructor has finished, so context is still null while
        // initViews runs.
        this.context = context;
    }

    public ScrollDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.r0);
        initViews();
    }

    public void initViews() {
        closeButton = findViewById(R.id.s8);
        contentScroll = findViewById(R.id.Ha);
        titleText = findViewById(R.id.ju);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void addContentView(View contentView) {
        // A ScrollView holds a single direct child, so adding a second view this way throws.
        contentScroll.addView(contentView);
        TextView acceptButton = contentView.findViewById(R.id.Ft);
        // The accept button is optional. A view without that id gets no extra handler.
        if (acceptButton != null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setTitleText(String titleText) {
        // Keeps the string in text as well as displaying it.
        this.text = titleText;
        this.titleText.setText(titleText);
    }
}
