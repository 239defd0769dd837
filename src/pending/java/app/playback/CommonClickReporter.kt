package app.playback

import logging.Logger2
import app.numparse.parseLong
import com.landalia.base_statistics.sa.kits.SA

object CommonClickReporter {
    fun reportCommonClick(
        entryDetail: String?,
        deviceId: String?,
        customerName: String?,
        customerId: String?
    ) {
        Logger2.info(
            "CommonSA",
            "commonClickSA: " +
                "entryDetail = $entryDetail, deviceId = $deviceId, " +
                "customerName = $customerName, customerId = $customerId",
        )
        // deviceid is sent as a parsed Long rather than the raw string; a null deviceId sends a
        // null value.
        SA.trackWithProperties(
            "APP_Click",
            mapOf(
                "entry_detail" to entryDetail,
                "deviceid" to deviceId?.parseLong(),
                "customername" to customerName,
                "customerid" to customerId,
            ),
        )
    }
}
