/*
 * Deletes a device contact along one of two paths chosen by its addType. Type 1 goes to an HTTP
 * call whose listener feeds results to the caller; other types go through the sync-server API,
 * whose callback is wrapped so local cleanup (device list update and removal of the per-user
 * device directory) runs before the caller hears onContactRemoved. Both paths report only through
 * the given ContactOperationListener, always passing the original contact.
 */
package devlist.banner

import android.content.Intent
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import contact.callback.ContactOperationListener
import app.fileutil.FileUtils2
import app.http.subscriber.HttpListener
import app.toast.Toaster
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.api.ISyncServerDevApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.cydara.entity.HttpResult
import command.DeviceCommander
import errors.ErrorCodeUtils
import java.io.File
import net.ellazo.HttpApi2

/**
 * 设备删除器
 *
 * 负责删除设备的流程：
 * 1. addType 为 1 的设备通过网络接口删除，成功后恢复本地联系人状态并向设备发送命令
 * 2. 其他设备通过 [ISyncServerDevApi] 从服务器删除，成功后清理本地设备目录
 */
object DeviceDeleter {

    /**
     * 删除设备的入口方法
     *
     * @param contact 要删除的设备联系人
     * @param listener 删除操作回调
     */
    fun deleteDevice(contact: Contact, listener: ContactOperationListener) {
        // Only addType exactly 1 takes the HTTP path; every other value, including 0, goes to the
        // server path.
        if (contact.addType == 1) {
            deleteFromCloud(contact, listener)
        } else {
            deleteFromServer(contact, listener)
        }
    }

    /**
     * 通过 [ISyncServerDevApi] 从服务器删除设备
     *
     * @param contact 要删除的设备联系人
     * @param listener 操作回调
     */
    fun deleteFromServer(contact: Contact, listener: ContactOperationListener) {
        // Stamps the modification time in whole seconds as a string before the request, e.g.
        // 1700000000123 ms gives "1700000000".
        contact.modifyTime = (System.currentTimeMillis() / 1000).toString()
        // Without a registered ISyncServerDevApi the method returns without calling the listener.
        val api = ServiceLocator.getInstance().getService(ISyncServerDevApi::class.java) ?: return
        api.delServerDevice(contact, serverDeleteCallback(contact, listener))
    }

    /** 通过网络接口删除设备 */
    fun deleteFromCloud(contact: Contact, listener: ContactOperationListener) {
        HttpApi2.getInstance().deleteMasterInfo2(contact.contactId, "1", cloudDeleteObserver(contact, listener))
    }

    /**
     * 创建网络删除请求的 HttpListener
     */
    private fun cloudDeleteObserver(
        contact: Contact,
        listener: ContactOperationListener
    ): HttpListener<HttpResult> {

        return object : HttpListener<HttpResult> {
            override fun onStart() {
                // The request start is reported to the caller as onContactAdded with the contact
                // being deleted.
                listener.onContactAdded(contact)
            }

            override fun onNext(result: HttpResult) {
                if (!ErrorCodeUtils.isSuccessResult(result)) {
                    if (result.error_code == "0") {
                        restoreLocal(contact)
                        registerNative(contact)
                        // 广播退出监控
                        val intent = Intent().apply {
                            action = "com.prinodex.EXIT_MONITOR"
                        }
                        AppBuildInfo.application.sendBroadcast(intent)
                        listener.onContactRemoved(contact)
                    } else {
                        listener.onContactError(contact, result.error_code, null)
                    }
                } else {
                    val errorStr = ErrorCodeUtils.describeError(result)
                    Toaster.showShortMessage(errorStr)
                    listener.onContactError(contact, result.error_code, null)
                }
            }

            override fun onError(errorCode: String, throwable: Throwable) {
                // Transport failures pass the error code and throwable through unchanged.
                listener.onContactError(contact, errorCode, throwable)
            }
        }
    }

    /**
     * 创建服务器删除的 ContactOperationListener，回调时一律传出原设备联系人
     */
    private fun serverDeleteCallback(contact: Contact, listener: ContactOperationListener): ContactOperationListener {
        // Callbacks from the sync API carry their own device argument, which is ignored; the
        // caller always receives the contact passed to deleteFromServer.
        return object : ContactOperationListener {
            override fun onContactAdded(device: Contact) {
                listener.onContactAdded(contact)
            }

            override fun onContactRemoved(device: Contact) {
                // Removal is not forwarded directly: local cleanup runs first and that method
                // reports onContactRemoved itself.
                deleteFromServerWithDeviceInfo(contact, listener)
            }

            /**
             * Refresh notifications from the sync API are dropped and never reach the caller.
             */
            override fun onContactsRefreshed() {}

            override fun onContactError(device: Contact, errorCode: String, e: Throwable?) {
                listener.onContactError(contact, errorCode, e)
            }
        }
    }

    /**
     * 服务器删除成功后的本地处理
     *
     * @param contact 要删除的设备联系人
     * @param listener 操作回调
     */
    private fun deleteFromServerWithDeviceInfo(contact: Contact, listener: ContactOperationListener) {
        val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
        val fList = fListApi?.getFListInstance()
        // Writes the contact back into the device list; does nothing if the list service is
        // missing.
        fList?.addContact(contact)

        // 删除该设备在本地存储中的目录
        val api = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // When no account service is available the user segment is empty, giving a path like
        // /sdcard/prinodex//123.
        val userId = api?.userId ?: ""
        // The directory is per user and per device, e.g. user "u1" and device "123" give
        // /sdcard/prinodex/u1/123.
        val deviceSdcardDir = File(
            "/sdcard/prinodex/${userId}/${contact.contactId}"
        )
        FileUtils2.deleteFileOrDirectory(deviceSdcardDir)
        // Called only after the delete call returns, so the caller is notified after the directory
        // removal step.
        listener.onContactRemoved(contact)
    }

    /**
     * 清除删除标记、更新修改时间并刷新设备列表
     *
     * @param contact 要恢复的设备联系人
     */
    private fun restoreLocal(contact: Contact) {
        // Clears dropFlag to 0 and stamps modifyTime in seconds before the contact is written back
        // to the device list.
        contact.dropFlag = 0
        contact.modifyTime = (System.currentTimeMillis() / 1000).toString()
        val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)!!
        fListApi.getFListInstance().addContact(contact)
        val intent = Intent()
        // Sent after addContact, so the refresh broadcast follows the list update.
        intent.action = "com.prinodex.refresh.contants"
        AppBuildInfo.application.sendBroadcast(intent)
    }

    /**
     * 向设备发送命令
     *
     * @param contact 目标设备联系人
     */
    private fun registerNative(contact: Contact) {
        val MSG_REGISTER_NATIVE_DEVICEID = 196608
        // Sends the command to the device using its stored password and IP address.
        DeviceCommander.getInstance().sendCommand(
            contact.contactId,
            contact.password,
            MSG_REGISTER_NATIVE_DEVICEID,
            contact.deviceIp
        )
    }
}
