package app.callback6

/**
 * Handed on with the end of a preset rename; the preset kit calls no member of it.
 */
interface PresetRenameListener
