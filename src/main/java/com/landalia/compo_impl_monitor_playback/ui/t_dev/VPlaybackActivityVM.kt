/*
 * Concrete playback activity view model that adds nothing to its abstract base.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM

class VPlaybackActivityVM : AbsPlaybackActivityVM() {
}
