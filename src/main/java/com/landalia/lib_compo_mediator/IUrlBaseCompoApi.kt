/*
 * A component contract whose goto method takes a Context and a URL, with the mount hooks declared
 * explicitly.
 */
package com.landalia.lib_compo_mediator

import android.content.Context
import app.componentlocator.LifecycleMountable

interface IUrlBaseCompoApi : LifecycleMountable {


    override fun onMount()

    override fun onUnmount()

    fun goto(context: Context, url: String)

}
