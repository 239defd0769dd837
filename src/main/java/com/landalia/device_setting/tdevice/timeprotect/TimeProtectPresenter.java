/*
 * Sends an edited guard time plan to the device and reports the outcome to the view. savePlan
 * builds a Plan from the given times and weekday bits, serializes it to JSON and writes it through
 * the device write utility. The callback passes either 0 or the device's error code back to the
 * view.
 */
package com.landalia.device_setting.tdevice.timeprotect;

import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;

import app.componentlocator.ServiceLocator;

public class TimeProtectPresenter extends BasePresenter<TimeProtectPresenter.TimeProtectView> {

    public String contactId;

    public TimeProtectPresenter(TimeProtectView view, String contactId) {
        super(view);
        this.contactId = contactId;
    }

    /**
     * weekEn holds one bit per enabled weekday, with bit 0 for the first day.
     */
    public void savePlan(int startHour, int startMinute, int endHour, int endMinute, int weekEn) {
        ProWritable.Plan planJson = new ProWritable.Plan();
        ProWritable.Plan.Time start = new ProWritable.Plan.Time();
        start.hour = startHour;
        start.minute = startMinute;

        ProWritable.Plan.Time end = new ProWritable.Plan.Time();
        end.hour = endHour;
        end.minute = endMinute;

        planJson.setEnd(end);
        planJson.setStart(start);
        planJson.setWeekdayEn(weekEn);

        String gsonStr = GsonUtils.toJson(planJson);

        IotDeviceWriteUtils.getInstance().setGuardPlan(contactId, gsonStr, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // When the view is null the result is dropped, but after a success the optional
                // service is still told about the new settings.
                if (view != null) {
                    view.onSaveResult(0);
                }
                IOperationSaMgrApi service = ServiceLocator.getInstance().getService(IOperationSaMgrApi.class);
                if (service != null) {
                    service.guardTimeSetting(contactId, startHour, startMinute, endHour, endMinute, weekEn);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view != null) {
                    view.onSaveResult(errorCode);
                }
            }
        });
    }

    /**
     * onSaveResult receives 0 for success, or the error code from the failed write.
     */
    public interface TimeProtectView extends BasePresenter.View2 {
        void onSaveResult(int errorCode);
    }
}
