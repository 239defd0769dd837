/*
 * Named bundle of string-keyed values of any type, listed in NavigationPresetConfigItem presets.
 */
package app.debugtools.config

data class EnvPreset(
    val name: String,
    val values: Map<String, Any>
)
