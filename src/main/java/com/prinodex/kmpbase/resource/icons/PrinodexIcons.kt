package com.prinodex.kmpbase.resource.icons

/**
 * An empty object used only as a receiver for the icon extension properties, as in
 * PrinodexIcons.RadioBtnSelected.
 */
object PrinodexIcons
