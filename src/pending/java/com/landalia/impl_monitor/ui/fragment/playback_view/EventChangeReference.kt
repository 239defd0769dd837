package com.landalia.impl_monitor.ui.fragment.playback_view

import com.landalia.impl_monitor.entity.PlayBackViewBean
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the given fragment; invoking it passes the bean on to onEventChange.
 */
internal class EventChangeReference(
    fragment: PlayBackViewFragment
) : FunctionReferenceImpl(
    1,
    fragment,
    PlayBackViewFragment::class.java,
    "onEventChange",
    "onEventChange(Lcom/landalia/impl_monitor/entity/PlayBackViewBean;)V",
    0
), (PlayBackViewBean) -> Unit {
    override fun invoke(p1: PlayBackViewBean) {
        (this.receiver as PlayBackViewFragment).onEventChange(p1)
    }
}
