/*
 * Converts between local Contact records and server DeviceSync records with DeviceSyncUtils, and
 * sends add, update and delete requests through HttpApi2. Each request method converts the contact
 * and copies modifyTime into it. Update also sets the group id and deviceInfoVersion "0", and
 * delete also sets deviceID. When the conversion returns null, nothing is sent and no callback
 * runs. Add and update results are only logged. delServerDevice reports to a
 * ContactOperationListener, and deleteDevice reports to a CompletionListener after checking the
 * server's error_code.
 */
package com.landalia.impl_dev_list.impl

import app.callback3.CompletionListener
import app.device5.DeviceSyncUtils
import app.http.subscriber.HttpListener
import logging.Logger2
import app.numparse.parseInt
import com.landalia.api_dev_list.api.ISyncServerDevApi
import com.landalia.contact.Contact
import com.cydara.entity.DeviceSync
import com.cydara.entity.OptionDeviceResult
import contact.callback.ContactOperationListener
import net.ellazo.HttpApi2

/**
 * 同步服务器设备数据
 */
class SyncServerDevApiImpl: ISyncServerDevApi {
    companion object{
        private const val TAG = "SyncServerDevApiImpl"
    }

    override fun onMount() {
        super<ISyncServerDevApi>.onMount()
    }

    override fun onUnmount() {
        super<ISyncServerDevApi>.onUnmount()
    }

    /**
     * Nothing is reported back to the caller: success and failure are only logged by
     * AddDevCallback.
     */
    override fun addServerDevice(contact: Contact) {
        var deviceSync: DeviceSync? = DeviceSyncUtils.contactToDeviceSync(contact)
        if (deviceSync != null) {
            deviceSync?.setModifyTime(contact.modifyTime)
            HttpApi2.getInstance().addDevice2(deviceSync, AddDevCallback())
        }
    }

    override fun updateServerDevice(contact: Contact) {
        val deviceSync: DeviceSync? = DeviceSyncUtils.contactToDeviceSync(contact)
        if (deviceSync != null) {
            deviceSync.setModifyTime(contact.modifyTime)
            // Every update sends deviceInfoVersion "0", whatever the conversion produced.
            deviceSync.deviceInfoVersion = "0"
            deviceSync.setGroupID(contact.groupID)
            HttpApi2.getInstance().modifyDevice2(deviceSync, UpdateDevCallback())
        }
    }

    override fun delServerDevice(contact: Contact, listener: ContactOperationListener?) {
        val deviceSync: DeviceSync? = DeviceSyncUtils.contactToDeviceSync(contact)
        if (deviceSync != null) {
            // deviceID is overwritten with contactId, so the delete request targets the contact's
            // own id.
            deviceSync.setDeviceID(contact.contactId)
            deviceSync.setModifyTime(contact.modifyTime)
            HttpApi2.getInstance().deleteDevice2(
                deviceSync.deviceID, deviceSync.modifyTime,
                DelDevCallback(listener, contact)
            )
        }
    }

    /**
     * Returns the conversion result as is, which is null when DeviceSyncUtils yields null.
     */
    override fun serverDev2LocalDev(device: DeviceSync) : Contact?{
        val contact: Contact? = DeviceSyncUtils.deviceSyncToContact(device)
        if (contact != null) {
            return  contact
        }
        return null
    }

    /**
     * Returns the conversion result as is, which is null when DeviceSyncUtils yields null.
     */
    override fun localDev2ServerDev(contact: Contact) : DeviceSync?{
        val deviceSync = DeviceSyncUtils.contactToDeviceSync(contact)
        if (deviceSync != null) {
            return  deviceSync
        }
        return null
    }


    /**
     * 从服务器删除设备
     * @param deviceSyncId 设备id
     * @param modifyTime 修改时间
     */
    fun deleteDevice(deviceSyncId:String,modifyTime:String,listener: CompletionListener){
        // Unlike delServerDevice, this sends the given id and time without any conversion, and its
        // callback checks the server's error_code.
        HttpApi2.getInstance().deleteDevice2(
            deviceSyncId, modifyTime,
            DeleteDevCallback(listener)
        )
    }


    class AddDevCallback : HttpListener<OptionDeviceResult?> {
        override fun onNext(result: OptionDeviceResult?) {
            Logger2.info(
                TAG,
                "addServerDevice success, result = $result"
            )
        }

        override fun onError(errorCode: String?, throwable: Throwable?) {
            Logger2.info(
                TAG, ("addServerDevice failed: error_code = " + errorCode + ", error = "
                        + throwable?.message)
            )
        }

        override fun onStart() {
        }
    }

    class UpdateDevCallback : HttpListener<OptionDeviceResult> {
        override fun onNext(result: OptionDeviceResult) {
            Logger2.info(
                TAG,
                "updateServerDevice success, result = $result"
            )
        }

        /**
         * The parameters here are non-null types, unlike AddDevCallback, which accepts a null
         * error code and Throwable.
         */
        override fun onError(error_code: String, throwable: Throwable) {
            Logger2.info(
                TAG, ("updateServerDevice failed: error_code = " + error_code + ", error = "
                        + throwable.message)
            )
        }

        override fun onStart() {
        }
    }

    /**
     * Passes HTTP events on to the listener, always with the same contact: onStart calls
     * onContactAdded, success calls onContactRemoved and failure calls onContactError.
     */
    class DelDevCallback(
        private val listener: ContactOperationListener?,
        val contact: Contact
    ) : HttpListener<OptionDeviceResult> {

        override fun onNext(result: OptionDeviceResult) {
            Logger2.info(
                TAG,
                "delServerDevice success, result = $result"
            )
            listener?.onContactRemoved(contact)
        }

        override fun onError(error_code: String, throwable: Throwable) {
            Logger2.info(
                TAG, ("delServerDevice failed: error_code = " + error_code + ", error = "
                        + throwable.message)
            )
            listener?.onContactError(contact, error_code, throwable)
        }

        override fun onStart() {
            listener?.onContactAdded(contact)
        }
    }

    /**
     * Null result gives onError("500", null). error_code "0" with a lastUpgradeFlag that parses
     * gives onCompleted. If parseInt throws, the call is onError("500", e). Any other error_code
     * is passed through with no Throwable. Example: error_code "0" with a non-numeric
     * lastUpgradeFlag ends in onError("500", e).
     */
    class DeleteDevCallback(val listener: CompletionListener) : HttpListener<OptionDeviceResult?> {
        override fun onNext(result: OptionDeviceResult?) {
            if(null==result){
                listener.onError("500",null)
            }else if ("0" == result.error_code) {
                try {
                    // The parsed value is discarded; the call only serves as a check that
                    // completion depends on.
                    result.lastUpgradeFlag.parseInt()
                    listener.onCompleted()
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.onError("500",e)
                }
            } else {
                listener.onError(result.error_code,null)
            }
        }

        override fun onError(error_code: String, throwable: Throwable) {
            // Transport errors reach the listener unchanged, without the "500" mapping used for
            // bad results.
            listener.onError(error_code, throwable)
        }

        override fun onStart() {
            listener.onStart()
        }
    }


}
