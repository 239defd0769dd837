/*
 * Captures the generic List-of-DevInfo type so that Gson can deserialize JSON into it.
 */
package com.landalia.impl_dev_list.repository

import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.google.gson.reflect.TypeToken

class DevStatusInfoListType : TypeToken<List<GDevStatusEntity.MsgData.DevInfo>>()
