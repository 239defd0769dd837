package app.focus

import app.layout.LayoutComponent

/**
 * Receives layout callbacks for a [LayoutComponent].
 */
interface LayoutListener {
    /**
     * @param aroundComponent The component that has changed bounds
     * @param sizeChanged     Whether the size of the component has changed
     * @param oldLeft         The old left bounds of the component
     * @param oldTop          The old top bounds of the component
     * @param oldRight        The old right bounds of the component
     * @param oldBottom       The old bottom bounds of the component
     */
    fun onLayoutChanged(
        aroundComponent: LayoutComponent,
        sizeChanged: Boolean,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    )

    /**
     * With several abstract methods this cannot be a fun interface, so a lambda won't implement
     * it.
     */
    fun onItemAdded(newObject: LayoutComponent)

    /**
     * The animation callbacks take no arguments and carry no component reference.
     */
    fun onAnimationStart()

    fun onAnimationEnd()
}
