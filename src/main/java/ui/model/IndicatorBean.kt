package ui.model

/**
 * Bean class representing an indicator.
 *
 * @property selected Whether this indicator is selected. Default is false.
 */
data class IndicatorBean(
    val selected: Boolean = false
)
