/*
 * Turns one device-status message into the parallel per-device arrays that syncDevices takes, and
 * pushes them in a single call. reportDevStatusJson parses the JSON with Gson into
 * GDevStatusEntity and delegates to reportDevStatus. That method reads the first msgData entry,
 * copies each devInfoList field into an array indexed by device position, and fetches the receiver
 * through ServiceLocator.
 */
package devlist.banner

import com.google.gson.Gson
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.g_saas.entity.GDevStatusEntity
import app.componentlocator.ServiceLocator

object DevStatusReporter {
    /**
     * 上报设备状态 json 数据
     * @param devStatusJsonInfo json 数据
     */
    fun reportDevStatusJson(devStatusJsonInfo: String) {
        reportDevStatus(
            Gson().fromJson(
                devStatusJsonInfo,
                GDevStatusEntity::class.java
            )
        )
    }

    /**
     * 上报设备状态
     * @param entity 设备状态实体
     */
    fun reportDevStatus(entity: GDevStatusEntity) {
        // Only msgData[0] is read: an empty msgData throws, and later entries are ignored.
        val result =
            entity.msgData.get(0)
                .result
        val devInfoList =
            entity.msgData.get(0)
                .devInfoList
        // Every array below has devInfoList.size slots, and index i always holds the value from
        // devInfoList[i].
        val devId = arrayOfNulls<String>(devInfoList.size)
        for (i in devId.indices) {
            devId[i] = devInfoList[i].devId.toString()
        }
        // 不填充，全部为 0
        val devPatternType = IntArray(devInfoList.size)
        val devStatus = IntArray(devInfoList.size)
        for (i in devStatus.indices) {
            devStatus[i] = devInfoList[i].devStatus
        }
        val devType = IntArray(devInfoList.size)
        for (i in devType.indices) {
            devType[i] = devInfoList[i].devType
        }
        val devSubType = IntArray(devInfoList.size)
        for (i in devSubType.indices) {
            devSubType[i] = devInfoList[i].devSubType
        }
        val devDefenceState = IntArray(devInfoList.size)
        for (i in devDefenceState.indices) {
            devDefenceState[i] = devInfoList[i].devDefenceState
        }
        val defenceFlag = LongArray(devInfoList.size)
        for (i in defenceFlag.indices) {
            // Masks to the low 32 bits so the flag is treated as unsigned: -1 becomes 4294967295
            // instead of staying negative.
            defenceFlag[i] = devInfoList[i].defenceFlag.toLong() and 0xFFFFFFFFL
        }
        val devUserAuthManage = IntArray(devInfoList.size)
        for (i in devUserAuthManage.indices) {
            devUserAuthManage[i] = devInfoList[i].devUseAuthManage
        }
        val nP2pLibVersion = ShortArray(devInfoList.size)
        for (i in nP2pLibVersion.indices) {
            // toShort keeps only the low 16 bits, so an integer version above 32767 wraps.
            nP2pLibVersion[i] = devInfoList[i].p2pLibVersion.toShort()
        }
        val devConfig = Array(devInfoList.size) {
            IntArray(
                0
            )
        }
        // The initialiser's empty rows are replaced by rows whose width is the first device's
        // devConfig size, for both devConfig and devChangeableInfo.
        for (i in devConfig.indices) {
            devConfig[i] = IntArray(
                devInfoList[0].devConfig.size
            )
        }
        val devChangeableInfo = Array(devInfoList.size) {
            IntArray(
                0
            )
        }
        for (i in devChangeableInfo.indices) {
            devChangeableInfo[i] = IntArray(
                devInfoList[0].devConfig.size
            )
        }
        // Every device is read up to that shared width, so each device needs at least that many
        // entries in both devConfig and devChangeableInfo.
        for (i in devConfig.indices) {
            for (j in 0 until devInfoList[0].devConfig.size) {
                // An empty devInfoList skips these loops and never reads index 0.
                devConfig[i][j] = devInfoList[i].devConfig[j]
                devChangeableInfo[i][j] = devInfoList[i].devChangeableInfo[j]
            }
        }
        // The !! makes a registered IFListApi a precondition: without it this throws
        // NullPointerException after all the arrays are built. result is narrowed to a byte for
        // the call.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!
            .getFListInstance().syncDevices(
                devInfoList.size,
                devId,
                devPatternType,
                devStatus,
                devType,
                devSubType,
                devDefenceState,
                result.toByte(),
                defenceFlag,
                devConfig,
                devChangeableInfo,
                devUserAuthManage,
                nP2pLibVersion
            )
    }
}
