/*
 * Decodes a sensor-list byte array into Sensor objects and finds a sensor by its first four data
 * bytes. parseSensorList checks header fields against the array size before copying fixed-size
 * records and keeping the control sensors. The find methods compare a 4-byte key with the leading
 * 4 bytes of each listed sensor.
 */
package app.device4

import com.landalia.p2p.utils.ByteUtils
import com.landalia.g_saas.entity.Sensor

object SensorLookup {

    // 在传感器列表中查找与 sensor 数据前 4 字节相同的传感器
    fun findMatchingSensor(sensor: Sensor, sensorList: List<Sensor>): Sensor? {
        return findSensorByData(sensor.sensorData, 0, sensorList)
    }

    // 取 sensorDataArray 自 offset 起的 4 字节，与列表中各传感器数据的前 4 字节比较
    fun findSensorByData(sensorDataArray: ByteArray, offset: Int, sensorList: List<Sensor>): Sensor? {
        // The source needs 4 bytes from offset, and each listed sensor needs at least 4 bytes of
        // data, or System.arraycopy throws. One candidate buffer is reused for every sensor, and
        // the first match in list order is returned.
        val key = ByteArray(4)
        System.arraycopy(sensorDataArray, offset, key, 0, 4)
        val candidate = ByteArray(4)
        sensorList.forEach {
            System.arraycopy(it.sensorData, 0, candidate, 0, 4)
            if (candidate.contentEquals(key)) {
                return it
            }
        }
        return null
    }

    // 解析传感器列表字节数组，只保留控制类传感器；数据长度不足或类型未知时返回 null
    fun parseSensorList(srcData: ByteArray): List<Sensor>? {
        val bytesValue = srcData

        if (bytesValue.size < 10) {

            return null
        }

        // The array must hold at least byte4 × 21 + 14 bytes. For example, byte 4 equal to 2 needs
        // 56 bytes.
        if ((bytesValue[4] * 21) + 14 > bytesValue.size) {
            return null
        }

        val count = bytesValue[9]
        // 传感器记录的起始位置
        val length = ByteUtils.readInt(bytesValue, 5) + 14
        // Records start at readInt at offset 5 plus 14. A result below 14 means the read value was
        // negative or the sum overflowed, so the array is rejected.
        if (length < 14) {
            return null
        }
        val type = bytesValue[3]
        // The bound check uses 49-byte records for type 1 and 24 bytes otherwise, with toLong so
        // the product cannot overflow. Example: type 0, count 3 and start 14 need at least 86
        // bytes, with records at 14, 38 and 62.
        val recordSize = if (type == 1.toByte()) 49 else 24
        if (count.toLong() * recordSize + length > bytesValue.size) {

            return null
        }
        if (type == 0.toByte()) {
            // 每条记录 24 字节
            val arrayList = listOf<Sensor>().toMutableList()
            val srcDstLength = ByteArray(24)
            for (i in 0 until count) {
                System.arraycopy(bytesValue, (i * 24) + length, srcDstLength, 0, 24)
                // copyOf is needed because srcDstLength is reused on every pass. Without it, every
                // Sensor would share one array holding the last record.
                val sensor = Sensor(
                    0,
                    srcDstLength.copyOf(),
                    srcDstLength[0]
                )
                if (sensor.isControlSensor()) {
                    arrayList.add(sensor)
                }
            }
            return arrayList
        } else if (type == 1.toByte()) {
            // 每条记录 49 字节，取前 24 字节作为传感器数据
            val arrayList = listOf<Sensor>().toMutableList()
            val srcDstLength = ByteArray(49)
            val srcDstLength2 = ByteArray(24)
            for (i in 0 until count) {
                System.arraycopy(bytesValue, (i * 49) + length, srcDstLength, 0, 49)
                // Only the first 24 of each 49 bytes become sensor data, and the other 25 are
                // dropped.
                System.arraycopy(srcDstLength, 0, srcDstLength2, 0, 24)
                val sensor = Sensor(
                    0,
                    srcDstLength2.copyOf(),
                    srcDstLength2[0]
                )
                if (sensor.isControlSensor()) {
                    arrayList.add(sensor)
                }
            }
            return arrayList
        } else {
            // Any type other than 0 or 1 gives null, even after passing the length checks.
            return null
        }
    }


}
