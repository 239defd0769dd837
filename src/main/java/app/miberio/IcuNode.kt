/*
 * Represents a parsed template as a tree and renders it. Each IcuNode covers a slice of the source
 * and turns that slice into text according to its type, looking up arguments through the shared
 * environment. Plural, selectordinal and select nodes pick one IcuOptionContext by key and render
 * that option's children. They pass an IcuRenderState down so that nested '#' nodes print the
 * plural count. Rendering only reads the tree, so one node can be rendered any number of times.
 */
package app.miberio

import com.prinodex.kmp.kormatter.icu.IcuContextType

/**
 * One option branch such as 'one {...}': startIndex is where the key begins and endIndexExclusive
 * is one past the option's closing brace.
 */
internal data class IcuOptionContext(
    val key: String,
    val startIndex: Int,
    val endIndexExclusive: Int,
    val children: List<IcuNode>,
)

internal data class IcuNode(
    val type: IcuContextType,
    val startIndex: Int,
    val endIndexExclusive: Int,
    val argName: String? = null,
    val style: String = "",
    val options: Map<String, IcuOptionContext> = emptyMap(),
    val children: List<IcuNode> = emptyList(),
    val source: String,
    val environment: IcuFormatEnvironment,
) {
    fun render(state: IcuRenderState): String =
        when (type) {
            IcuContextType.Text -> source.substring(startIndex, endIndexExclusive)
            // Only a plural or selectordinal option sets a value, so a '#' directly under a
            // select, or with no enclosing plural, prints literally as '#'.
            IcuContextType.Hash -> state.hashValue?.toString() ?: "#"
            IcuContextType.Plural -> renderPlural(ordinal = false, state = state)
            IcuContextType.SelectOrdinal -> renderPlural(ordinal = true, state = state)
            IcuContextType.Select -> renderSelect(state)
            // When there is no argName or the argument is missing, numbers fall back to "0", while
            // dates and times fall back to empty text.
            IcuContextType.Number ->
                argName
                    ?.let(environment::getArg)
                    ?.let { value -> environment.numberFormatter.format(value, style) }
                    ?: "0"
            IcuContextType.Date ->
                argName
                    ?.let(environment::getArg)
                    ?.let { value -> environment.dateFormatter.format(value, style) }
                    ?: ""
            IcuContextType.Time ->
                argName
                    ?.let(environment::getArg)
                    ?.let { value -> environment.timeFormatter.format(value, style) }
                    ?: ""
        }

    private fun renderPlural(ordinal: Boolean, state: IcuRenderState): String {
        val count =
            toIntOrZero(
                argName?.let(environment::getArg),
            )
        val category =
            if (ordinal) {
                ordinalCategory(count)
            } else {
                cardinalCategory(count)
            }
        // An exact '=N' key wins over the category, then 'other' is tried; if none exists the node
        // renders as empty text. For example, count 1 with both '=1' and 'one' present uses '=1'.
        val option =
            options["=$count"]
                ?: options[category]
                ?: options["other"]
                ?: return ""
        // Children see this count as '#', replacing any value set by an outer plural.
        val nestedState = state.withValue(count)
        return option.children.joinToString(separator = "") { child ->
            child.render(nestedState)
        }
    }

    private fun renderSelect(state: IcuRenderState): String {
        val value = argName?.let(environment::getArg)
        // Enums match by name, and other values match by toString. A missing argument becomes the
        // empty key, which parseOptions never stores, so it falls through to 'other'.
        val key =
            when (value) {
                is Enum<*> -> value.name
                else -> value?.toString().orEmpty()
            }
        val option =
            options[key]
                ?: options["other"]
                ?: return ""
        return option.children.joinToString(separator = "") { child ->
            child.render(state)
        }
    }

    /**
     * Renders with no hash value, as at the top level.
     */
    override fun toString(): String = render(IcuRenderState())
}
