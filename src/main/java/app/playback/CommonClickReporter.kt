/*
 * Sends one APP_Click analytics event with entry, device and customer fields. The same four values
 * are logged first, so each event can be matched against the logs.
 */
package app.playback

import app.numparse.NumberParser
import logging.Logger2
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
        SA.trackWithProperties(
            "APP_Click",
            mapOf(
                "entry_detail" to entryDetail,
                "deviceid" to deviceId?.let(NumberParser::parseLong),
                "customername" to customerName,
                "customerid" to customerId,
            ),
        )
    }
}
