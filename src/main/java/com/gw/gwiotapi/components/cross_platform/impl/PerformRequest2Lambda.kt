package com.gw.gwiotapi.components.cross_platform.impl

/**
 * Identity function: it returns the value it is given, unchanged.
 */
internal val PerformRequest2Lambda: (Any?) -> Any? = { it }
