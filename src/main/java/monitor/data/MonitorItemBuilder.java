/*
 * Builds the list of preset points a user has enabled for a device, pairing each rank's path with
 * the name saved for that user and device.
 */
package monitor.data;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.impl_monitor.utils.PrePointUtils;

import java.util.ArrayList;
import java.util.List;

import app.componentlocator.ServiceLocator;
import app.model2.RankedItem;
import prepoint.PrepointEditTrack;
import prepoint.PrepointRecord;

public class MonitorItemBuilder {

    public static List<RankedItem> buildMonitorItems(
            String deviceId,
            int[] presets
    ) {

        List<RankedItem> monitorList = new ArrayList<RankedItem>();

        AccountSPApi accountSPApi = ServiceLocator.getInstance()
                .getService(AccountSPApi.class);
        // Without an account service, the record is looked up under an empty user id.
        String userId = accountSPApi != null ? accountSPApi.getUserId() : "";
        PrepointRecord prepointRecord = PrepointEditTrack
                .getRecord(userId, deviceId);

        // Reads presets[0] to presets[4], so the array needs at least five entries; for
        // {1,0,1,0,0} the list holds ranks 0 and 2, in that order.
        for (int rank = 0; rank < 5; rank++) {
            if (presets[rank] == 1) {

                RankedItem item = new RankedItem();

                item.rank = rank;
                item.name = PrePointUtils
                        .getPrePointPath(deviceId, rank);
                item.label = prepointRecord.getName(rank);
                monitorList.add(item);
            }
        }
        return monitorList;
    }
}
