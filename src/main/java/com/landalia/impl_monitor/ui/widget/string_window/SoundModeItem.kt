/*
 * A popup string item carrying a Float mode, default 0.
 */
package com.landalia.impl_monitor.ui.widget.string_window

class SoundModeItem : WindowBaseStringItem() {

    var mode = 0f
}
