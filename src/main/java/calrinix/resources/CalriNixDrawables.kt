/*
 * Declares this module's drawable resources as extension properties on the Res.drawable object, so
 * callers write Res.drawable.ai_butler_send. Each property pairs with a private Lazy that builds
 * its DrawableResource on the first read and returns that same instance afterwards. A
 * DrawableResource joins an id of the form drawable:<name> with a set of ResourceItems, each a
 * qualifier set plus a file path under the generated resources directory. Only
 * ai_butler_chat_background has several items, one per screen density from HDPI to XXXHDPI, while
 * every other resource has one item with no qualifiers. The file-level opt-in is needed because
 * these constructors are marked InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package calrinix.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The default lazy mode is synchronized, so if two threads read the property at once the block
 * still runs only once and both get the same object.
 */
private val chatBackgroundLazy: Lazy<DrawableResource> = lazy {
    // The five items differ only in their DensityQualifier and in the drawable-<density> folder of
    // the path; the resources library chooses among them by the current screen density, so adding
    // a density means adding an item with both a new qualifier and a matching folder.
    DrawableResource(
        "drawable:ai_butler_chat_background",
        setOf(
            ResourceItem(
                setOf(DensityQualifier.HDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-hdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            ResourceItem(
                setOf(DensityQualifier.MDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-mdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            ResourceItem(
                setOf(DensityQualifier.XHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            ResourceItem(
                setOf(DensityQualifier.XXHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xxhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            ResourceItem(
                setOf(DensityQualifier.XXXHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xxxhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
        ),
    )
}

/**
 * Extension properties cannot hold a backing field, so the getter only reads the private Lazy; the
 * resource is not built until this getter is first called.
 */
public val Res.drawable.ai_butler_chat_background: DrawableResource
    get() = chatBackgroundLazy.value

/**
 * Single-variant form: the one item has an empty qualifier set and a path under the plain drawable
 * folder, so it is the only candidate at every density.
 */
private val deviceWifiLazy: Lazy<DrawableResource> = lazy {
    // The name ai_butler_device_wifi is written three times, in the id, in the file name and in
    // the property below, and nothing here derives one from another, so a rename must touch each.
    DrawableResource(
        "drawable:ai_butler_device_wifi",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_device_wifi.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_device_wifi: DrawableResource
    get() = deviceWifiLazy.value

/**
 * Every path starts with the same prefix that Res.readResourceBytes prepends, so moving the
 * generated resources directory means changing each path here and that function.
 */
private val eventPlayLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_event_play",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_event_play.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_event_play: DrawableResource
    get() = eventPlayLazy.value

private val eventViewMoreLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_event_view_more",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_event_view_more.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_event_view_more: DrawableResource
    get() = eventViewMoreLazy.value

private val recommendIconLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_recommend_icon",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_recommend_icon.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_recommend_icon: DrawableResource
    get() = recommendIconLazy.value

private val scrollToBottomArrowLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_scroll_to_bottom_arrow",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_scroll_to_bottom_arrow.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_scroll_to_bottom_arrow: DrawableResource
    get() = scrollToBottomArrowLazy.value

private val sendLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_send",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_send.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_send: DrawableResource
    get() = sendLazy.value

private val thinkingFrame0Lazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_thinking_frame0",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_thinking_frame0.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_thinking_frame0: DrawableResource
    get() = thinkingFrame0Lazy.value

private val transferHumanLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_transfer_human",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_transfer_human.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_transfer_human: DrawableResource
    get() = transferHumanLazy.value

private val welcomeGlassLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_welcome_glass",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_welcome_glass.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_welcome_glass: DrawableResource
    get() = welcomeGlassLazy.value

private val welcomeRobotBackgroundLazy: Lazy<DrawableResource> = lazy {
    DrawableResource(
        "drawable:ai_butler_welcome_robot_background",
        setOf(
            ResourceItem(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_welcome_robot_background.png",
                -1L,
                -1L,
            ),
        ),
    )
}

/**
 * New drawables follow the same pair as this one: a private Lazy that builds the DrawableResource
 * and a public Res.drawable getter that returns its value.
 */
public val Res.drawable.ai_butler_welcome_robot_background: DrawableResource
    get() = welcomeRobotBackgroundLazy.value
