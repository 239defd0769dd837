/*
 * Pairs each click kind with a fixed Int code: SIGNAL is 0, DOUBLE is 1.
 */
package com.landalia.impl_cloud_quatemex.entities

enum class ClickType(val value:Int){
    SIGNAL(0),DOUBLE(1),
}
