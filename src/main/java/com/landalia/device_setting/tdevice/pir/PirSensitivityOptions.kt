/*
 * Pairs sensitivity values with drawables by index, so both arrays must keep matching order.
 */
package com.landalia.device_setting.tdevice.pir

import com.landalia.res_shared.R

val levelValues = arrayOf(5, 4, 1, 2, 3)
val levelIcons = arrayOf(R.drawable.m4,  R.drawable.j4, R.drawable.k4, R.drawable.i4,R.drawable.l4)
