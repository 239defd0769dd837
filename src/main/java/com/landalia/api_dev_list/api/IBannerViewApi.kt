package com.landalia.api_dev_list.api

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.t_saas.bean.http.SystemMessage

/**
 * Builds the banner views of the notices (device list, live view, events, settings).
 */
@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.BannerViewApiImpl")
interface IBannerViewApi : LifecycleMountable {
    /**
     * onBannerClick hears each banner as it is shown, onBannerError a load failure, onItemClick a tap
     * on a banner; the view has a close button only when onClose is given.
     */
    fun createBannerView(
        context: Context,
        lifecycle: Lifecycle,
        banners: List<SystemMessage.Data.Banner>,
        onBannerClick: ((SystemMessage.Data.Banner) -> Unit)?,
        onBannerError: ((Throwable?) -> Unit)?,
        onItemClick: ((SystemMessage.Data.Banner) -> Unit)?,
        onClose: (() -> Unit)?,
        adjustHeight: Boolean = false
    ): View

    fun getLayoutId(): Int

    fun getVBannerId(): Int
}
