/*
 * Codes 1 to 3 naming what locks an event filter: VAS, AI box or IIS.
 */
package com.landalia.api_dev_list.entity

enum class EventFilterLockType(val type: Int) {

    VAS_LOCK(1),

    AI_BOX_LOCK(2),

    IIS_LOCK(3)

}
