package app.cloud2

import android.view.View
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu

/**
 * Where one play-bar menu item stands on screen (its adapter position, view, menu and the
 * top-left of its visible part with its full size), as FunctionMenuAdapter reports it.
 */
data class FunctionMenuChangeBean(
    val position: Int,
    val view: View,
    val data: PlayBarMenu,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
)
