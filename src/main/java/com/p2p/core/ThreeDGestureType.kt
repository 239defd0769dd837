package com.p2p.core

/** How a 3D-positioning drag on the picture is read: zoom in on the framed area, or zoom out. */
enum class ThreeDGestureType {
    ZOOM_IN_PICTURE,
    ZOOM_OUT_PICTURE
}
