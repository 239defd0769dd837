/*
 * Builds a ready-to-attach banner view from an inflated FrameLayout layout. It finds the
 * PrinodexHomeBannerView inside, connects the optional caller lambdas to its callbacks, and hands
 * it the banners together with the lifecycle. When onClose is given, it adds a close icon in the
 * top-end corner.
 */
package com.landalia.impl_dev_list.impl

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.landalia.api_dev_list.api.IBannerViewApi
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.ui.widget.PrinodexHomeBannerView
import com.landalia.t_saas.bean.http.SystemMessage
import com.landalia.widget_common.ktx.dp

class BannerViewApiImpl : IBannerViewApi {
    /**
     * The icon is pinned to the top-end corner with a 4dp margin; a click only invokes onClose,
     * and the banner is not removed here.
     */
    private fun createCloseView(context: Context, onClose: () -> Unit): ImageView {
        return ImageView(context).apply {
            setImageResource(com.landalia.res_shared.R.drawable.ic_banner_close)
            val margin = 4.dp
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
                topMargin = margin
                marginEnd = margin
            }
            setOnClickListener {
                onClose()
            }
        }
    }

    override fun createBannerView(
        context: Context,
        lifecycle: Lifecycle,
        banners: List<SystemMessage.Data.Banner>,
        onBannerClick: ((SystemMessage.Data.Banner) -> Unit)?,
        onBannerError: ((Throwable?) -> Unit)?,
        onItemClick: ((SystemMessage.Data.Banner) -> Unit)?,
        onClose: (() -> Unit)?,
        adjustHeight: Boolean
    ): View {
        // The view is inflated without a parent, so the root is cast to FrameLayout and given
        // MATCH_PARENT params directly.
        val rootBinding = LayoutInflater.from(context).let {
            it.inflate(getLayoutId(), null, false)
        } as FrameLayout
        rootBinding.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The `!!` requires getLayoutId's layout to contain a PrinodexHomeBannerView with the
        // getVBannerId id.
        rootBinding.findViewById<PrinodexHomeBannerView>(getVBannerId())!!.apply {
            setAdjustHeight(adjustHeight)
            // Null caller lambdas are skipped through ?.invoke. The error adapter drops the banner
            // and passes on only the throwable.
            setCallbacks({
                onBannerClick?.invoke(it)
            }, { _, e ->
                onBannerError?.invoke(e)
            })
            // Only the banner is forwarded; the position and the third argument are ignored.
            setOnBannerItemClickListener { position, banner, _ ->
                onItemClick?.invoke(banner)
            }
            updateBanners(lifecycle, banners)
        }

        // The close view is added last, so it is drawn above the banner view.
        if (onClose != null) {
            rootBinding.addView(createCloseView(context, {
                onClose.invoke()
            }))
        }

        return rootBinding
    }

    override fun getLayoutId(): Int {
        return com.landalia.impl_dev_list.R.layout.layout_banner_view
    }

    override fun getVBannerId(): Int {
        return com.landalia.impl_dev_list.R.id.v_banner
    }

}
