/*
 * Fragment that pairs ConnectingDeviceViewModel with its layout and does no setup of its own,
 * since initData is empty.
 */
package com.landalia.qrcode

import com.landalia.mvvm.MvvmBaseFragment
import com.landalia.mvvm.viewmodel.ConnectingDeviceViewModel
import g.h0.b.i_2

class ConnectingDeviceFragment : MvvmBaseFragment<i_2, ConnectingDeviceViewModel>() {


    override fun getViewModelClass(): Class<ConnectingDeviceViewModel>? {
        return ConnectingDeviceViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return 2131493208
    }

    override fun initData() {
    }
}
