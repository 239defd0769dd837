/*
 * Turns a view model's sendSuggest into a plain String-consuming callback.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal class SendSuggestFunction(
    private val receiver: CalriNixVM
) : (String) -> Unit {
    override fun invoke(text: String) = receiver.sendSuggest(text)
}
