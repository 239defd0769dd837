package com.landalia.impl_monitor.mmkv

import com.landalia.impl_monitor.entity.IesSupportListBean
import typeinfo.TypeHolder

/**
 * Anonymous subclass keeps IesSupportListBean as the type argument, so getIesSupportList can hand
 * Gson its type.
 */
class IesSupportListTypeToken : TypeHolder<IesSupportListBean>() {
}
