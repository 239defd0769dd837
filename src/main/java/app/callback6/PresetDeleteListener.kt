package app.callback6

/**
 * Handed on with the end of a preset delete; the preset kit calls no member of it.
 */
interface PresetDeleteListener
