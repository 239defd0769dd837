/*
 * Binds the Gson generic type for the IES support list bean when reading it back.
 */
package com.landalia.impl_monitor.mmkv

import com.landalia.impl_monitor.entity.IesSupportListBean
import com.google.gson.reflect.TypeToken

class IesSupportListTypeToken : TypeToken<IesSupportListBean>() {
}
