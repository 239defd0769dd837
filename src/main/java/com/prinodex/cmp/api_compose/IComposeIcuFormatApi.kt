package com.prinodex.cmp.api_compose

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * ICU plural formatting of a string resource with a count, for the view screens.
 */
@ApiImpl(apiImplPath = "com.prinodex.cmp.impl_compose.stringres.ComposeIcuFormatApiImpl")
interface IComposeIcuFormatApi : LifecycleMountable {
    fun formatIcuText(stringId: Int, context: Context, count: Int): String
}
