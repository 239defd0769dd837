/*
 * Lists the three function kinds a DisableFunctionEntity can carry.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

enum class DisableFunctionType{
    WHITE_LIGHT, EXPEL, PTZ;
}
