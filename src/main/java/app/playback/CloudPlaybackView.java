/*
 * View contract for a cloud playback screen, listing what a presenter may call on it. This covers
 * loading and error states, the date picker, the time ruler and messages. It also stores event and
 * playback results keyed by request time, and supplies context, strings, the request time and the
 * contact id back to the caller.
 */
package app.playback;

import android.content.Context;

import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;

import java.util.List;

public interface CloudPlaybackView {
    String getStringByResId(int resId);

    void initDatePickerData(List<VasPlaybackableResult> vasPlaybackableResults);

    String getRequestTime();

    void updateDatePickerText(String time);

    void showNotCloudStoragePage(int errorType);

    void showLoadding();

    void hideLoadding();

    void showTimeRuler(VasPlayBackListResult currentVasPlayBackListResult, List<VasPlayBackListResult> playBackLists);

    void showMsg(String msg);

    void getDataFailureClearData();

    Context getFrgContext();

    /**
     * Results are stored against the request time string they were fetched for.
     */
    void saveCloudEventListResult(String requestTime, CloudEventListResult cloudEventListResults);

    void startRedPoint();

    void savePlayBackReslt(String requestTime, List<VasPlayBackListResult> playBackListResults);

    void getCloudEventDataFailure();

    String getContactId();
}
