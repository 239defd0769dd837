/*
 * Models feature entries, each with an image resource, a title and a description string resource,
 * a list of permission strings and a checked state. The sealed hierarchy lets callers branch over
 * all three kinds in an exhaustive when expression.
 */
package app.feature

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The properties are open so each data subclass can override them through its constructor. That
 * gives each subclass its own equals, hashCode and copy over these fields.
 */
sealed class FeatureItem(
    @get:DrawableRes open val imgId: Int,
    @get:StringRes open val titleId: Int,
    @get:StringRes open val descId: Int,
    open val permissions: List<String>,
    open val checked: Boolean
) {

    data class GetLocalItem(
        @get:DrawableRes override val imgId: Int,
        @get:StringRes override val titleId: Int,
        @get:StringRes override val descId: Int,
        override val permissions: List<String>,
        override val checked: Boolean
    ) : FeatureItem(imgId, titleId, descId, permissions, checked)

    data class NearDeviceItem(
        @get:DrawableRes override val imgId: Int,
        @get:StringRes override val titleId: Int,
        @get:StringRes override val descId: Int,
        override val permissions: List<String>,
        override val checked: Boolean
    ) : FeatureItem(imgId, titleId, descId, permissions, checked)

    /**
     * Takes no permission list and always passes an empty list to the base, so its permissions are
     * always empty.
     */
    data class LocalServiceItem(
        @get:DrawableRes override val imgId: Int,
        @get:StringRes override val titleId: Int,
        @get:StringRes override val descId: Int,
        override val checked: Boolean
    ) : FeatureItem(imgId, titleId, descId, emptyList(), checked)
}
