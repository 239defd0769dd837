/*
 * Shows the developer menu and routes taps on its six views to one click handler. onCreateView
 * inflates the layout, initView looks up the views and initData attaches the listeners, in that
 * order, since initData dereferences the fields initView fills. A click either closes the activity
 * or navigates to the detail or auto-update destination with the tapped label as the title. Every
 * click is then reported to the SensorsData click tracker.
 */
package com.landalia.impl_debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.widget_arrow_text_view.ArrowTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

public class DeveloperFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DeveloperFragment";
    /**
     * These stay null until initView runs in onCreateView, so they are only usable after the view
     * has been created.
     */
    private TextView back_tv;
    private ArrowTextView log_list_tv;
    private ArrowTextView crash_list_tv;
    private ArrowTextView environment_set_tv;
    private ArrowTextView log_set_tv;
    private ArrowTextView auto_update_tv;

    /**
     * Must run after initView, otherwise every setOnClickListener call hits a null field. It also
     * switches Logger2 on each time the view is created, and nothing in this class switches it
     * back off.
     */
    private void initData() {
        back_tv.setOnClickListener(this);
        log_list_tv.setOnClickListener(this);
        crash_list_tv.setOnClickListener(this);
        environment_set_tv.setOnClickListener(this);
        log_set_tv.setOnClickListener(this);
        auto_update_tv.setOnClickListener(this);
        Logger2.setEnabled(true);
    }

    private void initView(View view) {
        back_tv = view.findViewById(R.id.back_tv);
        log_list_tv = view.findViewById(R.id.log_list_tv);
        crash_list_tv = view.findViewById(R.id.crash_list_tv);
        environment_set_tv = view.findViewById(R.id.environment_set_tv);
        log_set_tv = view.findViewById(R.id.log_set_tv);
        auto_update_tv = view.findViewById(R.id.auto_update_tv);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each view id is compared in an if/else chain, so the ids must be distinct for each tap
        // to reach a single branch.
        if (R.id.back_tv == v.getId()) {
            Logger2.info(TAG, "onClick back");
            getActivity().finish();
        } else if (R.id.log_list_tv == v.getId() || R.id.crash_list_tv == v.getId() || R.id.environment_set_tv == v.getId()) {
            // Catches a failed cast, a missing NavController and a null title rejected by
            // setTitle. The error is only logged and not rethrown, so click tracking below still
            // runs.
            try {
                ArrowTextView arrowTextView = (ArrowTextView) v;
                Logger2.info(TAG, "onClick：" + arrowTextView.getText());
                Navigation.findNavController(v)
                        .navigate(DeveloperFragmentDirections
                                .actionDeveloperDetail()
                                .setTitle(arrowTextView.getText()));
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "onClick Error");
            }
        } else {
            // Every other registered view, which means log_set_tv and auto_update_tv, lands here
            // and takes the auto-update action.
            try {
                ArrowTextView arrowTextView = (ArrowTextView) v;
                Logger2.info(TAG, "onClick：" + arrowTextView.getText());
                Navigation.findNavController(v)
                        .navigate(DeveloperFragmentDirections
                                .actionAutoUpdate()
                                .setTitle(arrowTextView.getText()));
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "onClick Error");
            }
        }
        // Runs after every branch, including the back branch after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_developer, container, false);
        initView(view);
        initData();
        return view;
    }

}
