package uievent

import android.content.Intent

/** A page that a view model asks its screen to open; a request code of -1 expects no result. */
data class PageJumpData(val intent: Intent, val requestCode: Int = -1)
