/*
 * Handles the reply to a device profile write by updating the contact's FishMode in place and
 * posting the row position so DevListVM refreshes that single item. On success the new mode comes
 * from the reply. On error the pre-request mode is restored, the row is refreshed anyway and a
 * toast is posted.
 */
package com.landalia.impl_dev_list.vm

import com.landalia.contact.Contact
import com.landalia.res_shared.R
import toast.ToastIntent
import logging.Logger2
import util.callback.Callback

class SetDevProfileCallback(
    /**
     * 要设置的设备
     */
    private val contact: Contact,
    private val vm: DevListVM,
    /**
     * 要更新UI的位置
     */
    private val position: Int,
    /**
     * 设置前的FishMode，出错时还原
     */
    private val oldFishMode: Int,
) : Callback<ByteArray> {

    override fun onSuccess(msgData: ByteArray) {
        // The new mode is read from byte index 3, so the reply must hold at least four bytes or
        // indexing throws.
        contact.FishMode = msgData[3].toInt()
        Logger2.info("DevListVM", "onSetDevProfile onSuccess:" + contact.FishMode)
        vm.mNotifySingleItemRefresh.postValue(position)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        contact.FishMode = oldFishMode
        vm.mNotifySingleItemRefresh.postValue(position)
        vm.toastIntentData.postValue(ToastIntent(R.string.R0))
        Logger2.error(
            "DevListVM",
            "onSetDevProfile onError, errorCode:" + errorCode + ", errorMsg:" + errorMsg
        )
    }

    override fun onStart() {
        super.onStart()
    }
}
