package blescan

import android.bluetooth.le.BluetoothLeScanner
import com.norlenex.kable.UnmetRequirementException
import com.norlenex.kable.UnmetRequirementReason
import com.norlenex.kable.e

/**
 * Returns the scanner obtained from e.a(), throwing UnmetRequirementException with reason
 * BluetoothDisabled when that scanner is null.
 */
fun getScanner(): BluetoothLeScanner {
    return e.a().bluetoothLeScanner ?: throw UnmetRequirementException(
        UnmetRequirementReason.BluetoothDisabled,
        "Bluetooth disabled",
    )
}
