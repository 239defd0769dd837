/*
 * Five view modes, from Auto and Original through VEDIV, HEDIV and Custom.
 */
package com.gw.gwiotapi.player.constants

enum class VideoViewMode {
    Auto,
    Original,
    VEDIV,
    HEDIV,
    Custom
}
