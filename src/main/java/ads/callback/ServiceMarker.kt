/*
 * Callback subtype that declares no members and only narrows the type.
 */
package ads.callback

interface ServiceMarker : Callback
