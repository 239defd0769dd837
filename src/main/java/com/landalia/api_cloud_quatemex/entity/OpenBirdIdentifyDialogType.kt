/*
 * Two choices, IDENTIFY and SQUIRREL, for which identify dialog opens.
 */
package com.landalia.api_cloud_quatemex.entity

enum class OpenBirdIdentifyDialogType {
    IDENTIFY,
    SQUIRREL
}
