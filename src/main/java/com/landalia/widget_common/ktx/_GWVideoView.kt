/*
 * Exposes a video view's render rectangle as LiveData. The first read creates the LiveData, caches
 * it in the view tag R.id.v, and hooks the render-rect listener; later reads return the cached
 * object, so this setup runs once per view. On a FragmentActivity, each configuration change
 * re-reads the rectangle 300 ms later.
 */
package com.landalia.widget_common.ktx

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.gw.player.entity.GwRect
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView
import com.landalia.widget_common.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

val GwVideoView.renderRectLiveData: LiveData<GwRect?>
    get() {
        val preventObserver = getTag(R.id.v)
        if (preventObserver is LiveData<*>) {
            return preventObserver as LiveData<GwRect?>
        }
        val data = MutableLiveData<GwRect?>()
        val context = context
        if (context is FragmentActivity) {
            context.addOnConfigurationChangedListener {
                restartRenderRectUpdates(context, this, data, it)
            }
        }
        setRenderRectListener(object : IGwVideoView.OnRenderRectListener {
            override fun onRenderRectChange(rect: GwRect?) {
                // The listener drops null rectangles, but the delayed re-read posts whatever
                // getRenderRect returns.
                if (rect != null) {
                    data.postValue(rect)
                }
            }
        })
        setTag(R.id.v, data)
        return data
    }

private fun restartRenderRectUpdates(
    context: FragmentActivity,
    gwVideoView: GwVideoView,
    data: MutableLiveData<GwRect?>,
    it: Configuration,
) {
    context.lifecycleScope.launch {
        delay(300)
        val renderRect = gwVideoView.getRenderRect()
        data.postValue(renderRect)
    }
}
