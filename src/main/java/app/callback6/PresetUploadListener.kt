package app.callback6

/**
 * Handed on with the end of a preset picture upload; the preset kit calls no member of it.
 */
interface PresetUploadListener
