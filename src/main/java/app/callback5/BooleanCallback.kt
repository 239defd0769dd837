/*
 * Contract for asking a yes-or-no confirmation with an optional title, answered through a Boolean
 * lambda.
 */
package app.callback5

interface BooleanCallback {
    fun confirm(title: String?, block: (Boolean) -> Unit)
}
