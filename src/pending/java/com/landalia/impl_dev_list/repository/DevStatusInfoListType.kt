package com.landalia.impl_dev_list.repository

import com.landalia.api_dev_list.entity.GDevStatusEntity
import jsontype.JsonTypeToken

/**
 * Keeps the generic list type at runtime so Gson can deserialize it.
 */
class DevStatusInfoListType : JsonTypeToken<List<GDevStatusEntity.MsgData.DevInfo>>()
