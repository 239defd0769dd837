package app.debugtools.directory

/**
 * A folder the debug file manager lists at its top level.
 */
data class DebugRootDirectory(
    val title: String,
    val path: String
)
