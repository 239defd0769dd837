package com.landalia.impl_monitor.ui.fragment

/**
 * 标记Fragment
 */
interface MonitorFragmentMarker
