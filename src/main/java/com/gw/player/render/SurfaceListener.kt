/*
 * Callbacks through which a surface owner hands a renderer the Surface, its size changes and its
 * destruction.
 */
package com.gw.player.render

import android.view.Surface

interface SurfaceListener {

    fun onSurfaceCreated(surface: Surface)

    fun onSurfaceDestroyed()

    fun onSizeChanged(width: Int, height: Int)
}
