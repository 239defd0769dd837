/*
 * Carries one status integer; the default 0 equals ProductImproveStatus.OPEN's value.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity

data class ImproveData(var status: Int = 0) : IJsonEntity
